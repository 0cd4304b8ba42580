/*
 * Parcelable creator that rebuilds PushEntity objects from a Parcel.
 */
package com.syvatro.live.control.msg.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds PushEntity objects from a Parcel.
 */
class PushEntityCreator implements Parcelable.Creator<PushEntity> {

    @Override
    public PushEntity createFromParcel(Parcel in) {
        return new PushEntity(in);
    }

    @Override
    public PushEntity[] newArray(int size) {
        return new PushEntity[size];
    }
}
