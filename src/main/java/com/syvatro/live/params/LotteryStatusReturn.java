/*
 * Gson model of a response with a single boolean permit, which is false when the key is absent.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

public class LotteryStatusReturn {

    @SerializedName("permit")
    private boolean permit;

    public boolean isPermit() {
        return permit;
    }

    public void setPermit(boolean permit) {
        this.permit = permit;
    }
}
