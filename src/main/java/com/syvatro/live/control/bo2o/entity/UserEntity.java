/*
 * Holds a user's id and name and writes them to and reads them from a Parcel, so the object can be
 * passed between screens.
 */
package com.syvatro.live.control.bo2o.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A person in a lesson room (the lecturer or the student): id and name.
 */
public class UserEntity implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in this order, and the Parcel constructor must read them back in
        // the same order.
        dest.writeString(id);
        dest.writeString(name);
    }

    protected UserEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * Rebuilds entities from a Parcel through the protected constructor.
     */
    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };
}
