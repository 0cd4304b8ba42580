/*
 * Holds a courseware page's name and url as read from JSON by Gson, and passes the page between
 * Android components through a Parcel.
 */
package com.syvatro.live.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One courseware page of a lesson; selected marks the one on screen (not sent by the server).
 */
public class CourseWare implements Parcelable {

    @SerializedName("name")
    public String name;
    @SerializedName("url")
    public String url;
    /**
     * Gson skips transient fields, yet the Parcel still carries this flag, so it survives passing
     * between screens.
     */
    public transient boolean selected;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    protected CourseWare(Parcel in) {
        // Fields must be read in the order writeToParcel writes them: name, url, then the flag as
        // one byte, where 0 means false.
        name = in.readString();
        url = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<CourseWare> CREATOR = new Creator<CourseWare>() {
        @Override
        public CourseWare createFromParcel(Parcel in) {
            return new CourseWare(in);
        }

        @Override
        public CourseWare[] newArray(int size) {
            return new CourseWare[size];
        }
    };
}
