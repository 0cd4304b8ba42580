package com.syvatro.live.domain.wrongtitle.timu;

import com.google.gson.annotations.SerializedName;

/**
 * Weekly reward limit for reviewing wrong questions and how much of it was got this week.
 */
public class WtTimuRewardsStatus {

    @SerializedName("everyWeekTotal")
    private int everyWeekTotal;
    @SerializedName("thisWeekGot")
    private int thisWeekGot;

    public int getEveryWeekTotal() {
        return everyWeekTotal;
    }

    public int getThisWeekGot() {
        return thisWeekGot;
    }
}
