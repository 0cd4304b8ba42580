/*
 * Gson model that reads schedule_list as an array of long values.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

public class ScheduleEntity {
    /**
     * The array is stored and returned by reference, and it stays null if the key is absent.
     */
    @SerializedName("schedule_list")
    private long[] scheduleList;

    public long[] getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(long[] scheduleList) {
        this.scheduleList = scheduleList;
    }
}
