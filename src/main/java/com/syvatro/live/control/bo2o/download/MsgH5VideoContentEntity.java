/*
 * Gson wrapper pairing an int msg_type with a VideoControlEntity payload stored under the msg key.
 */
package com.syvatro.live.control.bo2o.download;

import com.google.gson.annotations.SerializedName;

public class MsgH5VideoContentEntity {
    @SerializedName("msg_type")
    private int msgType;
    @SerializedName("msg")
    private VideoControlEntity videoControlEntity;

    /**
     * The accessors for msgType are named getMsyType and setMsyType.
     */
    public int getMsyType(){return msgType;}

    public VideoControlEntity getVideoControlEntity() {
        return videoControlEntity;
    }
    public void setMsyType(int msgType){ this.msgType = msgType;}

    public void setVideoControlEntity(VideoControlEntity videoControlEntity) {
        this.videoControlEntity = videoControlEntity;
    }
}
