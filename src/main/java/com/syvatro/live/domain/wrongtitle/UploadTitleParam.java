package com.syvatro.live.domain.wrongtitle;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Body of a wrong-question upload: the photos, their subject and the chapters they belong to.
 */
public class UploadTitleParam {

    @SerializedName("subjectID")
    private String subjectID;
    @SerializedName("imageList")
    private ArrayList<TitleImageInfo> imageList;
    @SerializedName("chapters")
    private ArrayList<Chapter> chapters;

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public void setImageList(ArrayList<TitleImageInfo> imageList) {
        this.imageList = imageList;
    }

    public void setChapters(ArrayList<Chapter> chapters) {
        this.chapters = chapters;
    }
}
