/*
 * A student's address that Gson fills from four keys or that code builds through the setters. The
 * class is also parcelled field by field. getLocationString turns the three names into one display
 * line.
 */
package com.syvatro.live.domain.user;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Where a student lives: the code of the deepest level picked (id) and the names of province,
 * city and district.
 */
public class Location implements Parcelable {

    @SerializedName("id")
    private String id;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    @SerializedName("district")
    private String district;

    /**
     * Public no-argument constructor for building a location in code and filling it through the
     * setters.
     */
    public Location() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * District has a setter but no getter; it is read only by getLocationString and writeToParcel.
     */
    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Province, city and district joined by spaces; empty parts are skipped.
     */
    public String getLocationString() {
        // Example: province "A", city "" and district "C" give "A C"; if all three are null or
        // empty, the result is "".
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{province, city, district}) {
            if (!TextUtils.isEmpty(part)) {
                // A space goes only between two kept parts, so the result never starts or ends
                // with one.
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, province, city, district must match the read order in the Parcel
        // constructor.
        dest.writeString(this.id);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them; swapping two lines would
     * silently swap two fields.
     */
    protected Location(Parcel in) {
        this.id = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
    }

    /**
     * Android finds this CREATOR by name to rebuild a Location from a Parcel.
     */
    public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            return new Location(source);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
