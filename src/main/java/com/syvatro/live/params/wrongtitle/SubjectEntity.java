/*
 * Holds the subject_list array that Gson fills, through a plain getter and setter that hand over
 * the list itself rather than a copy.
 */
package com.syvatro.live.params.wrongtitle;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectEntity {

    @SerializedName("subject_list")
    private List<SubjectListEntity> subjectList;

    public List<SubjectListEntity> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectListEntity> subjectList) {
        this.subjectList = subjectList;
    }
}
