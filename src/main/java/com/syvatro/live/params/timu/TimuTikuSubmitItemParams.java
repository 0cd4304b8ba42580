/*
 * Describes one submitted answer: answer text, question id, sub-question id and picture URLs,
 * filled through setters and serialized by Gson.
 */
package com.syvatro.live.params.timu;

import com.google.gson.annotations.SerializedName;

public class TimuTikuSubmitItemParams {

    @SerializedName("stuAnswer")
    private String stuAnswer;
    @SerializedName("questionId")
    private int questionId;
    @SerializedName("subQuestionId")
    private String subQuestionId;
    /**
     * Written as a JSON array of strings; if left null, Gson omits the key by default.
     */
    @SerializedName("stuPicUrls")
    private String[] stuPicUrls;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    public void setStuPicUrls(String[] stuPicUrls) {
        this.stuPicUrls = stuPicUrls;
    }

    public void setSubQuestionId(String subQuestionId) {
        this.subQuestionId = subQuestionId;
    }
}
