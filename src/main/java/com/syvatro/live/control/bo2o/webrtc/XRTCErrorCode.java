package com.syvatro.live.control.bo2o.webrtc;

/**
 * Codes passed to XRTCRoomManagerEventListener.onError; XRTCManagerCore raises
 * ERROR_CONNECTION_FATAL itself and forwards room manager codes unchanged.
 */
public class XRTCErrorCode {
    //room manager max retries
    public static final int ERROR_ROOM_MAX_RETRIES = 131073;
    //room manager parsing error
    public static final int ERROR_ROOM_PARSE_ERROR = 131074;
    //room manager event loop fail
    public static final int ERROR_ROOM_EVENT_LOOP_FAIL = 131075;
    //room manager server error
    public static final int ERROR_ROOM_SERVER_ERROR = 8196;
    //peer connection error
    public static final int ERROR_CONNECTION_FATAL = 196609;
    //fatal error
    public static final int ERROR_FATAL = 65537;
}
