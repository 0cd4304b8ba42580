/*
 * Listener interface through which XPeerConnection reports ICE, SDP, stream, data-channel and
 * error events to its owner, each call carrying the originating connection.
 */
package com.syvatro.live.control.bo2o.webrtc.connection;

import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

/**
 * PeerConnection 事件回调
 */
public interface XRTCConnectionEvents {
    /**
     * candidate is the bare candidate line (IceCandidate.sdp).
     */
    void onIceCandidateGathered(XPeerConnection connection, String candidate, String sdp_mid, int sdp_m_line_index);

    void onIceConnectionChange(XPeerConnection connection, PeerConnection.IceConnectionState newState);

    /**
     * type is the canonical SDP type string, such as "offer" or "answer".
     */
    void onLocalSdpGenerate(XPeerConnection connection, String type, String sdp);

    /**
     * XPeerConnection uses this for its own local stream as well as for remote streams.
     */
    void onMediaStreamAdd(XPeerConnection connection, MediaStream stream);

    void onMediaStreamRemove(XPeerConnection connection, MediaStream stream);

    void onPeerConnectionError(XPeerConnection connection, int errorCode, String errorMessage);

    void onPeerConnectionStatisticReady(XPeerConnection connection);

    void onConnectionFactoryCreated();

    void onRemoteMessageReceived(XPeerConnection connection, byte[] data);

    void onIceCandidateComplete(XPeerConnection connection);
}
