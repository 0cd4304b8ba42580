/*
 * Gson model for a single "count" value that can also pass between Android components as a
 * Parcelable. writeToParcel writes the one int and the Parcel constructor reads it back, so both
 * must change together if fields are added.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ZbooNoDoNumData implements Parcelable {

    @SerializedName("count")
    private int count;

    protected ZbooNoDoNumData(Parcel in) {
        count = in.readInt();
    }

    /**
     * Android finds this static field by name when unparceling; newArray only allocates the array.
     */
    public static final Creator<ZbooNoDoNumData> CREATOR = new Creator<ZbooNoDoNumData>() {
        @Override
        public ZbooNoDoNumData createFromParcel(Parcel in) {
            return new ZbooNoDoNumData(in);
        }

        @Override
        public ZbooNoDoNumData[] newArray(int size) {
            return new ZbooNoDoNumData[size];
        }
    };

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
    }
}
