/*
 * Carries the outcome of relating students. Gson fills a success list and a fail list of id and
 * name entries, and the same data can travel through a Parcel, with each list written and read
 * back in the same order.
 */
package com.syvatro.live.control.me.activity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RelationStudentResultData implements Parcelable {

    @SerializedName("successList")
    private ArrayList<RelationStudentResult> successList;
    @SerializedName("failList")
    private ArrayList<RelationStudentResult> failList;

    /**
     * Reads in the order writeToParcel writes: successList, then failList. A list written as null
     * comes back as null, not as an empty list.
     */
    protected RelationStudentResultData(Parcel in) {
        successList = in.createTypedArrayList(RelationStudentResult.CREATOR);
        failList = in.createTypedArrayList(RelationStudentResult.CREATOR);
    }

    public static final Creator<RelationStudentResultData> CREATOR =
            new RelationStudentResultDataCreator();

    public ArrayList<RelationStudentResult> getFailList() {
        return failList;
    }

    public ArrayList<RelationStudentResult> getSuccessList() {
        return successList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; swapping these two lines would exchange the
        // lists on the receiving side.
        dest.writeTypedList(successList);
        dest.writeTypedList(failList);
    }

    public static class RelationStudentResult implements Parcelable{

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public RelationStudentResult() {}

        /**
         * Reads id and then name, the order in which writeToParcel writes them.
         */
        protected RelationStudentResult(Parcel in) {
            id = in.readString();
            name = in.readString();
        }

        public static final Creator<RelationStudentResult> CREATOR =
                new RelationStudentResultCreator();

        public String getName(){
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
        }
    }
}
