/*
 * Gathers one student's answers for a piece of lesson work into a Gson request body: lesson id,
 * work id and type, student id, and a per-question answer list under stu_answer_detail_list.
 * Callers fill it through setters before it is serialised. Nothing checks that every field is set,
 * so an unset int stays 0 and an unset list stays null.
 */
package com.syvatro.live.params.zboolive.ktt;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ZbooKttAnswerCommitParams {
    @SerializedName("lesson_id")
    private int mLessonId;
    @SerializedName("lesson_work_id")
    private int mLessonWorkId;
    @SerializedName("lesson_work_type")
    private int mLessonWorkType;
    @SerializedName("student_id")
    private String mStudentId;
    /**
     * Each element pairs an answer with its question id; the getter and setter share this list
     * object, so later changes to it show up here.
     */
    @SerializedName("stu_answer_detail_list")
    private ArrayList<ZbooKttAnswerCommitTimuParams> mTimuAnswerList;

    public int getLessonId() {
        return mLessonId;
    }

    public int getLessonWorkId() {
        return mLessonWorkId;
    }

    public int getLessonWorkType() {
        return mLessonWorkType;
    }

    public String getStudentId() {
        return mStudentId;
    }

    public ArrayList<ZbooKttAnswerCommitTimuParams> getTimuAnswerList() {
        return mTimuAnswerList;
    }

    public void setLessonId(int mLessonId) {
        this.mLessonId = mLessonId;
    }

    public void setLessonWorkId(int mLessonWorkId) {
        this.mLessonWorkId = mLessonWorkId;
    }

    public void setLessonWorkType(int mLessonWorkType) {
        this.mLessonWorkType = mLessonWorkType;
    }

    public void setStudentId(String mStudentId) {
        this.mStudentId = mStudentId;
    }

    public void setTimuAnswerList(ArrayList<ZbooKttAnswerCommitTimuParams> mTimuAnswerList) {
        this.mTimuAnswerList = mTimuAnswerList;
    }
}
