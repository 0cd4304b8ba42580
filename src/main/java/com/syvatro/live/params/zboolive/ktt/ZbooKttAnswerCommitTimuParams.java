/*
 * Holds one answer string and the int question id it answers; the answer list in
 * ZbooKttAnswerCommitParams holds one instance per question.
 */
package com.syvatro.live.params.zboolive.ktt;

import com.google.gson.annotations.SerializedName;

public class ZbooKttAnswerCommitTimuParams {
    @SerializedName("stu_answer")
    private String mAnswer;
    @SerializedName("teach_que_id")
    private int mTeachQuestionId;

    public String getAnswer() {
        return mAnswer;
    }

    public int getTeachQuestionId() {
        return mTeachQuestionId;
    }

    public void setAnswer(String mAnswer) {
        this.mAnswer = mAnswer;
    }

    public void setTeachQuestionId(int mTeachQuestionId) {
        this.mTeachQuestionId = mTeachQuestionId;
    }
}
