/*
 * Gson model for a curriculum summary: cover image, name, a live flag, an unread evaluation
 * counter and the next lesson as a nested ZbooLessonEntity. It has only accessors. Missing keys
 * leave the objects null, the flag false and the counter 0.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.common.Image;

public class ZbooCurriculum {

    @SerializedName("cover_img")
    private Image mCoverImg;
    @SerializedName("curriculum_name")
    private String mCurriculumName;
    @SerializedName("is_living")
    private boolean mIsLiving;
    @SerializedName("unread_evaluation_count")
    private int  unreadEvaluationCount;

    /**
     * Parsed with the same ZbooLessonEntity mapping used for lesson lists, and null when the key
     * is absent.
     */
    @SerializedName("next_oto_lesson")
    private ZbooLessonEntity mNextOtoLesson;

    public Image getCoverImg() {
        return mCoverImg;
    }

    public String getCurriculumName() {
        return mCurriculumName;
    }

    public ZbooLessonEntity getNextOtoLesson() {
        return mNextOtoLesson;
    }

    public int getUnreadEvaluationCount() {
        return unreadEvaluationCount;
    }

    public boolean isLiving() {
        return mIsLiving;
    }

    public void setCoverImg(Image coverImg) {
        mCoverImg = coverImg;
    }

    public void setCurriculumName(String curriculumName) {
        mCurriculumName = curriculumName;
    }

    public void setLiving(boolean living) {
        mIsLiving = living;
    }

    public void setNextOtoLesson(ZbooLessonEntity nextOtoLesson) {
        mNextOtoLesson = nextOtoLesson;
    }

    public void setUnreadEvaluationCount(int unreadEvaluationCount) {
        this.unreadEvaluationCount = unreadEvaluationCount;
    }
}
