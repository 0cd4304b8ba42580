/*
 * Gson model of a count, one consultant and a teacher_list, made Parcelable so it can travel in a
 * Parcel.
 */
package com.syvatro.live.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeacherInfo implements Parcelable {
    @SerializedName("count")
    private int count;
    @SerializedName("consultant")
    public TeacherList consultant;
    @SerializedName("teacher_list")
    public ArrayList<TeacherList> teacherLists;

    /**
     * Reads count and then consultant, matching the write order in writeToParcel. The TeacherList
     * class loader lets readParcelable find the consultant's class.
     */
    protected TeacherInfo(Parcel in) {
        count = in.readInt();
        consultant = in.readParcelable(TeacherList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        // writeParcelable records the object's class along with its contents, and readParcelable
        // uses that record to choose the creator.
        dest.writeParcelable(consultant, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeacherInfo> CREATOR = new Creator<TeacherInfo>() {
        @Override
        public TeacherInfo createFromParcel(Parcel in) {
            return new TeacherInfo(in);
        }

        @Override
        public TeacherInfo[] newArray(int size) {
            return new TeacherInfo[size];
        }
    };
}
