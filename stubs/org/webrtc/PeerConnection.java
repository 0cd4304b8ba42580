// Stand-in for the media engine's peer connection: it answers offer/answer requests with a plain SDP that
// holds no media section, gathers no ICE candidates and carries no media; its data channels open once it has
// the remote description.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class PeerConnection {
    private static final String PLAIN_SDP = "v=0\r\no=- 0 0 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n";

    public enum IceConnectionState {
        CONNECTED, FAILED, DISCONNECTED, CLOSED
    }

    public enum IceGatheringState {
        COMPLETE
    }

    public enum SignalingState {
        STABLE
    }

    public enum TcpCandidatePolicy {
        DISABLED
    }

    public enum BundlePolicy {
        MAXBUNDLE
    }

    public enum RtcpMuxPolicy {
        REQUIRE
    }

    public enum KeyType {
        ECDSA
    }

    public enum IceTransportsType {
        RELAY, ALL
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    public static class IceServer {
        public final String uri;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
        }
    }

    public static class RTCConfiguration {
        public IceTransportsType iceTransportsType;
        public BundlePolicy bundlePolicy;
        public RtcpMuxPolicy rtcpMuxPolicy;
        public TcpCandidatePolicy tcpCandidatePolicy;
        public KeyType keyType;
        public Boolean enableDtlsSrtp;

        public RTCConfiguration(List<IceServer> iceServers) {
        }
    }

    private SessionDescription remoteDescription;
    private final List<DataChannel> channels = new ArrayList<>();

    public void createOffer(SdpObserver observer, MediaConstraints constraints) {
        // The real connection answers offer and answer requests asynchronously on its signaling
        // thread, but here the observer is called at once, on the caller's thread, before the
        // method returns.
        observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, PLAIN_SDP));
    }

    public void createAnswer(SdpObserver observer, MediaConstraints constraints) {
        if (remoteDescription == null) {
            observer.onCreateFailure("no remote offer to answer");
        } else {
            observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, PLAIN_SDP));
        }
    }

    /**
     * Both description setters here always report success without reading the SDP, and this one
     * keeps nothing, whereas the real connection parses each description and can call
     * onSetFailure.
     */
    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        observer.onSetSuccess();
    }

    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        remoteDescription = sdp;
        observer.onSetSuccess();
        for (DataChannel channel : channels) channel.open();
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public void addIceCandidate(IceCandidate candidate) {
    }

    public void addStream(MediaStream stream) {
    }

    public void removeStream(MediaStream stream) {
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel();
        channels.add(channel);
        if (remoteDescription != null) channel.open();
        return channel;
    }

    public void setBitrate(Integer min, Integer current, Integer max) {
    }

    public void dispose() {
    }
}
