/*
 * Describes one wrong-question photo in both directions: the upload params send lists of it
 * through Gson, and WrongTitleQuestion receives it. Parcelable lets it pass between Android
 * components.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A photo of a wrong question: its url and size in pixels (0 when unknown).
 */
public class TitleImageInfo implements Parcelable {

    @SerializedName("url")
    private String url;
    /**
     * Because width and height may be 0, code that derives an aspect ratio, such as 800 by 600
     * giving 4:3, must check for 0 before dividing.
     */
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    public TitleImageInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as url, width, height and read back in that order by the Parcel
        // constructor.
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    protected TitleImageInfo(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<TitleImageInfo> CREATOR = new Creator<TitleImageInfo>() {
        @Override
        public TitleImageInfo createFromParcel(Parcel in) {
            return new TitleImageInfo(in);
        }

        @Override
        public TitleImageInfo[] newArray(int size) {
            return new TitleImageInfo[size];
        }
    };
}
