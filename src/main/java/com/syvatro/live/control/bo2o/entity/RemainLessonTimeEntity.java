/*
 * Gson model for the remaining lesson time and a live flag, which stay 0 and false when their keys
 * are absent.
 */
package com.syvatro.live.control.bo2o.entity;

import com.google.gson.annotations.SerializedName;

public class RemainLessonTimeEntity {
    @SerializedName("remain_time")
    private int remainTime = 0;
    @SerializedName("is_living")
    private boolean isLiving = false;

    public int getRemainTime() {
        return remainTime;
    }

    public boolean isLiving() {
        return isLiving;
    }
}
