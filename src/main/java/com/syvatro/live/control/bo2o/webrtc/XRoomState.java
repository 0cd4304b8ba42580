package com.syvatro.live.control.bo2o.webrtc;

/**
 * 房间状态
 */

public enum XRoomState {
    /**
     * 未连接到房间，可进入房间
     */
    IDLE,
    /**
     * 正在连接房间
     */
    CONNECTING,
    /**
     * 已经连接到房间，可与其他用户通话
     */
    CONNECTED,
    /**
     * 正在重新加入房间
     */
    RECONNECTING
}
