/*
 * Gson mapping of a server acknowledgement: the acknowledged id and message type, both 0 until
 * filled.
 */
package com.syvatro.live.control.bo2o.dataMsg;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器应答
 */

public class DataMsgAckEntity {
    @SerializedName("ack_id")
    public int mAckId;
    @SerializedName("message_type")
    public int mMessageType;

    public DataMsgAckEntity()
    {
        mAckId = 0;
        mMessageType = 0;
    }
}
