/*
 * Gson wrapper pairing an int msg_type with a SendMessageEntity payload stored under the msg key.
 */
package com.syvatro.live.control.bo2o.download;

import com.google.gson.annotations.SerializedName;

public class H5VideoSendContentEntity {
    @SerializedName("msg_type")
    private int msgType;
    /**
     * Field names differ from the keys, so renaming a field is harmless, but changing a key string
     * changes the JSON.
     */
    @SerializedName("msg")
    private SendMessageEntity sendMessageEntity;

    public int getMsgType() {
        return msgType;
    }

    public SendMessageEntity getSendMessageEntity() {
        return sendMessageEntity;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setSendMessageEntity(SendMessageEntity sendMessageEntity) {
        this.sendMessageEntity = sendMessageEntity;
    }
}
