/*
 * Runs a WebRTC room session against a Janus server. It owns the EGL context, the audio manager,
 * an XRTCPeerCore whose connections are looked up by user id, and a room manager that carries
 * signalling. Public calls such as joinRoom, publish and subscribe go to the room manager. Its
 * callbacks (XRoomManagerCallback) and the peer callbacks (XRTCConnectionEvents) come back here,
 * where SDP and ICE candidates are relayed between the two sides and results are passed on to the
 * registered XRTCRoomManagerEventListener. initialized must run first and must be given a
 * non-empty Janus server, or isInitialized stays false and the room calls do nothing.
 */
package com.syvatro.live.control.bo2o.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvatro.live.control.bo2o.webrtc.connection.XPeerConnection;
import com.syvatro.live.control.bo2o.webrtc.connection.XRTCConnectionEvents;
import com.syvatro.live.control.bo2o.webrtc.connection.XRTCPeerCore;
import com.syvatro.live.control.bo2o.webrtc.renderer.XRTCRenderManager;
import com.syvatro.live.control.bo2o.webrtc.renderer.audio.RTCAudioManager;
import com.syvatro.live.control.bo2o.webrtc.renderer.video.XRTCRenderProxy;
import com.syvatro.live.control.bo2o.webrtc.renderer.video.XRTCSurfaceView;
import com.syvatro.live.control.bo2o.webrtc.room.XJanusRoomManager;
import com.syvatro.live.control.bo2o.webrtc.room.XRoomManagerCallback;
import com.syvatro.live.control.bo2o.webrtc.room.XRoomManagerInterface;
import com.syvatro.live.util.KLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.EglBase;
import org.webrtc.voiceengine.WebRtcAudioTrack;

public class XRTCManagerCore implements XRoomManagerCallback, XRTCConnectionEvents {

    private static final String TAG = "XRTCManagerCore";

    /**
     * One cap shared by publisher retries, subscriber retries and rejoin attempts: with 3, the
     * first three failures retry and the fourth escalates.
     */
    private static final int MAX_RETRY_TIMES = 3;

    /**
     * Shared EGL context for the remote surface views and the peer core; releaseResources releases
     * and nulls it, and initialized creates it again.
     */
    private EglBase eglBase;
    private XRTCSetting rtcSetting;
    private XRTCPeerCore peerCore;
    private XRoomManagerInterface roomManager;
    private XRTCRoomManagerEventListener roomEventListener;
    private RTCAudioManager audioManager;

    /**
     * Kept so tryRejoinRoom can reconnect to the same server; rejoinRoom overwrites it with the
     * server it is given.
     */
    private String janusServer;

    /**
     * Parallel to renderProxies: the proxy at index i feeds the box at index i, so both lists are
     * only appended together and cleared together.
     */
    private List<XRTCVideoRenderBox> renderBoxes;
    private List<XRTCRenderProxy> renderProxies;

    private boolean initialized;

    /**
     * Null until the first initialized call; written only through setRoomState so the listener
     * hears each real transition.
     */
    private XRoomState roomState;

    /**
     * Reset to 0 when ICE reaches CONNECTED on the local user's connection.
     */
    private int publisherRetryCount;
    /**
     * One counter for all remote users, reset to 0 when any subscriber's ICE reaches CONNECTED.
     */
    private int subscriberRetryCount;
    /**
     * Reset to 0 by onRoomConnectedEvent; counts rejoinRoom calls started by tryRejoinRoom.
     */
    private int rejoinAttempts;

    /**
     * Static, so ICE servers can be registered before any instance exists.
     */
    public static void addIceServers(String url, String username, String password) {
        XRTCPeerCore.addIceServer(url, username, password);
    }

    public static void resetIceServers() {
        XRTCPeerCore.resetIceServer();
    }

    /**
     * The EGL context is created here so that addVideoRenderContainer can build surface views
     * before initialized runs.
     */
    public XRTCManagerCore() {
        eglBase = EglBase.create();
        janusServer = "";
        renderBoxes = new ArrayList<>();
        renderProxies = new ArrayList<>();
        initialized = false;
        publisherRetryCount = 0;
        subscriberRetryCount = 0;
        rejoinAttempts = 0;
    }

