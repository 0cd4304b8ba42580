/*
 * Holds the list of SubjectVersion entries from the versionList JSON key and exposes only the
 * subjects that have at least one publisher version. isWrong validates only those visible
 * subjects.
 */
package com.syvatro.live.domain.wrongtitle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.CheckInterface;

import java.util.ArrayList;

public class SubjectVersionList implements Parcelable,CheckInterface {
    @SerializedName("versionList")
    private ArrayList<SubjectVersion> subjectVersionList;

    protected SubjectVersionList(Parcel in) {
        subjectVersionList = in.createTypedArrayList(SubjectVersion.CREATOR);
    }

    /**
     * Builds a new filtered list on each call, so adding to or removing from the returned list
     * leaves the stored list unchanged. With three subjects where one has an empty publisher list,
     * two are returned.
     */
    public ArrayList<SubjectVersion> getSubjectVersionList() {
        if(subjectVersionList==null){
            subjectVersionList = new ArrayList<>();
        }
        ArrayList<SubjectVersion> tempList = new ArrayList<>();
        for (int i = 0,size=subjectVersionList.size(); i < size; i++) {
            if(subjectVersionList.get(i).getPublishVersionList().size()>0){
                tempList.add(subjectVersionList.get(i));
            }
        }
        return tempList;
    }

    @Override
    public boolean isWrong() {
        boolean isWrong = false;
        // Subjects without publisher versions are filtered out before the check, so they cannot
        // make the list wrong even though SubjectVersion.isWrong would reject them. An empty list
        // gives false.
        for (int i = 0, size = getSubjectVersionList().size(); i < size; i++) {
            if(getSubjectVersionList().get(i).isWrong()){
                isWrong = true;
                break;
            }
        }
       return isWrong;
    }

    public void setSubjectVersionList(ArrayList<SubjectVersion> subjectVersionList) {
        this.subjectVersionList = subjectVersionList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(subjectVersionList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubjectVersionList> CREATOR = new Creator<SubjectVersionList>() {
        @Override
        public SubjectVersionList createFromParcel(Parcel in) {
            return new SubjectVersionList(in);
        }

        @Override
        public SubjectVersionList[] newArray(int size) {
            return new SubjectVersionList[size];
        }
    };
}
