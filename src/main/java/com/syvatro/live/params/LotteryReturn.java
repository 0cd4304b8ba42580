package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

/**
 * The prize a lottery draw gave: its index (below 1: nothing won) and name.
 */
public class LotteryReturn {

    @SerializedName("index")
    private int index;
    @SerializedName("name")
    private String name;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
