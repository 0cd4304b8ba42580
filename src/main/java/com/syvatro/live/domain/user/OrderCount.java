/*
 * Holds a single count read from JSON by Gson and carries it between Android components as a
 * Parcelable.
 */
package com.syvatro.live.domain.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderCount implements Parcelable {


    /**
     * count : 12
     */

    @SerializedName("count")
    private int count;

    /**
     * Lets code build an instance directly, besides the Gson and Parcel paths.
     */
    public OrderCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int alone. The Parcel constructor reads it back with readInt, so the two must
     * stay paired.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
    }

    protected OrderCount(Parcel in) {
        this.count = in.readInt();
    }

    public static final Creator<OrderCount> CREATOR = new Creator<OrderCount>() {
        @Override
        public OrderCount createFromParcel(Parcel source) {
            return new OrderCount(source);
        }

        @Override
        public OrderCount[] newArray(int size) {
            return new OrderCount[size];
        }
    };

}
