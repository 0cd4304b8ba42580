/*
 * Holds a delivery address, its Location, a phone and a receiver, read from JSON by Gson and
 * passed between Android components as a Parcelable. A Parcel is read back by position, so
 * writeToParcel and the Parcel constructor must handle the four fields in the same order. The
 * nested Location is written as a Parcelable and restored with its own class loader.
 */
package com.syvatro.live.domain.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Delivery implements Parcelable {

    public Delivery(String address, Location location, String phone, String receiver) {
        this.address = address;
        this.location = location;
        this.phone = phone;
        this.receiver = receiver;
    }

    @SerializedName("address")
    private String address;
    @SerializedName("location")
    private Location location;// 地址位置
    @SerializedName("phone")
    private String phone;
    @SerializedName("receiver")
    private String receiver;

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }

    public String getPhone() {
        return phone;
    }

    public String getReceiver() {
        return receiver;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeParcelable(this.location, flags);
        dest.writeString(this.phone);
        dest.writeString(this.receiver);
    }

    protected Delivery(Parcel in) {
        this.address = in.readString();
        // Location's class loader lets the nested object be found and rebuilt. A null location
        // that was written comes back as null.
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.phone = in.readString();
        this.receiver = in.readString();
    }

    public static final Parcelable.Creator<Delivery> CREATOR = new Parcelable.Creator<Delivery>() {
        @Override
        public Delivery createFromParcel(Parcel source) {
            return new Delivery(source);
        }

        @Override
        public Delivery[] newArray(int size) {
            return new Delivery[size];
        }
    };
}
