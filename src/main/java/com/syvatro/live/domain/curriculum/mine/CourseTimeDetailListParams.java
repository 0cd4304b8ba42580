/*
 * Gson model for one entry in a course-hour detail list. Each JSON key named in @SerializedName
 * fills the field below it. The getters and setters only read and write those fields, with no
 * checks or conversion. Instances are held in the "list" of CourseTimeDetailParams.
 */
package com.syvatro.live.domain.curriculum.mine;

import com.google.gson.annotations.SerializedName;
import com.syvatro.live.domain.curriculum.zbdetail.LiveTeacher;

public class CourseTimeDetailListParams {
    @SerializedName("start_at")
    private long startAt;
    @SerializedName("end_at")
    private long endAt;
    /**
     * The JSON key "subject" is stored as a string id. Its setter is named setSubject rather than
     * setSubjectId, so code calling it must use that name.
     */
    @SerializedName("subject")
    private String subjectId;
    @SerializedName("lesson_id")
    private int lessonId;
    @SerializedName("teacher")
    private LiveTeacher teacher;
    /**
     * These lesson counts are floats, so the server can send fractional values such as 1.5.
     * Comparing them with == can miss values that differ only by rounding.
     */
    @SerializedName("current_lesson_num")
    private float currentLessonNum;
    @SerializedName("total_consume_num")
    private float totalConsumeNum;
    @SerializedName("left_lesson_num")
    private float leftLessonNum;

    public float getCurrentLessonNum() {
        return currentLessonNum;
    }

    public long getEndAt() {
        return endAt;
    }

    public float getLeftLessonNum() {
        return leftLessonNum;
    }

    public int getLessonId() {
        return lessonId;
    }

    public long getStartAt() {
        return startAt;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public LiveTeacher getTeacher() {
        return teacher;
    }

    public float getTotalConsumeNum() {
        return totalConsumeNum;
    }

    public void setCurrentLessonNum(float currentLessonNum) {
        this.currentLessonNum = currentLessonNum;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public void setLeftLessonNum(float leftLessonNum) {
        this.leftLessonNum = leftLessonNum;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setSubject(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setTeacher(LiveTeacher teacher) {
        this.teacher = teacher;
    }

    public void setTotalConsumeNum(float totalConsumeNum) {
        this.totalConsumeNum = totalConsumeNum;
    }
}
