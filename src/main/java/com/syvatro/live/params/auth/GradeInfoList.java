/*
 * Wraps a list of Grade objects that Gson fills from "grade_list", carries it between Android
 * components as a Parcelable, and validates it through isWrong; the list is its only state.
 */
package com.syvatro.live.params.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;
import com.syvatro.live.domain.user.Grade;

import java.util.ArrayList;

public class GradeInfoList implements CheckInterface, Parcelable {
    @SerializedName("grade_list")
    private ArrayList<Grade> gradeList;

    public ArrayList<Grade> getGradeList() {
        // Creating an empty list on first read means this getter never returns null, though
        // isWrong still sees null if nothing has called it.
        if (gradeList == null){
            gradeList = new ArrayList<>();
        }
        return gradeList;
    }

    public void setGradeList(ArrayList<Grade> gradeList) {
        this.gradeList = gradeList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.gradeList);
    }

    protected GradeInfoList(Parcel in) {
        // A list written as null comes back as null here, not as an empty list.
        this.gradeList = in.createTypedArrayList(Grade.CREATOR);
    }

    public static final Parcelable.Creator<GradeInfoList> CREATOR = new Parcelable.Creator<GradeInfoList>() {
        @Override
        public GradeInfoList createFromParcel(Parcel source) {
            return new GradeInfoList(source);
        }

        @Override
        public GradeInfoList[] newArray(int size) {
            return new GradeInfoList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isWrong() {
        // An empty list passes; a null list, a null entry or an entry whose own isWrong is true
        // fails, returning at the first one found.
        if (gradeList == null){
            return true;
        }
        for (Grade grade:gradeList){
            if (grade == null || grade.isWrong()){
                return true;
            }
        }
        return false;
    }
}
