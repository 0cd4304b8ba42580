/*
 * Gson model for one video control message. It carries a url, id, cover and type, a playback
 * position, speed and volume, and an x, y, w, h rectangle. Values are kept as parsed; nothing here
 * checks ranges or units.
 */
package com.syvatro.live.control.bo2o.download;

import com.google.gson.annotations.SerializedName;

public class VideoControlEntity {
    /**
     * Held as a long while the other numbers are floats, so Gson rejects a JSON value with a
     * fractional part for this key instead of rounding it.
     */
    @SerializedName("position")
    private long position;
    /**
     * The short JSON keys h and w fill the height and width fields, whose accessors are getH/setH
     * and getW/setW.
     */
    @SerializedName("h")
    private float height;
    @SerializedName("cover")
    private String cover;
    @SerializedName("speed")
    private float speed;
    @SerializedName("w")
    private float width;
    @SerializedName("x")
    private float x;
    @SerializedName("y")
    private float y;
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private int type;
    @SerializedName("volume")
    private float volume;
    /**
     * Gson fills every field by its SerializedName key, so a key string must match the JSON
     * exactly or the field stays at its default.
     */
    @SerializedName("url")
    private String url;

    public String getCover() {
        return cover;
    }

    public float getH() {
        return height;
    }

    public String getId() {
        return id;
    }

    public long getPosition() {
        return position;
    }

    public float getSpeed() {
        return speed;
    }

    public int getType() {
        return type;
    }

    public float getVolume() {
        return volume;
    }

    public float getW() {
        return width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setH(float height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setW(float width) {
        this.width = width;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