    /**
     * Ignored after the first call until destroy clears the flag; a second call cannot change the
     * server or the settings.
     */
    public void initialized(@NonNull Context context, String janusServer, XRTCSetting rtcSetting) {
        if(initialized) {
            return;
        }
        // On the very first call roomState is still null, so this always notifies a listener that
        // is already registered.
        this.setRoomState(XRoomState.IDLE);
        this.rtcSetting = rtcSetting;

        // The caller's context is swapped for the application context before it is handed to the
        // long-lived audio manager and peer core.
        context = context.getApplicationContext();
        startAudioManager(context);

        peerCore = new XRTCPeerCore(context, this.rtcSetting, this);
        // eglBase is null only after destroy, because releaseResources nulls it.
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        peerCore.initialize(getEglContext());

        // With an empty server no room manager is built, and every method guarded by isInitialized
        // then returns without acting.
        if(!TextUtils.isEmpty(janusServer)) {
            this.janusServer = janusServer;
            //create manager instance
            roomManager = new XJanusRoomManager(this, this.rtcSetting, this.janusServer);
        }

        initialized = true;
    }

    public void destroy() {
        if(initialized) {
            KLog.i(TAG, "destroy begin");

            // Sent while the listener is still set, so the app receives the final IDLE before the
            // listener is dropped.
            setRoomState(XRoomState.IDLE);

            if(roomEventListener != null) {
                roomEventListener = null;
            }

            if(roomManager != null) {
                // The callback is detached before leaving, so the room manager's leave events
                // cannot reach this instance while it is being torn down.
                roomManager.setRoomManagerCallback(null);
                roomManager.leaveRoom();
                roomManager = null;
            }

            releaseResources();

            // Posted to the main looper, so the audio manager stops after destroy returns, and
            // audioManager stays non-null until that post runs.
            stopAudioManagerOnMainThread();

            initialized = false;

            KLog.i(TAG, "destroy end");
        }
    }

    /**
     * Logs a warning every time it returns false; it needs all three of the flag, the room manager
     * and the peer core.
     */
    public synchronized boolean isInitialized() {
        boolean valid = initialized
                && roomManager != null
                && peerCore != null;

        if(!valid) {
            KLog.w(TAG, "error: something is empty, please initialize first");
        }

        return valid;
    }

    public XRoomState getRoomState() {
        return roomState;
    }

    public void setRoomEventListener(XRTCRoomManagerEventListener listener) {
        this.roomEventListener = listener;
    }

    public void joinRoom(String userName, String roomId) {
        if(isInitialized()) {
            setRoomState(XRoomState.CONNECTING);

            // Connections from any earlier session are closed before signalling starts, so old
            // peer connections do not live on under the new room.
            peerCore.closeAllConnections();
            roomManager.joinRoom(userName, roomId);
        }
    }

    public void leaveRoom() {
        if(isInitialized()) {
            setRoomState(XRoomState.IDLE);

            // Connections are closed before the room is left, and the state is already IDLE, so
            // the CLOSED callbacks that follow find no CONNECTED state and recreateConnection
            // stops at once.
            peerCore.closeAllConnections();
            roomManager.leaveRoom();
        }
    }

    /**
     * Has no isInitialized check but needs eglBase, so it must not be called between destroy and
     * the next initialized.
     */
    public void addVideoRenderContainer(@NonNull XRTCVideoRenderBox box) {
        box.setVideoRenderSurfaceView(XRTCRenderManager.createRemoteSurfaceView(
                box.getContext(),
                getEglContext()
        ));

        // Adding to both lists together keeps the index pairing that muteVideoRender and
        // onMediaStreamAdded rely on.
        renderBoxes.add(box);
        renderProxies.add(new XRTCRenderProxy());
    }

    public void muteLocalAudio(boolean mute) {
        if(isInitialized()) {
            peerCore.setAudioMute(mute);
        }
    }

    public void muteLocalVideo(boolean mute) {
        if(isInitialized()) {
            peerCore.setVideoMute(mute);
        }
    }

    public void setBeautyEnable(boolean isEnable) {
        if(isInitialized()) {
            peerCore.setBeautyEnable(isEnable);
        }
    }

    public void muteRemoteAudio(boolean mute) {
        // Static and global: it mutes all remote playout and works without initialization.
        WebRtcAudioTrack.setSpeakerMute(mute);
    }

