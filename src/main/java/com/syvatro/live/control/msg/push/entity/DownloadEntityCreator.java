/*
 * Parcelable creator that rebuilds DownloadEntity objects and sizes arrays of them.
 */
package com.syvatro.live.control.msg.push.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds DownloadEntity objects from a Parcel.
 */
class DownloadEntityCreator implements Parcelable.Creator<DownloadEntity> {

    @Override
    public DownloadEntity createFromParcel(Parcel in) {
        // DownloadEntity's Parcel constructor must read its fields in the same order they were
        // written.
        return new DownloadEntity(in);
    }

    @Override
    public DownloadEntity[] newArray(int size) {
        return new DownloadEntity[size];
    }
}
