/*
 * Builds a submission body around a list of TimuTikuSubmitItemParams, plus a work type, ids and a
 * live-room flag; the lesson id and lesson work id are set only through setters.
 */
package com.syvatro.live.params.timu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimuTikuSubmitParams {
    @SerializedName("workType")
    private int workType;

    /**
     * Boxed so it can be null; Gson skips null fields by default, so the key is left out instead
     * of sending 0.
     */
    @SerializedName("assignmentId")
    private Integer assignmentId;

    @SerializedName("partId")
    private Integer partId;

    @SerializedName("submitQuestionList")
    private ArrayList<TimuTikuSubmitItemParams> submitQuestionList;

    @SerializedName("isInLiveRoom")
    private boolean isInLiveRoom;

    @SerializedName("lessonId")
    private String mLessonId;

    @SerializedName("lessonWorkID")
    private Integer mLessonWorkId;

    public TimuTikuSubmitParams(int workType, Integer assignmentId, Integer partId, ArrayList<TimuTikuSubmitItemParams> submitQuestionList) {
        this.workType = workType;
        this.assignmentId = assignmentId;
        this.partId = partId;
        this.submitQuestionList = submitQuestionList;
    }

    public ArrayList<TimuTikuSubmitItemParams> getSubmitQuestionList() {
        // Replacing null with an empty list lets callers add items, and Gson then writes [] rather
        // than omitting the key.
        if (submitQuestionList == null){
            submitQuestionList = new ArrayList<>();
        }
        return submitQuestionList;
    }

    public void setLessonId(String mLessonId) {
        this.mLessonId = mLessonId;
    }

    public void setLessonWorkId(Integer mLessonWorkId) {
        this.mLessonWorkId = mLessonWorkId;
    }

    public TimuTikuSubmitParams(int workType, Integer assignmentId, Integer partId, ArrayList<TimuTikuSubmitItemParams> submitQuestionList, boolean isInLiveRoom) {
        // The four-argument constructor leaves isInLiveRoom false; this one chains to it and then
        // sets the flag.
        this(workType,assignmentId,partId,submitQuestionList);
        this.isInLiveRoom = isInLiveRoom;
    }
}
