/*
 * Carries a chapter between Gson JSON and Android parcels. ChapterListData receives lists of
 * these, and UploadTitleParam sends them back with uploaded photos.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A chapter of a textbook version, known by id and name.
 */
public class Chapter implements Parcelable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public Chapter(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is a boxed Integer that may be null, so writeValue is used because it tags the type
        // and accepts null. The constructor below reads it back with readValue and a cast, null
        // included.
        dest.writeValue(this.id);
        dest.writeString(this.name);
    }

    protected Chapter(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Chapter> CREATOR = new Parcelable.Creator<Chapter>() {
        @Override
        public Chapter createFromParcel(Parcel source) {
            return new Chapter(source);
        }

        @Override
        public Chapter[] newArray(int size) {
            return new Chapter[size];
        }
    };
}
