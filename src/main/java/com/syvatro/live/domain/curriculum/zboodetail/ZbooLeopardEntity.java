/*
 * Gson model for one entry of the "lesson_evaluation_list" array wrapped by ZbooLeopardList. It
 * carries a lesson's id, number, name, type code, release and read flags and an evaluation URL.
 * Apart from plain accessors, it only builds a display title.
 */
package com.syvatro.live.domain.curriculum.zboodetail;

import com.google.gson.annotations.SerializedName;

public class ZbooLeopardEntity {

    @SerializedName("lesson_id")
    private long mLessonId;
    @SerializedName("lesson_num")
    private int mLessonNum;
    @SerializedName("lesson_type")
    private int mLessonType;
    @SerializedName("is_released")
    private boolean mIsReleased;  //是否发布
    @SerializedName("is_read")
    private boolean mIsRead;  //是否已读
    @SerializedName("lesson_name")
    private String mLessonName;
    /**
     * Returned as parsed, so it is null when the key is absent and no check is made here.
     */
    @SerializedName("evaluate_url")
    private String mEvaluateUrl;

    public String getEvaluateUrl() {
        return mEvaluateUrl;
    }

    public long getLessonId() {
        return mLessonId;
    }

    public String getLessonName() {
        return mLessonName;
    }

    public int getLessonNum() {
        return mLessonNum;
    }

    public int getLessonType() {
        return mLessonType;
    }

    public boolean isRead() {
        return mIsRead;
    }

    public boolean isReleased() {
        return mIsReleased;
    }

    public void setEvaluateUrl(String evaluateUrl) {
        mEvaluateUrl = evaluateUrl;
    }

    public void setLessonId(long lessonId) {
        mLessonId = lessonId;
    }

    public void setLessonName(String lessonName) {
        mLessonName = lessonName;
    }

    public void setLessonNum(int lessonNum) {
        mLessonNum = lessonNum;
    }

    public void setLessonType(int lessonType) {
        mLessonType = lessonType;
    }

    public void setRead(boolean read) {
        mIsRead = read;
    }

    public void setReleased(boolean released) {
        mIsReleased = released;
    }

    /**
     * Puts the lesson number and name around fixed Chinese text: lessonNum 4 and name "Fractions"
     * give "第4次课 Fractions". A null name yields the text "null" through string concatenation.
     */
    public String getTitleString(){
        return "第" + getLessonNum() + "次课 " + getLessonName();
    }
}
