/*
 * Parcelable creator for RelationStudentResultData. Objects come from its Parcel constructor, and
 * arrays are allocated with null slots at the requested size.
 */
package com.syvatro.live.control.me.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds RelationStudentResultData objects from a Parcel.
 */
class RelationStudentResultDataCreator implements Parcelable.Creator<RelationStudentResultData> {

    @Override
    public RelationStudentResultData createFromParcel(Parcel in) {
        return new RelationStudentResultData(in);
    }

    @Override
    public RelationStudentResultData[] newArray(int size) {
        return new RelationStudentResultData[size];
    }
}
