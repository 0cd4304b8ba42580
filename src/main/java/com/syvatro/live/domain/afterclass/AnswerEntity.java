package com.syvatro.live.domain.afterclass;

import com.google.gson.annotations.SerializedName;

/**
 * One answer given to a practice question, with its result status (1 right).
 */
public class AnswerEntity {

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }
}
