/*
 * Holds a feed entry's type id from the "id" key. isWrong lets CheckInterface callers reject an
 * entry without one. The class is parcelled as that single string.
 */
package com.syvatro.live.domain.dynamic;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

/**
 * The kind of a feed entry, by its id (e.g. "NoticeKHZY"); wrong without an id.
 */
public class DynamicType implements Parcelable, CheckInterface {

    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    /**
     * Both null and "" count as wrong, so an entry with a blank id key is rejected as well.
     */
    @Override
    public boolean isWrong() {
        return TextUtils.isEmpty(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    /**
     * Reads only the id, matching writeToParcel; a field added to one side must be added to the
     * other.
     */
    protected DynamicType(Parcel in) {
        id = in.readString();
    }

    /**
     * Android looks up CREATOR by name when it rebuilds a DynamicType from a Parcel.
     */
    public static final Creator<DynamicType> CREATOR = new Creator<DynamicType>() {
        @Override
        public DynamicType createFromParcel(Parcel in) {
            return new DynamicType(in);
        }

        @Override
        public DynamicType[] newArray(int size) {
            return new DynamicType[size];
        }
    };
}
