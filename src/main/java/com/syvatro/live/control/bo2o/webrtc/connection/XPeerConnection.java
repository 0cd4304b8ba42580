/*
 * Wraps one WebRTC PeerConnection and serves as its connection, SDP and data-channel observer,
 * forwarding results to an XRTCConnectionEvents listener. Public calls and most library callbacks
 * post their work to a private HandlerThread started in the constructor, so the peer connection,
 * queued candidates, queued messages and the data channel are mostly handled on that one thread.
 * setPeerConnection has to run before posted tasks execute; otherwise offer, answer and stream
 * tasks do nothing and incoming candidates are queued. Local SDP goes createOffer or createAnswer,
 * then onCreateSuccess (H264 reordering), then applyLocalDescription and the listener. Remote SDP
 * goes setRemoteSdp, then applyRemoteSdp (bitrate or mid rewrites), then onSetSuccess, which
 * flushes candidates and may create a pending answer; close stops the thread and disposes
 * everything.
 */
package com.syvatro.live.control.bo2o.webrtc.connection;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvatro.live.control.bo2o.webrtc.XRTCSendMessageCallback;
import com.syvatro.live.control.bo2o.webrtc.XRTCSetting;
import com.syvatro.live.util.KLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class XPeerConnection implements PeerConnection.Observer, SdpObserver,
        DataChannel.Observer {
    public static final int ERROR_CREATE_PEER_CONNECTION = 0x1001; //创建PeerConnection失败
    public static final int ERROR_NO_MEDIA_STREAM = 0x1002; //没有收到任何流
    public static final int ERROR_CREATE_SDP = 0x1003; //创建SDP失败
    public static final int ERROR_SET_SDP = 0x1004; //设置SDP失败
    /**
     * Raised from onStateChange when the data channel reaches CLOSED before close() has set the
     * closed flag.
     */
    public static final int ERROR_DATA_CHANNEL_CLOSED_UNEXPECTED = 0x1005;


    /**
     * Includes the identity hash in hex, so log lines and the handler thread name tell instances
     * apart.
     */
    private final String tag;
    private XRTCConnectionEvents eventsCallback;
    private String connectionId;
    private MediaStream localStream;
    private MediaStream remoteStream;
    private MediaConstraints mediaConstraints;
    private XRTCSetting setting;
    /**
     * Set by close() so that onStateChange can tell an expected channel shutdown from an
     * unexpected one.
     */
    private boolean closed = false;
    /**
     * Remote candidates that arrive while peerConnection is still null, flushed in arrival order
     * by applyPendingCandidates once a remote description exists.
     */
    private LinkedList<IceCandidate> pendingCandidates;
    /**
     * True after createOffer and false after createAnswer. It selects the answer-rewriting branch
     * in applyRemoteSdp and stops onAddTrack from replacing remoteStream on the offering side.
     */
    private boolean creatingOffer = false;
    /**
     * Set when a further remote offer arrives after a remote description already exists.
     * applyPendingCandidates consumes it after the next successful set and creates the answer.
     */
    private boolean pendingAnswer = false;
    /**
     * Messages sent while the channel is CONNECTING, resent in order once it reports OPEN;
     * sendMessage clears the queue when it grows past 100.
     */
    private LinkedList<DataChannel.Buffer> pendingBuffers = new LinkedList<>();
    private DataChannel dataChannel;
    /**
     * The last remote SDP passed to setRemoteDescription, after any rewriting; it stays empty
     * until the first setRemoteSdp task runs.
     */
    private String remoteSdp = "";
    /**
     * The last locally created description after codec reordering; applyLocalDescription reports
     * from this field rather than from its own argument.
     */
    private SessionDescription localSessionDescription;
    private PeerConnection peerConnection;
    private final Handler handler;

    /**
     * Each instance starts its own HandlerThread named after the tag. Only close() quits its
     * looper.
     */
    public XPeerConnection(@NonNull String connectionId, XRTCSetting setting) {
        this.tag = "RTCConnection@" + Integer.toHexString(this.hashCode());
        this.connectionId = connectionId;
        this.setting = setting;
        this.pendingCandidates = new LinkedList<>();
        HandlerThread handlerThread = new HandlerThread(tag);
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        KLog.i(tag, "new rtc-connection with id = " + connectionId);
    }

    /**
     * 设置PeerConnection的事件监听
     */
    public void setPeerConnectionEventsCallback(XRTCConnectionEvents eventsCallback) {
        this.eventsCallback = eventsCallback;
    }

    /**
     * 设置 PeerConnection 对象
     */
    public void setPeerConnection(PeerConnection peerConnection) {
        this.peerConnection = peerConnection;
    }

    /**
     * 客户端添加 ice 候选者
     */
    public void addIceCandidate(IceCandidate candidate) {
        KLog.i(tag, "add candidate, connection id = " + connectionId);
        this.handler.post(() -> addCandidate(candidate));
    }

    /**
     * 给 PeerConnection 添加流
     */
    public void addMediaStream(MediaStream mediaStream) {
        // Stored synchronously so that close() can still remove the stream even if the posted add
        // never ran.
        this.localStream = mediaStream;
        // Posted so it runs after a setPeerConnection call made earlier on the caller's side;
        // without a peer connection the task does nothing.
        this.handler.post(() -> addStreamToConnection(mediaStream));
    }

    /**
     * 关闭并销毁 PeerConnection
     */
    public void close() {
        KLog.i(tag, "close peer connection " + connectionId + " begin");
        // Drops queued tasks and stops the looper before disposal, so tasks not yet run never
        // touch the disposed objects. Later handler.post calls from late library callbacks are not
        // delivered by a quit looper.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.getLooper().quit();
        // Set before the channel is disposed, so a CLOSED state reported from here on is not
        // turned into ERROR_DATA_CHANNEL_CLOSED_UNEXPECTED.
        closed = true;
        if (dataChannel != null) {
            dataChannel.dispose();
            dataChannel = null;
        }
        if (this.peerConnection != null) {
            // Streams are detached from the peer connection, remote first and then local, before
            // dispose releases it.
            if (this.remoteStream != null) {
                this.peerConnection.removeStream(this.remoteStream);
                this.remoteStream = null;
            }
            if (this.localStream != null) {
                this.peerConnection.removeStream(this.localStream);
                this.localStream = null;
            }
            this.peerConnection.dispose();
            this.peerConnection = null;
        } else {
            this.remoteStream = null;
            this.localStream = null;
        }
        // Cleared last so that callbacks invoked directly on library threads after close find no
        // listener.
        this.eventsCallback = null;
        KLog.i(tag, "close peer connection " + connectionId + " end");
    }

    /**
     * 生成 answer
     */
    public void createAnswer(MediaConstraints mediaConstraints) {
        // Clearing creatingOffer keeps a later remote SDP from getting bitrate rewrites. The
        // constraints are kept for doCreateAnswer and for a deferred answer in
        // applyPendingCandidates.
        creatingOffer = false;
        this.mediaConstraints = mediaConstraints;
        handler.post(this::doCreateAnswer);
    }

    public void createDataChannel() {
        // Runs on the handler thread. The manager calls this immediately after setPeerConnection,
        // and the posted task uses peerConnection directly.
        handler.post(this::createDataChannelInternal);
    }

    /**
     * 生成 offer
     */
    public void createOffer(MediaConstraints mediaConstraints) {
        // With creatingOffer true, applyRemoteSdp treats the next remote SDP as the answer to this
        // offer and adds H264 preference and bitrate attributes to it.
        creatingOffer = true;
        this.mediaConstraints = mediaConstraints;
        handler.post(this::doCreateOffer);
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getRemoteSdp() {
        return remoteSdp;
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        // Stored at once so close() and notifyRemoteStreamAdded see it. The track check and
        // listener call run later on the handler thread.
        remoteStream = mediaStream;
        handler.post(() -> onRemoteStreamAdded(mediaStream));
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        int mediaStreamCount = mediaStreams.length;
        KLog.i(tag, "on add track, maybe something is modify, now has " + mediaStreamCount + " media streams, we choose the last one");
        // Takes the last of the given streams, for example index 2 when three are passed. It is
        // skipped when this side made the offer, so remoteStream then comes only from onAddStream.
        if (mediaStreamCount > 0 && !creatingOffer) {
            remoteStream = mediaStreams[mediaStreamCount - 1];
        }
    }

    @Override
    public void onBufferedAmountChange(long l) {
        KLog.i(tag, "data channel buffered amount changed:" + l);
    }

    @Override
    public void onCreateFailure(String s) {
        // Any failure to create an offer or answer reaches the listener as ERROR_CREATE_SDP.
        handler.post(() -> reportSdpCreateError(s));
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        KLog.i(tag, "local sdp create success, " + sessionDescription.type.canonicalForm());
        String sdp = sessionDescription.description;
        // 优先设置编码格式为：H264
         if (setting.isVideoEnabled()) {
             sdp = preferCodec(tag, sdp, "H264", false);
         }

        // Kept in a field because applyLocalDescription reports the type and text from
        // localSessionDescription.
        SessionDescription localDescription = localSessionDescription = new SessionDescription(sessionDescription.type,
                sdp);
        handler.post(() -> applyLocalDescription(localDescription));
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        KLog.d(tag, "on data channel added");
        // Registers this object as observer of a channel opened by the remote side. onStateChange
        // still inspects only the dataChannel field.
        handler.post(() -> registerDataChannelObserver(dataChannel));
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {

        // Runs on the library's calling thread, not the handler, and passes the bare candidate
        // line, the mid and the m-line index.
        if (eventsCallback != null) {
            eventsCallback.onIceCandidateGathered(this, iceCandidate.sdp, iceCandidate.sdpMid, iceCandidate.sdpMLineIndex);
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        KLog.d(tag, iceCandidates.length + " candidates has removed");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        KLog.d(tag, "ice connection state change to " +
                iceConnectionState.name().toLowerCase() + ", id = " + connectionId);
        if (eventsCallback != null) {
            eventsCallback.onIceConnectionChange(this, iceConnectionState);
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {
        KLog.d(tag, "ice connection receiving change to " + b);
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        KLog.d(tag, "ice gathering state change to " + iceGatheringState.name().toLowerCase());
        // Only the COMPLETE gathering state reaches the listener, as onIceCandidateComplete.
        if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
            if (eventsCallback != null) {
                eventsCallback.onIceCandidateComplete(this);
            }
        }
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        // The bytes are copied into a new array before posting, so the posted task does not hold
        // on to the library's buffer.
        byte[] data = new byte[buffer.data.capacity()];
        buffer.data.get(data);
        handler.post(() -> notifyMessageReceived(data));
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        handler.post(() -> onRemoteStreamRemoved(mediaStream));
    }

    @Override
    public void onSetFailure(String s) {
        // A failed setLocalDescription or setRemoteDescription reaches the listener as
        // ERROR_SET_SDP.
        handler.post(() -> reportSetSdpError(s));
    }

    @Override
    public void onSetSuccess() {
        KLog.i(tag, "set sdp successfully");
        // Fires after local as well as remote sets. applyPendingCandidates checks for a remote
        // description itself, so a local set made before any remote SDP leaves candidates queued.
        handler.post(this::applyPendingCandidates);
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        KLog.d(tag, "signaling state change to " + signalingState.name().toLowerCase());
    }

    @Override
    public void onStateChange() {
        // Reads the dataChannel field. OPEN schedules the resend of queued messages, while CLOSED
        // while the connection is still open is reported straight from the library thread.
        if (dataChannel != null) {
            DataChannel.State state = dataChannel.state();
            KLog.i(tag, "data channel state change to " + state.name().toLowerCase());
            if (state == DataChannel.State.OPEN) {
                handler.post(this::resendBufferedMessages);
            } else if (state == DataChannel.State.CLOSED) {
                if (!closed) {
                    if (eventsCallback != null) {
                        eventsCallback.onPeerConnectionError(this, ERROR_DATA_CHANNEL_CLOSED_UNEXPECTED,
                                "data channel was closed unexpectedly");
                    }
                }
            }
        }
    }

    public void sendDataMessage(ByteBuffer byteBuffer, XRTCSendMessageCallback callback) {
        // sendMessage wraps the ByteBuffer as a binary DataChannel message.
        handler.post(() -> sendMessage(byteBuffer, callback));
    }

    public void setRemoteSdp(String type, String sdp) {
        // Note the swapped argument order of applyRemoteSdp. type is the canonical SDP type, for
        // example "offer" or "answer", in either letter case.
        this.handler.post(() -> applyRemoteSdp(sdp, type));
    }


    @Override
    public void onRenegotiationNeeded() {
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        PeerConnection.Observer.super.onTrack(transceiver);
    }

    /**
     * With a peer connection the candidate is handed to it directly; without one it waits in
     * pendingCandidates for applyPendingCandidates.
     */
    private void addCandidate(IceCandidate iceCandidate) {
        if (this.peerConnection != null) {
            this.peerConnection.addIceCandidate(iceCandidate);
        } else {
            this.pendingCandidates.add(iceCandidate);
        }
    }

    /**
     * Adds the stored localStream rather than the argument, and reports it through
     * onMediaStreamAdd, the same callback used for remote streams.
     */
    private void addStreamToConnection(MediaStream stream) {
        if (this.peerConnection != null && this.localStream != null) {
            this.peerConnection.addStream(this.localStream);
            if (this.eventsCallback != null) {
                this.eventsCallback.onMediaStreamAdd(this, stream);
            }
        }
    }

    /**
     * Passes this as observer, so success comes back through onSetSuccess. The listener gets the
     * SDP right away, without waiting for that success.
     */
    private void applyLocalDescription(SessionDescription desc) {
        if (peerConnection != null) {
            KLog.i(tag, "set local sdp from " + desc.type.canonicalForm());
            this.peerConnection.setLocalDescription(this, desc);
            KLog.i(tag, "callback local sdp to server");
            if (eventsCallback != null) {
                this.eventsCallback.onLocalSdpGenerate(this,
                        localSessionDescription.type.canonicalForm(),
                        localSessionDescription.description);
            }
        }
    }

    /**
     * Always reports statistics as off, and setStatisticsInfoEnabled changes nothing.
     */
    public boolean isStatisticsInfoEnabled() {
        return false;
    }

    public void setStatisticsInfoEnabled(boolean enable, int delay) {
    }

    /**
     * The result arrives asynchronously in onCreateSuccess or onCreateFailure, both on this
     * object.
     */
    private void doCreateOffer() {
        if (peerConnection != null) {
            KLog.i(tag, "create offer begin");
            peerConnection.createOffer(this, mediaConstraints);
            KLog.i(tag, "create offer end");
        }
    }

    private void doCreateAnswer() {
        if (peerConnection != null) {
            KLog.i(tag, "create answer begin");
            peerConnection.createAnswer(this, mediaConstraints);
            KLog.i(tag, "create answer end");
        }
    }

    private void notifyMessageReceived(byte[] data) {
        if (eventsCallback != null) {
            eventsCallback.onRemoteMessageReceived(this, data);
        }
    }

    /**
     * Runs after every successful set but acts only once a remote description exists. After
     * flushing candidates in order, a pending renegotiation answer is created with the saved
     * constraints. Whatever remoteStream holds 100 ms later is then reported.
     */
    private void applyPendingCandidates() {
        if (this.peerConnection != null && this.peerConnection.getRemoteDescription() != null) {
            for (IceCandidate iceCandidate : pendingCandidates) {
                this.peerConnection.addIceCandidate(iceCandidate);
            }
            pendingCandidates.clear();
            if (pendingAnswer) {
                pendingAnswer = false;
                peerConnection.createAnswer(this, mediaConstraints);
                handler.postDelayed(this::notifyRemoteStreamAdded, 100);
            }
        }
    }

    /**
     * There are three cases. If this side offered, the incoming answer gets H264 preference plus
     * bitrate attributes. A remote offer arriving after an earlier remote description gets its mid
     * lines repaired and marks an answer as pending. Any other SDP is applied unchanged.
     */
    private void applyRemoteSdp(String sdp, String type) {
        if (this.peerConnection != null && this.setting != null) {
            SessionDescription.Type sdpType = SessionDescription.Type.fromCanonicalForm(type.toUpperCase());
            if (creatingOffer) {
                // 是否指定video编码格式为H264
                if (setting.isVideoEnabled()) {
                    sdp = preferCodec(tag, sdp, "H264", false);
                }
                // 指定video编码格式的sdp中设置编码码率
                if (setting.isVideoEnabled() && setting.getVideoBitrate() > 0) {
                    // Settings are divided by 1000 into kilobits, with integer truncation: 1500000
                    // becomes 1500, giving x-google-start-bitrate=1500.
                    sdp = setCodecBitrate(tag, "H264", true, sdp, setting.getVideoBitrate() / 1000);
                }
                // 在 opus 音频编码的sdp中设置码率
                if (setting.isAudioEnabled() && setting.getAudioBitrate() > 0) {
                    // An audio bitrate of 32500 becomes 32, which setCodecBitrate writes as
                    // maxaveragebitrate=32000.
                    sdp = setCodecBitrate(tag, "opus", false, sdp, setting.getAudioBitrate() / 1000);
                }
            } else if (sdpType == SessionDescription.Type.OFFER &&
                    peerConnection.getRemoteDescription() != null) {
                // 针对mid行固定处理 a=mid:(null) 格式修复为 a=mid:xxxx(xxxx视sdp类型而定)
                if (sdp.contains("a=mid:(null)")) {
                    KLog.w(tag, "receive invalid offer sdp from remote, try to fix it");
                    // Each chunk between "a=end-of-candidates" markers is fixed on its own. A
                    // chunk holding "m=audio" and "a=mid:(null)" gets "a=mid:audio"; video wins if
                    // a chunk holds both video and audio.
                    String[] splitSdps = sdp.split("a=end-of-candidates");
                    int splitSize = splitSdps.length;
                    StringBuilder fixedSdp = new StringBuilder();
                    for (int i = 0; i < splitSize; i++) {
                        String sdp_ = splitSdps[i];
                        if (sdp_.contains("a=mid:(null)")) {
                            if (sdp_.contains("m=video")) {
                                sdp_ = sdp_.replace("a=mid:(null)", "a=mid:video");
                            } else if (sdp_.contains("m=audio")) {
                                sdp_ = sdp_.replace("a=mid:(null)", "a=mid:audio");
                            } else if (sdp_.contains("m=data")) {
                                sdp_ = sdp_.replace("a=mid:(null)", "a=mid:data");
                            }
                        }
                        fixedSdp.append(sdp_);
                        // The marker is put back only between chunks, so n chunks get n-1 markers,
                        // as split removed them.
                        if (i < splitSize - 1) {
                            fixedSdp.append("a=end-of-candidates");
                        }
                    }

                    sdp = fixedSdp.toString();
                    KLog.e(tag, "fixed remote offer sdp " + sdp);
                }
                // Set whether or not a repair happened. The answer is created after this
                // description has been set, in applyPendingCandidates.
                pendingAnswer = true;
            }
            KLog.i(tag, "set remote sdp, type = " + type + ", id = " + connectionId);
            // The rewritten text is what getRemoteSdp returns.
            this.remoteSdp = sdp;
            SessionDescription remoteDesc = new SessionDescription(sdpType,
                    sdp);
            this.peerConnection.setRemoteDescription(this, remoteDesc);
        }
    }

    /**
     * Reports whatever the remoteStream field holds at the time this delayed task runs.
     */
    private void notifyRemoteStreamAdded() {
        if (eventsCallback != null) {
            eventsCallback.onMediaStreamAdd(this, remoteStream);
        }
    }

    private void resendBufferedMessages() {
        int i = 0;
        // Each queued buffer is sent in order and only the 1-based index and result are logged. No
        // callback fires, and the queue is cleared whatever the results.
        for (DataChannel.Buffer buffer : pendingBuffers) {
            if (dataChannel != null) {
                boolean sendRet = dataChannel.send(buffer);
                KLog.d(tag, "resend the " + (++i) + " data message with result " + sendRet);
            }
        }
        pendingBuffers.clear();
    }

    /**
     * Each call invokes a non-null callback exactly once. It reports (true, "") when an OPEN
     * channel accepts the message. Otherwise it reports false with a reason: internal error, the
     * current state, or a missing channel. A CONNECTING send is also queued, yet still reported as
     * failed.
     */
    private void sendMessage(ByteBuffer byteBuffer, XRTCSendMessageCallback callback) {
        String tag_;
        boolean sendOk = false;
        if (dataChannel != null) {
            DataChannel.Buffer buffer = new DataChannel.Buffer(byteBuffer, true);
            DataChannel.State state = dataChannel.state();
            if (state == DataChannel.State.OPEN) {
                sendOk = dataChannel.send(buffer);
                if (sendOk) {
                    if (callback != null) {
                        callback.onMessageSend(true, "");
                    }
                    return;
                }
                tag_ = "internal error";
            } else {
                tag_ = "state is " + state.name().toLowerCase();
                if (state == DataChannel.State.CONNECTING) {
                    // The whole queue is dropped once it holds more than 100 entries, so at most
                    // 101 are waiting. At 100 the new one makes 101, and the next call clears them
                    // and starts again at 1.
                    if (pendingBuffers.size() > 100) {
                        pendingBuffers.clear();
                        KLog.w(tag, "buffered queue is larger than 100, clear them.");
                    }
                    if (!pendingBuffers.remove(buffer)) {
                        pendingBuffers.add(buffer);
                        KLog.w(tag, "put this msg to the buffer queue, and resend after a delay");
                    }
                }
            }
        } else {
            tag_ = "data channel is empty";
        }
        if (!TextUtils.isEmpty(tag_)) {
            KLog.w(tag, "send data channel msg fail, " + tag_);
        }
        if (callback != null) {
            callback.onMessageSend(sendOk, tag_);
        }
    }

    /**
     * Opens an ordered channel labelled "ARDAMSd0" and observes it, so its state changes and
     * messages arrive in onStateChange and onMessage. A null result is only logged.
     */
    private void createDataChannelInternal() {
        DataChannel.Init dc_init = new DataChannel.Init();
        dc_init.ordered = true;
        dataChannel = peerConnection.createDataChannel("ARDAMSd0", dc_init);
        if (dataChannel != null) {
            dataChannel.registerObserver(this);
        } else {
            KLog.e(tag, "create data channel fail");
        }
    }

    private void registerDataChannelObserver(DataChannel dc) {
        dc.registerObserver(this);
    }

    /**
     * Ignored once the peer connection is gone. A stream with neither audio nor video tracks is
     * reported as ERROR_NO_MEDIA_STREAM instead of being added.
     */
    private void onRemoteStreamAdded(MediaStream stream) {
        KLog.i(tag, "on add stream from remote");
        if (peerConnection == null) {
            return;
        }
        if (stream.audioTracks.size() > 0 || stream.videoTracks.size() > 0) {
            if (eventsCallback != null) {
                eventsCallback.onMediaStreamAdd(this, stream);
            }
        } else {
            if (eventsCallback != null) {
                eventsCallback.onPeerConnectionError(this, ERROR_NO_MEDIA_STREAM, "wired-looking stream: " + stream);
            }
        }
    }

    /**
     * Same track check as onRemoteStreamAdded, but it reports onMediaStreamRemove.
     */
    private void onRemoteStreamRemoved(MediaStream stream) {
        if (peerConnection == null) {
            return;
        }
        if (stream.audioTracks.size() > 0 || stream.videoTracks.size() > 0) {
            if (eventsCallback != null) {
                eventsCallback.onMediaStreamRemove(this, stream);
            }
        } else {
            if (eventsCallback != null) {
                eventsCallback.onPeerConnectionError(this, ERROR_NO_MEDIA_STREAM, "wired-looking stream: " + stream);
            }
        }
    }

    private void reportSetSdpError(String errorMsg) {
        if (eventsCallback != null) {
            eventsCallback.onPeerConnectionError(this, ERROR_SET_SDP, errorMsg);
        }
    }

    private void reportSdpCreateError(String errorMsg) {
        if (eventsCallback != null) {
            eventsCallback.onPeerConnectionError(this, ERROR_CREATE_SDP, errorMsg);
        }
    }

    /**
     * Splits on CRLF and finds the first m= line of the chosen kind. It then collects payload
     * numbers from every a=rtpmap line naming the codec, anywhere in the SDP, and moves them to
     * the front of that m= line. The SDP is returned unchanged when there is no m= line, no
     * matching rtpmap, or a malformed m= line. Otherwise it is rejoined with CRLF, including a
     * trailing one.
     */
    private static String preferCodec(String tag, String sdp, String codec, boolean isAudio) {
        String[] lines = sdp.split("\r\n");
        int mLineIndex = findMediaLine(isAudio, lines);
        if (mLineIndex == -1) {
            KLog.w(tag, "no mediaDescription line, so can't prefer " + codec);
            return sdp;
        } else {
            List<String> codecPayloadTypes = new ArrayList();
            // Matches lines such as "a=rtpmap:102 H264/90000" and captures 102. The codec name is
            // inserted into the regex as given.
            Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");

            Matcher codecMatcher;
            for (String line : lines) {
                codecMatcher = codecPattern.matcher(line);
                if (codecMatcher.matches()) {
                    codecPayloadTypes.add(codecMatcher.group(1));
                }
            }

            if (codecPayloadTypes.isEmpty()) {
                KLog.w(tag, "no payload types with name " + codec);
                return sdp;
            } else {
                String newMLine = rebuildMediaLine(tag, codecPayloadTypes, lines[mLineIndex]);
                if (newMLine == null) {
                    return sdp;
                } else {
                    KLog.d(tag, "change media description from: " + lines[mLineIndex] + " to " + newMLine);
                    lines[mLineIndex] = newMLine;
                    return joinWithSeparator(Arrays.asList(lines), "\r\n", true);
                }
            }
        }
    }

    @Nullable
    private static String rebuildMediaLine(String tag, List<String> codecPayloadTypes, String mLine) {
        List<String> origLineElements = Arrays.asList(mLine.split(" "));
        if (origLineElements.size() <= 3) {
            KLog.e(tag, "wrong SDP media description format: " + mLine);
            return null;
        } else {
            List<String> header = origLineElements.subList(0, 3);
            List<String> unpreferredPayloadTypes = new ArrayList(origLineElements.subList(3, origLineElements.size()));
            // Removes the preferred types from the rest, so none appears twice after being placed
            // in front.
            unpreferredPayloadTypes.removeAll(codecPayloadTypes);
            List<String> newLineElements = new ArrayList();
            newLineElements.addAll(header);
            newLineElements.addAll(codecPayloadTypes);
            newLineElements.addAll(unpreferredPayloadTypes);
            return joinWithSeparator(newLineElements, " ", false);
        }
    }

    /**
     * Uses only the first rtpmap line for the codec. It appends the bitrate to the first fmtp line
     * for that payload whose first parameter is a word=number pair. If there is none, it inserts a
     * new fmtp line right after the rtpmap line. maxKilobitrate is in kilobits; audio values are
     * written in bits.
     */
    private static String setCodecBitrate(String tag, String codec, boolean isVideoCodec, String sdp, int maxKilobitrate) {
        String[] lines = sdp.split("\r\n");
        int rtpmapIdx = -1;
        Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        String codecRtpMap = null;
        String codecFmtpLine = null;

        Matcher codecMatcher;
        for (int lineIdx = 0; lineIdx < lines.length; ++lineIdx) {
            codecMatcher = codecPattern.matcher(lines[lineIdx]);
            if (codecMatcher.matches()) {
                codecRtpMap = codecMatcher.group(1);
                rtpmapIdx = lineIdx;
                break;
            }
        }

        if (codecRtpMap == null) {
            KLog.w(tag, "no rtpmap for " + codec + " codec");
            return sdp;
        } else {
            KLog.d(tag, "found " + codec + " rtpmap " + codecRtpMap + " at " + lines[rtpmapIdx]);
            codecPattern = Pattern.compile("^a=fmtp:" + codecRtpMap + " \\w+=\\d+.*[\r]?$");

            boolean foundFmtpLine = false;
            for (int searchFmtpIdx = 0; searchFmtpIdx < lines.length; ++searchFmtpIdx) {
                codecMatcher = codecPattern.matcher(lines[searchFmtpIdx]);
                if (codecMatcher.matches()) {
                    KLog.d(tag, "found " + codec + " " + lines[searchFmtpIdx]);
                    if (isVideoCodec) {
                        lines[searchFmtpIdx] = lines[searchFmtpIdx] + "; x-google-start-bitrate=" + maxKilobitrate;
                    } else {
                        // For example, "a=fmtp:111 minptime=10;useinbandfec=1" with 32 becomes
                        // "a=fmtp:111 minptime=10;useinbandfec=1; maxaveragebitrate=32000".
                        lines[searchFmtpIdx] = lines[searchFmtpIdx] + "; maxaveragebitrate=" + maxKilobitrate * 1000;
                    }

                    KLog.d(tag, "update remote SDP line: " + lines[searchFmtpIdx]);
                    foundFmtpLine = true;
                    break;
                }
            }

            StringBuilder newSdpDescription = new StringBuilder();

            // Every line, the last one included, is rejoined with a trailing CRLF.
            for (int lineIdx = 0; lineIdx < lines.length; ++lineIdx) {
                newSdpDescription.append(lines[lineIdx]).append("\r\n");
                // 没有找到 fmtp 行时，在 rtpmap 行后补一行
                if (!foundFmtpLine && lineIdx == rtpmapIdx) {
                    if (isVideoCodec) {
                        codecFmtpLine = "a=fmtp:" + codecRtpMap + " " + "x-google-start-bitrate" + "=" + maxKilobitrate;
                    } else {
                        codecFmtpLine = "a=fmtp:" + codecRtpMap + " " + "maxaveragebitrate" + "=" + maxKilobitrate * 1000;
                    }

                    KLog.d(tag, "add remote SDP line: " + codecFmtpLine);
                    newSdpDescription.append(codecFmtpLine).append("\r\n");
                }
            }

            return newSdpDescription.toString();
        }
    }

    /**
     * Returns the index of the first line starting with "m=audio " or "m=video " (trailing space
     * included), or -1 if there is none.
     */
    private static int findMediaLine(boolean isAudio, String[] sdpLines) {
        String match = isAudio ? "m=audio " : "m=video ";

        for (int i = 0; i < sdpLines.length; ++i) {
            if (sdpLines[i].startsWith(match)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Joins items with s between them and optionally once at the end; ["a", "b"] with CRLF and
     * true gives "a\r\nb\r\n". An empty iterable gives an empty string, even when tailSparator is
     * true.
     */
    private static String joinWithSeparator(Iterable<? extends CharSequence> list, String s, boolean tailSparator) {
        Iterator<? extends CharSequence> itr = list.iterator();
        if (!itr.hasNext()) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(itr.next());

            while (itr.hasNext()) {
                builder.append(s).append(itr.next());
            }

            if (tailSparator) {
                builder.append(s);
            }

            return builder.toString();
        }
    }

}
