/*
 * Receives room events from a room manager: connection, reconnection, disconnection and errors,
 * local join and slow upload, and remote users publishing, unpublishing, being kicked or
 * disconnecting. It also receives incoming and subscribed SDP. Room and user ids arrive as
 * strings, and onRemoteUserConnectedEvent carries a long start time.
 */
package com.syvatro.live.control.bo2o.webrtc.room;

public interface XRoomManagerCallback {
    void onRoomConnectedEvent();
    void onRoomReconnectedEvent();

    void onRoomDisconnectedEvent(String roomId);
    void onRoomErrorEvent(int code, String message);

    void onLocalUserJoinedEvent(String userId);
    void onLocalUploadSlowEvent(String roomId);

    void onRemoteUserPublishedEvent(String userId);
    void onRemoteUserUnpublishedEvent(String userId);
    void onUserKickedOutEvent(String userId);
    void onRemoteUserDisconnected(String userId);
    void onRemoteUserConnectedEvent(long start_time);

    void onReceiveSdpEvent(String roomId, String userId, String sdp);
    void onRemoteUserSubscribedEvent(String roomId, String userId, String sdp);
}
