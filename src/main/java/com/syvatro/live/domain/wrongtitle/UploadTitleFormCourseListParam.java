package com.syvatro.live.domain.wrongtitle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of a wrong-question upload made from the course list: the photos, their subject and the
 * lesson they belong to.
 */
public class UploadTitleFormCourseListParam {

    @SerializedName("subjectID")
    private String subjectID;
    @SerializedName("lessonID")
    private String lessonID;
    @SerializedName("curriculumType")
    private String curriculumType;
    @SerializedName("imageList")
    private ArrayList<TitleImageInfo> imageList;

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public void setLessonID(String lessonID) {
        this.lessonID = lessonID;
    }

    public void setCurriculumType(String curriculumType) {
        this.curriculumType = curriculumType;
    }

    public void setImageList(ArrayList<TitleImageInfo> imageList) {
        this.imageList = imageList;
    }
}
