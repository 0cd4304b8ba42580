package com.syvatro.live.domain.timu.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question as the custom-url call returns it; fragments keep it across re-creation as a
 * Parcelable. The app reads none of its fields.
 */
public class TimuInfoEntity implements Parcelable {

    protected TimuInfoEntity(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<TimuInfoEntity> CREATOR = new Creator<TimuInfoEntity>() {
        @Override
        public TimuInfoEntity createFromParcel(Parcel in) {
            return new TimuInfoEntity(in);
        }

        @Override
        public TimuInfoEntity[] newArray(int size) {
            return new TimuInfoEntity[size];
        }
    };
}
