/*
 * Receives room events from XRTCManagerCore: state changes, publish and subscribe results, remote
 * users, media streams, messages, kicks and errors. onMediaStreamAdded returns the render box
 * where that user's video is drawn.
 */
package com.syvatro.live.control.bo2o.webrtc;

public interface XRTCRoomManagerEventListener {
    void onRoomConnected();

    void onRoomStateChange(XRoomState newState);

    void onPublished();

    void onUnpublished();

    void onSubscribed(String userId);

    void onRemoteUserPublished(String userId);

    void onRemoteUserUnpublished(String userId);

    XRTCVideoRenderBox onMediaStreamAdded(String userId, boolean hasAudio, boolean hasVideo);

    void onMediaStreamRemoved(String userId);

    void onStatisticsUpdate(String userId);

    void onUserKickedOut(String userId);

    void onRemoteMessageReceived(String userId, byte[] data);

    void onError(int errorCode, String errorDesc);
}
