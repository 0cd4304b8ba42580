/*
 * Defines a room manager that joins and leaves a room, lists users, subscribes to and publishes
 * streams, and relays local SDP and ICE candidates. Results are reported to the callback
 * registered with setRoomManagerCallback.
 */
package com.syvatro.live.control.bo2o.webrtc.room;

import java.util.ArrayList;

public interface XRoomManagerInterface {
    void joinRoom(String userId, String roomId);
    void leaveRoom();

    String getUserId();
    String getRoomId();
    ArrayList<String> getUserIdList();

    void subscribe(String userId);
    void unSubscribe(String userId);
    void publish(boolean mustTcp,boolean isRecord);
    void unPublish();
    void sendLocalSdp(String roomId, String userId, String sdp);
    void sendLocalCandidate(String roomId, String userId, String sdpMid, int sdpMLineIndex);
    void sendLocalCandidateComplete(String roomId);

    void setRoomManagerCallback(XRoomManagerCallback callback);
}
