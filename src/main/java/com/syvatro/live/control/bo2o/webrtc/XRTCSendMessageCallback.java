package com.syvatro.live.control.bo2o.webrtc;

//notify whether send message successfully
public interface XRTCSendMessageCallback {
    /**
     * desc explains a failure, for example when no publish connection exists.
     */
    void onMessageSend(boolean success, String desc);
}
