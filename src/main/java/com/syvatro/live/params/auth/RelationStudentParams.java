/*
 * Holds a list of student ID strings and a phone number, written by Gson and also passed between
 * Android components as a Parcelable.
 */
package com.syvatro.live.params.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RelationStudentParams implements Parcelable{
    @SerializedName("studentIDList")
    private ArrayList<String> studentIDList;

    @SerializedName("phone")
    private String phone;

    public RelationStudentParams(ArrayList<String> studentIDList, String phone) {
        this.studentIDList = studentIDList;
        this.phone = phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading constructor must consume fields in this same order, list first and then
        // phone, or the phone would be read from the wrong position.
        dest.writeStringList(this.studentIDList);
        dest.writeString(this.phone);
    }

    protected RelationStudentParams(Parcel in) {
        // A list written as null comes back as null rather than as an empty list.
        this.studentIDList = in.createStringArrayList();
        this.phone = in.readString();
    }

    public static final Creator<RelationStudentParams> CREATOR = new Creator<RelationStudentParams>() {
        @Override
        public RelationStudentParams createFromParcel(Parcel source) {
            return new RelationStudentParams(source);
        }

        @Override
        public RelationStudentParams[] newArray(int size) {
            return new RelationStudentParams[size];
        }
    };
}
