/*
 * Parcelable creator for RelationStudentResultData.RelationStudentResult. createFromParcel hands
 * the Parcel to the class's Parcel constructor, which rebuilds the object.
 */
package com.syvatro.live.control.me.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds RelationStudentResultData.RelationStudentResult objects from a Parcel.
 */
class RelationStudentResultCreator implements Parcelable.Creator<RelationStudentResultData.RelationStudentResult> {

    @Override
    public RelationStudentResultData.RelationStudentResult createFromParcel(Parcel in) {
        return new RelationStudentResultData.RelationStudentResult(in);
    }

    @Override
    public RelationStudentResultData.RelationStudentResult[] newArray(int size) {
        // Returns an array of the requested size with every slot null, ready for Parcel to fill.
        return new RelationStudentResultData.RelationStudentResult[size];
    }
}
