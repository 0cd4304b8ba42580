/*
 * Gson target for a JSON object whose question_id_list array of numbers becomes a mutable list of
 * Long question ids, read and replaced through a plain getter and setter.
 */
package com.syvatro.live.domain.wrongtitle.timu;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WrongTitleIdEntity {
    @SerializedName("question_id_list")
    private ArrayList<Long> questionIdList;

    public ArrayList<Long> getQuestionIdList() {
        return questionIdList;
    }

    public void setQuestionIdList(ArrayList<Long> questionIdList) {
        this.questionIdList = questionIdList;
    }
}