    public void muteVideoRender(@NonNull XRTCVideoRenderBox box, boolean mute) {
        // indexOf compares with equals, so a box that was never added gives -1 and only the log
        // line runs.
        int index = renderBoxes.indexOf(box);
        if(index >= 0 && !renderProxies.isEmpty()) {
            renderProxies.get(index).setRenderEnable(!mute);
        }
        else {
            KLog.i(TAG, "can not find this container, please use function" +
                    " addVideoRenderContainer to add this container first");
        }
    }

    public void sendDataMessage(ByteBuffer data, XRTCSendMessageCallback callback) {
        if(isInitialized()) {
            // The local publisher connection uses the local user id from the room manager as its
            // key.
            XPeerConnection connection = peerCore.getConnectionById(roomManager.getUserId());
            if(connection != null) {
                connection.sendDataMessage(data, callback);
                return;
            }
        }
        // Reached when the manager is not initialized or no publisher connection exists; a null
        // callback is allowed.
        if(callback != null) {
            callback.onMessageSend(false, "publish connection is empty");
        }
    }

    public void startPreviewCamera() {
        if(isInitialized()) {
            peerCore.startPreviewCamera();
        }
    }

    public void stopPreviewCamera() {
        if(isInitialized()) {
            peerCore.stopPreviewCamera();
        }
    }

    public void switchCamera(XCameraSwitchResultCallback callback) {
        if(isInitialized()) {
            peerCore.switchCamera(callback);
        }
    }

    public void publish() {
        if(!isInitialized()) {
            return;
        }

        String userId = roomManager.getUserId();

        // Republishing replaces the connection: the old publisher connection is closed and
        // unpublished before a new publish. recreateConnection relies on this for its retries.
        if(peerCore.hasConnection(userId)) {
            peerCore.closeConnection(userId);
            roomManager.unPublish();
        }

        // Audio and video flags come from the settings given to initialized, not from any mute
        // state.
        boolean enableAudio = rtcSetting.isAudioEnabled();
        boolean enableVideo = rtcSetting.isVideoEnabled();

        roomManager.publish(enableAudio, enableVideo);
    }

    public void unpublish() {
        if(isInitialized()) {
            this.setRoomState(XRoomState.IDLE);

            // State goes to IDLE before the connection closes, so recreateConnection will not try
            // to republish it.
            peerCore.closeConnection(roomManager.getUserId());
            roomManager.unPublish();
        }
    }

    public void subscribe(String userId) {
        if(!isInitialized()) {
            return;
        }

        // Same replace-then-request pattern as publish, so subscribe also serves as the subscriber
        // retry in recreateConnection.
        if(peerCore.hasConnection(userId)) {
            peerCore.closeConnection(userId);
            roomManager.unSubscribe(userId);
        }

        roomManager.subscribe(userId);
    }

    public void unsubscribe(String userId) {
        if(isInitialized()) {
            peerCore.closeConnection(userId);
            roomManager.unSubscribe(userId);
        }
    }

    /**
     * Rebuilds signalling from scratch: all connections are closed, the old room manager is
     * detached and left, and a new XJanusRoomManager joins on the given server. The state stays
     * RECONNECTING until onRoomConnectedEvent.
     */
    public void rejoinRoom(String janusServer, String userName, String roomId) {
        KLog.i(TAG, "re-join room");

        if(isInitialized()) {
            this.setRoomState(XRoomState.RECONNECTING);
            this.janusServer = janusServer;

            peerCore.closeAllConnections();
            roomManager.setRoomManagerCallback(null);
            roomManager.leaveRoom();
            roomManager = new XJanusRoomManager(this, rtcSetting, janusServer);
            roomManager.joinRoom(userName, roomId);
        }
    }

    /**
     * Returns a new empty list rather than null when there is no room manager.
     */
    public ArrayList<String> getUserList() {
        return roomManager != null ? roomManager.getUserIdList() : new ArrayList<String>();
    }

    /**
     * The first-frame callback only logs; rendering itself starts once the proxy has a target.
     */
    private void bindRenderProxy(String userId, XRTCRenderProxy proxy, XRTCSurfaceView surfaceView) {
        if(isInitialized()) {
            proxy.setRenderTarget(surfaceView);
            proxy.setFirstFrameCallback(() -> KLog.i(TAG, "first frame rendering, user id = " + userId));
        }
    }

