/*
 * Wraps one "code" string so that Gson can read it from JSON and Android components can pass it
 * around as a Parcelable.
 */
package com.syvatro.live.domain.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Code implements Parcelable {

    @SerializedName("code")
    private String code;

    public Code(String code) {
        this.code = code;
    }

    public String getCode() {

        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the code string. The Parcel constructor reads it back in the same single step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
    }

    protected Code(Parcel in) {
        this.code = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild Code instances from a Parcel.
     */
    public static final Parcelable.Creator<Code> CREATOR = new Parcelable.Creator<Code>() {
        @Override
        public Code createFromParcel(Parcel source) {
            return new Code(source);
        }

        @Override
        public Code[] newArray(int size) {
            return new Code[size];
        }
    };
}
