/*
 * Holds two flags for a phone number, newUser and hasPassword, read from JSON by Gson and passed
 * as a Parcelable. The class has getters only.
 */
package com.syvatro.live.domain.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhoneStatus implements Parcelable {


    /**
     * hasPassword : false
     * newUser : true
     */

    @SerializedName("hasPassword")
    private boolean hasPassword;
    @SerializedName("newUser")
    private boolean newUser;

    public boolean isHasPassword() {
        return hasPassword;
    }

    public boolean isNewUser() {
        return newUser;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0, with newUser first. The Parcel constructor
        // reads them in the same order and treats any non-zero byte as true.
        dest.writeByte(this.newUser ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPassword ? (byte) 1 : (byte) 0);
    }

    protected PhoneStatus(Parcel in) {
        this.newUser = in.readByte() != 0;
        this.hasPassword = in.readByte() != 0;
    }

    public static final Creator<PhoneStatus> CREATOR = new Creator<PhoneStatus>() {
        @Override
        public PhoneStatus createFromParcel(Parcel source) {
            return new PhoneStatus(source);
        }

        @Override
        public PhoneStatus[] newArray(int size) {
            return new PhoneStatus[size];
        }
    };
}