    /**
     * Does nothing when the user has no connection, so callers may call it without checking first.
     */
    private void closeRemoteConnection(String userId) {
        if(isInitialized() && peerCore.hasConnection(userId)) {
            KLog.d(TAG, "close peer connection: user id " + userId);
            peerCore.closeConnection(userId);
        }
    }

    /**
     * Teardown order: proxies are disabled and detached, then the peer core is closed, then the
     * surface views are released, and last the EGL context that they were built on.
     */
    private void releaseResources() {
        for(XRTCRenderProxy proxy : renderProxies) {
            proxy.setRenderEnable(false);
            proxy.setRenderTarget(null);
        }
        renderProxies.clear();

        if(peerCore != null) {
            KLog.i(TAG, "stop RTCPeerCore begin");
            peerCore.close();
            peerCore = null;
            KLog.i(TAG, "stop RTCPeerCore end");
        }

        KLog.i(TAG, "stop surface render begin");
        for(XRTCVideoRenderBox box : renderBoxes) {
            // The cast holds for views created in addVideoRenderContainer; a box whose view was
            // set some other way would fail here.
            XRTCSurfaceView surfaceView = (XRTCSurfaceView) box.getVideoRenderSurfaceView();
            if(surfaceView != null) {
                surfaceView.release();
            }

            box.setVideoRenderSurfaceView(null);
        }
        renderBoxes.clear();
        KLog.i(TAG, "stop surface render end");

        // initialized creates a new eglBase when this instance is initialized again after destroy.
        eglBase.release();
        eglBase = null;
    }

    /**
     * Throws NullPointerException if eglBase has been released and not yet recreated.
     */
    private EglBase.Context getEglContext() {
        return eglBase.getEglBaseContext();
    }

    private void recreateConnection(@NonNull XPeerConnection connection) {
        // Retries are only made from CONNECTED, so failures reported during IDLE or RECONNECTING
        // (for example while leaving or rejoining) are dropped.
        if(roomState != XRoomState.CONNECTED) {
            KLog.w(TAG, "invalid room state, cancel re-create connection");
            return;
        }

        String userId = connection.getConnectionId();

        // The local user id marks the publisher; any other id is treated as a subscriber.
        if(roomManager.getUserId().equals(userId)) {
            publisherRetryCount++;
            // Example: the publisher fails four times without ICE ever reaching CONNECTED. Counts
            // 1 to 3 call publish(), and count 4 goes to tryRejoinRoom.
            if(publisherRetryCount <= MAX_RETRY_TIMES) {
                KLog.w(TAG, "re-create publisher, id = " + userId
                        + " for the " + publisherRetryCount + "'st time");
                publish();
            }
            else {
                // tryRejoinRoom returns false when it started a rejoin, so onError fires only when
                // no rejoin was possible or the rejoin budget is used up.
                if(tryRejoinRoom()) {
                    if(roomEventListener != null) {
                        roomEventListener.onError(XRTCErrorCode.ERROR_CONNECTION_FATAL,
                                "connection error, reconnect room for " + MAX_RETRY_TIMES + " times");
                    }
                }
            }
        }
        else {
            subscriberRetryCount++;
            // The count is shared, so three failures spread across different remote users also use
            // up the subscriber budget.
            if(subscriberRetryCount <= MAX_RETRY_TIMES) {
                KLog.w(TAG, "re-create subscriber, id = " + userId
                        + " for the " + subscriberRetryCount + "'st time");
                subscribe(userId);
            }
            else {
                if(tryRejoinRoom()) {
                    if(roomEventListener != null) {
                        roomEventListener.onError(XRTCErrorCode.ERROR_CONNECTION_FATAL,
                                "connection error, reconnect room for " + MAX_RETRY_TIMES + " times");
                    }
                }
            }
        }
    }

    private void handleRoomConnected() {
        setRoomState(XRoomState.CONNECTED);
        if(roomEventListener != null) {
            roomEventListener.onRoomConnected();
        }
    }

    private void startAudioManager(Context context) {
        audioManager = RTCAudioManager.create(context);
        // The device-change callback only logs; no device is chosen here.
        audioManager.start((device, set) -> KLog.i(TAG, "onAudioManagerDevicesChanged: " + set
                + ", selected: " + device));
    }

    private void stopAudioManager() {
        audioManager.stop();
        audioManager = null;
    }

