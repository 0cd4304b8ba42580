package com.syvatro.live.domain.xpet;

import com.google.gson.annotations.SerializedName;

/**
 * How many points one kind of task gives, by the kind's id.
 */
public class XpointNumInfo {

    @SerializedName("id")
    private int id;
    @SerializedName("point")
    private int point;

    public int getId() {
        return id;
    }

    public int getPoint() {
        return point;
    }
}
