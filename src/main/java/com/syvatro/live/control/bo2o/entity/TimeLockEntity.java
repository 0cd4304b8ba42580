/*
 * Gson model holding a single flag from the JSON key enable, false unless the JSON sets it true.
 */
package com.syvatro.live.control.bo2o.entity;

import com.google.gson.annotations.SerializedName;

public class TimeLockEntity {

    @SerializedName("enable")
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