    private void stopAudioManagerOnMainThread() {
        if(audioManager != null)
        {
            // The stop is run on the main looper rather than on the thread that called destroy.
            Handler mainThreadHandler = new Handler(Looper.getMainLooper());
            mainThreadHandler.post(this::stopAudioManager);
        }
    }

    /**
     * Returns true to mean give up and report the error. It returns true when not initialized,
     * when rejoinAttempts passes 3, or when the user id or room id is empty. Example: the fourth
     * call raises rejoinAttempts to 4, which is above 3, so it returns true without rejoining.
     */
    private boolean tryRejoinRoom() {
        if(!isInitialized()) {
            return true;
        }

        rejoinAttempts++;

        if(rejoinAttempts <= MAX_RETRY_TIMES) {
            String userId = roomManager.getUserId();
            String roomId = roomManager.getRoomId();
            // The room manager's user id is passed as the userName argument of rejoinRoom.
            if(!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(roomId)) {
                rejoinRoom(janusServer, userId, roomId);
                return false;
            }
        }

        return true;
    }

    private void setRoomState(XRoomState newState) {
        // Setting the same state twice is silent, so repeated IDLE calls from several teardown
        // paths notify only once.
        if(roomState != newState) {
            roomState = newState;
            if(roomEventListener != null) {
                roomEventListener.onRoomStateChange(newState);
            }
        }
    }

    //map call back from manager
    @Override
    public void onRoomConnectedEvent() {
        // A successful join gives back the full rejoin budget.
        rejoinAttempts = 0;
        handleRoomConnected();
    }

    /**
     * A reconnect event from the room manager is shown as RECONNECTING, not CONNECTED; CONNECTED
     * comes only from onRoomConnectedEvent.
     */
    @Override
    public void onRoomReconnectedEvent() {
        setRoomState(XRoomState.RECONNECTING);
    }

    @Override
    public void onRoomDisconnectedEvent(String errMsg) {
        // Only the state changes here; connections are not closed.
        setRoomState(XRoomState.IDLE);
    }

    @Override
    public void onRemoteUserConnectedEvent(long remoteUserId) {
        KLog.i(TAG, "on remote user " + remoteUserId + " connected");
    }

    @Override
    public void onRemoteUserDisconnected(String userId) {
        KLog.i(TAG, "user id " + userId + " was leaved");

        // The connection check means onRemoteUserUnpublished fires only for users that were
        // actually subscribed.
        if(isInitialized() && peerCore.hasConnection(userId)) {
            closeRemoteConnection(userId);

            if(roomEventListener != null) {
                roomEventListener.onRemoteUserUnpublished(userId);
            }
        }
    }

    @Override
    public void onRemoteUserPublishedEvent(String userId) {
        KLog.i(TAG, "on remote user " + userId + " published");

        if(roomEventListener != null) {
            roomEventListener.onRemoteUserPublished(userId);
        }
    }

    @Override
    public void onRemoteUserUnpublishedEvent(String userId) {
        if(!isInitialized()) {
            return;
        }

        closeRemoteConnection(userId);

        if(roomEventListener != null) {
            // An unpublish of the local user id is reported as the app's own unpublish; any other
            // id is reported as a remote user leaving.
            if(roomManager != null && roomManager.getUserId().equals(userId)) {
                roomEventListener.onUnpublished();
            }
            else {
                roomEventListener.onRemoteUserUnpublished(userId);
            }
        }
    }

    @Override
    public void onRemoteUserSubscribedEvent(String userId, String sdpType, String sdp) {
        // Has no isInitialized guard, so it needs peerCore to be non-null. An existing connection
        // gets the new remote description; otherwise a subscriber connection is built from the
        // remote SDP.
        if(peerCore.hasConnection(userId)) {
            KLog.w(TAG, "connection for remote user id " + userId +
                    " has already existed, update it");
            peerCore.setRemoteDescription(userId, sdpType, sdp);
        }
        else {
            peerCore.createPeerConnection(userId, false, sdp);
        }
    }

    @Override
    public void onRoomErrorEvent(int errCode, String errMsg) {
        KLog.w(TAG, "room manager ran into error");

        // The room manager is kept, so a later joinRoom can reuse it.
        setRoomState(XRoomState.IDLE);

        if(peerCore != null) {
            peerCore.closeAllConnections();
        }

        if(roomEventListener != null) {
            roomEventListener.onError(errCode, "room manager error, " + errMsg);
        }
    }

