/*
 * A plain data holder that Gson fills from JSON keys id, key, note, image_url, offset and isNote,
 * plus a playing flag. Each field has a getter and a setter.
 */
package com.syvatro.live.control.demand.zboo;

import com.google.gson.annotations.SerializedName;

public class KeyNoteEntity {

    @SerializedName("id")
    private String id;

    @SerializedName("key")
    private int key;

    @SerializedName("note")
    private String note;

    /**
     * The JSON key image_url differs from the field name, so this annotation is what links the
     * two.
     */
    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("offset")
    private int offset;

    @SerializedName("isNote")
    private boolean isNote;

    /**
     * This field has no SerializedName, so Gson maps it under its field name. It stays false
     * unless the JSON or setPlaying changes it.
     */
    private boolean playing = false;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getKey() {
        return key;
    }

    public String getNote() {
        return note;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isIsNote() {
        return isNote;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsNote(boolean isNote) {
        this.isNote = isNote;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
