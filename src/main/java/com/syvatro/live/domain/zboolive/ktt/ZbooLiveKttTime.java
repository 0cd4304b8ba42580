package com.syvatro.live.domain.zboolive.ktt;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the in-class question time call: the seconds left to answer the lesson's questions.
 */
public class ZbooLiveKttTime {

    @SerializedName("remain_time")
    private int remainTime;

    public int getRemainTime() {
        return remainTime;
    }
}
