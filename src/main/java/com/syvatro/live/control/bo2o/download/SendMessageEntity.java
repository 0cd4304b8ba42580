/*
 * Gson model for one message payload with a percent, an int status and an id.
 */
package com.syvatro.live.control.bo2o.download;

import com.google.gson.annotations.SerializedName;

public class SendMessageEntity {
    /**
     * Percent is stored exactly as parsed or set; no range is enforced here.
     */
    @SerializedName("percent")
    private float percent;
    @SerializedName("status")
    private int status;
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
    public float getPercent(){return percent;}
    public int getStatus(){return status;}

    public void setId(String id) {
        this.id = id;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
