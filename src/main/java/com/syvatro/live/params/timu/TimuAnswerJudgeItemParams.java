/*
 * Carries a student answer and an integer tkID, filled through setters and written by Gson; left
 * unset, tkID stays 0.
 */
package com.syvatro.live.params.timu;

import com.google.gson.annotations.SerializedName;

public class TimuAnswerJudgeItemParams {

    @SerializedName("stuAnswer")
    private String stuAnswer;
    @SerializedName("tkID")
    private int tkID;

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    public void setTkID(int tkID) {
        this.tkID = tkID;
    }
}
