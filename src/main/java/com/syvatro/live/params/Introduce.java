/*
 * Carries one key, value and content_type triple, filled by Gson from JSON and copied through an
 * Android Parcel.
 */
package com.syvatro.live.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Introduce implements Parcelable {
    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;
    @SerializedName("content_type")
    public int contentType;

    /**
     * Reads in exactly the order writeToParcel writes: key, value, then contentType. Changing one
     * side without the other misaligns every later field.
     */
    protected Introduce(Parcel in) {
        key = in.readString();
        value = in.readString();
        contentType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
        dest.writeInt(contentType);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors, as the Parcelable
        // contract defines.
        return 0;
    }

    public static final Creator<Introduce> CREATOR = new Creator<Introduce>() {
        @Override
        public Introduce createFromParcel(Parcel in) {
            return new Introduce(in);
        }

        @Override
        public Introduce[] newArray(int size) {
            return new Introduce[size];
        }
    };
}