    @Override
    public void onLocalUserJoinedEvent(String userId) {
        // The publisher connection is created with true and an empty SDP; remote connections are
        // created with false and the remote SDP.
        if(peerCore.hasConnection(userId)) {
            KLog.i(TAG, "connection for user id " + userId + " has already existed");
        }
        else {
            peerCore.createPeerConnection(userId, true, "");
        }
    }

    @Override
    public void onLocalUploadSlowEvent(String userId) {
        KLog.w(TAG, "connection for user id " + userId + " is slow");
    }

    @Override
    public void onUserKickedOutEvent(String userId) {
        KLog.i(TAG, "user id " + userId + " was kicked out");

        if(isInitialized()) {
            if(roomManager.getUserId().equals(userId)) {
                // leaveRoom also closes all connections and sets IDLE, so the next
                // setRoomState(IDLE) is silent.
                peerCore.closeAllConnections();

                leaveRoom();

                setRoomState(XRoomState.IDLE);
            }
            else {
                peerCore.closeConnection(userId);
            }
        }

        // The listener is told about the kick even when the manager is not initialized.
        if(roomEventListener != null) {
            roomEventListener.onUserKickedOut(userId);
        }
    }

    @Override
    public void onReceiveSdpEvent(String userId, String sdpType, String sdp) {
        if(!isInitialized()) {
            return;
        }

        // An SDP for an unknown local user id is only logged; an SDP for an unknown remote user id
        // creates a subscriber connection from it.
        if(peerCore.hasConnection(userId)) {
            peerCore.setRemoteDescription(userId, sdpType, sdp);
        }
        else {
            KLog.w(TAG, "can not found connection for id " + userId);

            //check whether peer a new one
            if(!roomManager.getUserId().equals(userId)) {
                KLog.w(TAG, "create a new connection for this user");
                peerCore.createPeerConnection(userId, false, sdp);
            }
        }
    }

    //map call back from peer connection
    @Override
    public void onIceCandidateGathered(XPeerConnection pc, String id, String sdp,
                                       int sdpMLineIndex) {
        // Local ICE candidates are trickled through the room manager, keyed by the connection id.
        if(isInitialized()) {
            roomManager.sendLocalCandidate(pc.getConnectionId(), id, sdp, sdpMLineIndex);
        }
    }

    @Override
    public void onIceCandidateComplete(XPeerConnection pc) {
        if(isInitialized()) {
            roomManager.sendLocalCandidateComplete(pc.getConnectionId());
        }
    }

