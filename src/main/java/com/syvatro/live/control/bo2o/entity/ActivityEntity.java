/*
 * Named activity entry with an int id, read by Gson from the name and id keys and passed between
 * Android components as a Parcelable.
 */
package com.syvatro.live.control.bo2o.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActivityEntity implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("id")
    private int id;

    /**
     * Fixed id values for two specific activities; nothing in this class compares against them.
     */
    public static final int ACTIVITY_1212 = 1;
    public static final int ACTIVITY_1212_pre = 2;

    /**
     * Reads name then id, the same order writeToParcel writes them; swapping either side would
     * misread the data.
     */
    protected ActivityEntity(Parcel in) {
        name = in.readString();
        id = in.readInt();
    }

    /**
     * Parcel uses CREATOR to rebuild instances and arrays.
     */
    public static final Creator<ActivityEntity> CREATOR = new Creator<ActivityEntity>() {
        @Override
        public ActivityEntity createFromParcel(Parcel in) {
            return new ActivityEntity(in);
        }

        @Override
        public ActivityEntity[] newArray(int size) {
            return new ActivityEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
    }
}