    @Override
    public void onIceConnectionChange(XPeerConnection pc, PeerConnection.IceConnectionState state) {
        switch (state) {
            // The retry counters are reset inside the listener check, so they are reset only while
            // a listener is registered.
            case CONNECTED:
                String userId = pc.getConnectionId();

                KLog.d(TAG, "ice connected, user id = " + userId);

                if(roomEventListener != null) {
                    if(userId.equals(roomManager.getUserId())) {
                        publisherRetryCount = 0;
                        roomEventListener.onPublished();
                    }
                    else {
                        subscriberRetryCount = 0;
                        roomEventListener.onSubscribed(userId);
                    }
                }
                break;
            // A remote failure is first reported as that user unpublishing, then the connection is
            // retried through recreateConnection.
            case FAILED:
                KLog.w(TAG, "ice connect fail, user id = " + pc.getConnectionId());

                String userId2 = pc.getConnectionId();

                if(roomEventListener != null) {
                    if(roomManager != null) {
                        if(!roomManager.getUserId().equals(userId2)) {
                            roomEventListener.onRemoteUserUnpublished(userId2);
                        }
                    }
                }

                // re-create peer connection
                recreateConnection(pc);

                break;
            case DISCONNECTED:
                KLog.i(TAG, "ice disconnect, user id = " + pc.getConnectionId());
                break;
            // Closing the local user's connection is reported as onUnpublished; any other id is
            // reported as a remote unpublish.
            case CLOSED:
                if(roomEventListener != null) {
                    String connectionId = pc.getConnectionId();

                    if(null != roomManager && roomManager.getUserId().equals(connectionId)) {
                        roomEventListener.onUnpublished();
                    } else {
                        roomEventListener.onRemoteUserUnpublished(connectionId);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRemoteMessageReceived(XPeerConnection pc, byte[] data) {
        KLog.d(TAG, "on message received, length = " + data.length);

        if(roomEventListener != null) {
            roomEventListener.onRemoteMessageReceived(pc.getConnectionId(), data);
        }
    }

    @Override
    public void onMediaStreamAdd(XPeerConnection pc, MediaStream mediaStream) {
        if(!isInitialized()) {
            return;
        }

        String userId = pc.getConnectionId();

        // A stream with no video track takes the audio-only branch, and the listener is then told
        // hasVideo is false.
        boolean isAudioAdd = mediaStream.audioTracks.size() > 0;
        boolean isVideoAdd = mediaStream.videoTracks.size() > 0;

        if(isVideoAdd) {
            if(roomEventListener != null) {
                // The listener picks the box to render into; it must be a box that was added with
                // addVideoRenderContainer.
                XRTCVideoRenderBox container = roomEventListener.onMediaStreamAdded(
                        userId,
                        isAudioAdd,
                        true
                );

                if(container == null) {
                    KLog.w(TAG, "callback video render container is empty");
                    return;
                }

                int index = renderBoxes.indexOf(container);
                // The proxy paired with the box by index is attached to the stream and then
                // pointed at that box's surface view.
                if(index >= 0 && !renderProxies.isEmpty()) {
                    XRTCRenderProxy proxy = renderProxies.get(index);
                    peerCore.attachToRemoteStream(proxy, mediaStream);

                    XRTCSurfaceView surfaceView = (XRTCSurfaceView) container.getVideoRenderSurfaceView();
                    bindRenderProxy(userId, proxy, surfaceView);
                }
                else {
                    KLog.w(TAG, "can not find this container, please use function" +
                            " addVideoRenderContainer to add this container first");
                }
            }
        }
        else {
            KLog.i(TAG, "no video track: user id = " + userId);

            if(roomEventListener != null) {
                // For audio-only streams the returned box is ignored.
                roomEventListener.onMediaStreamAdded(userId, isAudioAdd, false);
            }
        }
    }

    @Override
    public void onMediaStreamRemove(XPeerConnection pc, MediaStream mediaStream) {
        // Only the listener is told; the render proxy keeps its target.
        if(roomEventListener != null) {
            roomEventListener.onMediaStreamRemoved(pc.getConnectionId());
        }
    }

    @Override
    public void onLocalSdpGenerate(XPeerConnection pc, String sdpType, String sdp) {
        // Local offers and answers go to Janus through the room manager, keyed by the connection
        // id.
        if(isInitialized()) {
            roomManager.sendLocalSdp(pc.getConnectionId(), sdpType, sdp);
        }
    }

    @Override
    public void onPeerConnectionError(XPeerConnection pc, int errCode, String errMsg) {
        // Example: code 5 on connection "u1" with message "x" gives "connection error, code = 5,
        // user id = u1, desc = x".
        String errorDesc = "connection error, code = " + errCode;
        if(pc != null) {
            errorDesc += ", user id = " + pc.getConnectionId();
        }
        errorDesc += ", desc = " + errMsg;

        KLog.w(TAG, errorDesc);

        if(!isInitialized()) {
            return;
        }

        // errors 4097 and 4099, or a missing connection, are treated as fatal
        int code;
        if(pc == null || errCode == 4097 || errCode == 4099) {
            code = XRTCErrorCode.ERROR_CONNECTION_FATAL;
        }
        else {
            // Code 0 marks a recoverable error, and pc is known to be non-null here, which
            // recreateConnection needs.
            code = 0;
        }

        // Fatal errors are only reported to the listener and never retried.
        if(code == XRTCErrorCode.ERROR_CONNECTION_FATAL) {
            if(roomEventListener != null) {
                roomEventListener.onError(code, errorDesc);
            }
        }
        else {
            this.recreateConnection(pc);
        }
    }

    @Override
    public void onConnectionFactoryCreated() {
        // The camera preview starts as soon as the peer core has its connection factory.
        this.startPreviewCamera();
    }

    @Override
    public void onPeerConnectionStatisticReady(XPeerConnection pc) {
        // Only the connection id is passed on; the listener has to fetch the statistics itself.
        if(roomEventListener != null) {
            roomEventListener.onStatisticsUpdate(pc.getConnectionId());
        }
    }
}
