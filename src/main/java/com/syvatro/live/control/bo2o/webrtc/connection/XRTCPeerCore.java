/*
 * Drives WebRTC peer connections on a dedicated worker thread: the constructor starts a
 * HandlerThread, and initialize, createPeerConnection, preview start/stop and close post their
 * work to it, so initialize must be called before any connection is created. initializeCore builds
 * the PeerConnectionFactory, picking the audio module and video encoder from the setting, and then
 * the connection and media managers that share it. setupConnection creates or reuses a connection
 * by id and either makes an offer or applies the remote offer and answers. The ICE server list is
 * static and shared by every instance, and the remaining public methods act on the caller's thread
 * through the two managers.
 */
package com.syvatro.live.control.bo2o.webrtc.connection;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.syvatro.live.control.bo2o.webrtc.XCameraSwitchResultCallback;
import com.syvatro.live.control.bo2o.webrtc.XRTCSetting;
import com.syvatro.live.util.KLog;

import java.util.LinkedList;

import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSink;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.audio.LegacyAudioDeviceModule;
import org.webrtc.voiceengine.WebRtcAudioManager;
import org.webrtc.voiceengine.WebRtcAudioTrack;
import org.webrtc.voiceengine.WebRtcAudioUtils;

public class XRTCPeerCore {

    private Context context;

    private XRTCConnectionEvents connectionEvents;

    private Handler handler;

    /**
     * Set at the end of initializeCore and cleared at the start of closeCore; logFromWebRtc uses
     * it to decide whether to hand log lines to the worker thread.
     */
    private boolean initialized = false;

    private XRTCSetting setting;

    private PeerConnectionFactory peerConnectionFactory;

    private XMediaManagerCore mediaManager;

    private XPeerConnectionManager connectionManager;

    private EglBase.Context eglContext;

    /**
     * Static, so servers added through addIceServer apply to connections of every instance; each
     * connection is built from whatever the list holds at that moment.
     */
    private static LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();

    public XRTCPeerCore(@NonNull Context context, XRTCSetting setting, XRTCConnectionEvents connectionEvents) {
        this.context = context;
        this.connectionEvents = connectionEvents;
        this.setting = setting;

        //初始化iceServers
        if(iceServers.isEmpty())
            resetIceServer();

        //初始化worker thread
        HandlerThread workerThread = new HandlerThread("RTCPeerCore");
        // All tasks posted through handler run one at a time, in posting order, on this single
        // thread, so an initialize posted before createPeerConnection finishes first.
        workerThread.start();
        handler = new Handler(workerThread.getLooper());
    }

    /**
     * Runs on the worker thread. An offerer only creates an offer; an answerer must first set
     * remoteSdp as the remote "offer" description, because an answer is generated against it. A
     * null connection (null id or manager failure) is only logged here.
     */
    private void setupConnection(String id, boolean isOfferer, String remoteSdp) {
        KLog.i("RTCPeerCore", "create connection for id " + id);

        XPeerConnection connection = getOrCreateConnection(id, isOfferer);

        if (connection != null) {
            if(isOfferer) {
                connection.createOffer(new MediaConstraints());
            } else {
                connection.setRemoteSdp("offer", remoteSdp);
                connection.createAnswer(new MediaConstraints());
            }
        } else {
            KLog.e("RTCPeerCore", "create peer connection fail for id " + id);
        }
    }

    public static void addIceServer(String url, String username, String password) {
        // Inserted at the head, so the most recently added server comes first in the list given to
        // new connections.
        iceServers.addFirst(new PeerConnection.IceServer(url, username, password));
    }

    /**
     * Used when the setting is null or does not ask for the legacy module; it blacklists OpenSL ES
     * and turns off the hardware echo canceler and noise suppressor of the Java audio module.
     */
    private AudioDeviceModule createHardwareAudioDeviceModule() {
        KLog.i("RTCPeerCore", "Disable OpenSL ES audio even if device supports it");
        WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true /* enable */);
        return JavaAudioDeviceModule.builder(context)
                .setUseHardwareAcousticEchoCanceler(false)
                .setUseHardwareNoiseSuppressor(false)
                .createAudioDeviceModule();
    }

    /**
     * Legacy path: sets the global switches that make WebRTC use its own echo cancellation and
     * noise suppression instead of the device's built-in ones.
     */
    private AudioDeviceModule createLegacyAudioDeviceModule() {
        KLog.i("RTCPeerCore", "Disable OpenSL ES audio even if device supports it");
        WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true /* enable */);
        KLog.i("RTCPeerCore", "Disable built-in AEC even if device supports it");
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
        KLog.i("RTCPeerCore", "Disable built-in NS even if device supports it");
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(true);
        return new LegacyAudioDeviceModule();
    }


    /**
     * Returns true whenever mediaManager exists, creating the local stream first if absent; it
     * does not check that the creation produced a stream.
     */
    private boolean ensureLocalMediaStream(){
        boolean result = false;
        if(mediaManager != null){
            if(mediaManager.getLocalMediaStream() == null)
                mediaManager.createLocalMediaStream();

            result = true;
        }
        return result;
    }

    private void initPeerConnectionFactory(Context context) {
        KLog.i("RTCPeerCore", "peer connection factory creating...");
        String fieldTrials = "";

        // Each field trial is a "name/value/" pair, and pairs are simply concatenated into one
        // string.
        fieldTrials += "WebRTC-FlexFEC-03-Advertised/Enabled/WebRTC-FlexFEC-03/Enabled/";
        fieldTrials += "WebRTC-Audio-MinimizeResamplingOnMobile/Enabled/";

        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions
                .builder(context)
                .setEnableInternalTracer(false)
                .setFieldTrials(fieldTrials)
                .setInjectableLogger(this::logFromWebRtc, Logging.Severity.LS_ERROR)
                .createInitializationOptions());

        AudioDeviceModule audioModule = setting != null && setting.isUseLegacyAudioDevice()
                ? createLegacyAudioDeviceModule()
                : createHardwareAudioDeviceModule();

        // With hardware codecs the encoder factory needs eglContext, which is why initializeCore
        // stores it before calling this method. Decoding always uses the software factory.
        VideoEncoderFactory encoderFactory = setting.isHWCodecEnabled()
                ? new DefaultVideoEncoderFactory(eglContext, /* enableIntelVp8Encoder */true, /* enableH264HighProfile */false)
                : new SoftwareVideoEncoderFactory();

        SoftwareVideoDecoderFactory decoderFactory = new SoftwareVideoDecoderFactory();
        peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(new PeerConnectionFactory.Options())
                .setAudioDeviceModule(audioModule)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        audioModule.release();

        WebRtcAudioTrack.setSpeakerMute(false);
        KLog.i("RTCPeerCore", "peer connection factory created.");
    }

    /**
     * Before building a connection it makes sure local media exists: with no local stream it
     * builds media constraints and starts capture unless capture is already initialized. An
     * existing connection for the id is returned as it is; only a newly created one gets the
     * events callback, and only for an offerer the local stream.
     */
    private XPeerConnection getOrCreateConnection(String id, boolean isOfferer) {
        if(null == id){
            KLog.e("RTCPeerCore", "create connection error, connection id is null");
            return null;
        }

        if(mediaManager.getLocalMediaStream() == null) {
            mediaManager.createMediaConstrains();
            if(!mediaManager.checkCaptureInitialized())
                startLocalCapture();
        }

        if (isOfferer && !ensureLocalMediaStream()) {
            KLog.w("RTCPeerCore", "create local media stream fail");
        }

        XPeerConnection connection = getConnectionById(id);
        if (connection == null) {
            // Falls back to one default STUN entry with empty credentials, so a connection is
            // never built from an empty server list.
            if(iceServers.isEmpty())
                addIceServer("stun:stun.voip.eutelia.it:3478", "", "");

            connection = connectionManager.createPeerConnection(id, iceServers);
            if (connection != null){
                connection.setPeerConnectionEventsCallback(connectionEvents);
                if(isOfferer){
                    connection.addMediaStream(mediaManager.getLocalMediaStream());
                }
            }
            else if(connectionEvents != null){
                // Failure is reported with code 4097 and a null connection, since none exists.
                connectionEvents.onPeerConnectionError(null, 4097, "create peer connection fail");
            }
        }
        return connection;
    }

    public boolean hasConnection(String id){
        return getConnectionById(id) != null;
    }

    /**
     * connectionManager is null before initializeCore and after closeCore, so lookups then return
     * null and callers such as addIceCandidate do nothing.
     */
    public XPeerConnection getConnectionById(String id) {
        return (connectionManager == null ? null : connectionManager.get(id));
    }

    /**
     * Runs on the worker thread through close(). Quitting the looper lets this task finish, but
     * tasks posted later are not run. Connections and media are closed before the factory that
     * built them is disposed, and the fields are nulled so the null-checking public methods become
     * no-ops.
     */
    private void closeCore() {
        KLog.i("RTCPeerCore", "RTCCore closing...");
        initialized = false;
        handler.getLooper().quit();
        connectionManager.closeAllConnections();
        mediaManager.close();
        peerConnectionFactory.dispose();

        connectionManager = null;
        mediaManager = null;
        peerConnectionFactory = null;
        connectionEvents = null;

        PeerConnectionFactory.stopInternalTracingCapture();
        PeerConnectionFactory.shutdownInternalTracer();
        KLog.i("RTCPeerCore", "RTCCore closed");
    }

    private void createPeerConnectionInternal(String id, boolean isOfferer, String remoteSdp) {
        setupConnection(id, isOfferer, remoteSdp);
    }

    /**
     * Called on WebRTC's own threads. Once initialized, the message is handed to the worker
     * thread; before that it is logged directly on the calling thread.
     */
    private void logFromWebRtc(String message, Logging.Severity severity, String tag) {
        if(initialized)
            handler.post(() -> logWebRtcMessage(tag, message));
        else
            logWebRtcMessage(tag, message);
    }

    private void initializeCore(EglBase.Context eglContext) {
        this.eglContext = eglContext;

        initPeerConnectionFactory(context);

        connectionManager = new XPeerConnectionManager(setting, peerConnectionFactory);
        mediaManager = new XMediaManagerCore(context, setting, peerConnectionFactory);

        initialized = true;

        if(connectionEvents != null)
            connectionEvents.onConnectionFactoryCreated();

        KLog.i("RTCPeerCore", "RTCCore initialized.");
    }

    /**
     * Drops messages whose tag exactly equals one of the four listed file names; an empty tag is
     * replaced by the class tag. Every remaining message goes out at error level.
     */
    private static void logWebRtcMessage(String tag, String message){
        final String[] filterTags = new String[]{"port.cc", "stunport.cc", "p2ptransportchannel.cc", "basicportallocator.cc"};
        if(TextUtils.isEmpty(tag)){
            tag = "RTCPeerCore";
        }else{
            for(int i = 0; i < filterTags.length; ++i){
                if(filterTags[i].equals(tag))
                    return;
            }
        }
        KLog.e(tag, message);
    }

    /**
     * Clears the list for all instances; the next connection then uses the default STUN entry
     * unless a server is added again.
     */
    public static void resetIceServer() {
        iceServers.clear();
    }

    /**
     * Creates the video source from the stored EGL context before starting capture on it.
     */
    private void startLocalCapture(){
        if(mediaManager != null){
            mediaManager.createVideoSource(eglContext);
            mediaManager.startVideoCapture();
        }
    }

    private void stopLocalCapture(){
        if(mediaManager != null){
            mediaManager.stopVideoCapture();
        }
    }

    /**
     * Runs on the caller's thread, not the worker; a candidate for an unknown id is dropped
     * without notice.
     */
    public void addIceCandidate(String id, String candidate, String sdpMid, int sdpMLineIndex) {
        XPeerConnection connection = getConnectionById(id);
        if (connection != null) {
            connection.addIceCandidate(new IceCandidate(sdpMid, sdpMLineIndex, candidate));
        }
    }

    public void attachToRemoteStream(VideoSink videoSink, MediaStream remoteStream) {
        if(mediaManager != null)
            mediaManager.attachVideoRendererToMediaStream(videoSink, remoteStream);
    }

    /**
     * Asynchronous: returns before anything is released.
     */
    public void close() {
        handler.post(()->closeCore());
    }

    public void closeAllConnections() {
        if(connectionManager != null){
            connectionManager.closeAllConnections();
        }
    }

    public void closeConnection(String id){
        if(connectionManager != null){
            connectionManager.closeConnection(id);
        }
    }

    /**
     * Asynchronous; the outcome is reported through connectionEvents, not returned.
     */
    public void createPeerConnection(String id, boolean isOfferer, String remoteSdp){
        handler.post(() -> createPeerConnectionInternal(id, isOfferer, remoteSdp));
    }

    public void initialize(EglBase.Context eglContext) {
        handler.post(() -> initializeCore(eglContext));
    }

    public void setAudioMute(boolean mute) {
        if(mediaManager != null)
            mediaManager.setAudioMute(mute);
    }

    public void setBeautyEnable(boolean enable) {
        if(mediaManager != null)
            mediaManager.setBeautyEnable(enable);
    }

    /**
     * type is passed on unchanged, e.g. "answer" when this side made the offer.
     */
    public void setRemoteDescription(String id, String type, String sdp) {
        XPeerConnection connection = getConnectionById(id);
        if (connection != null) {
            connection.setRemoteSdp(type, sdp);
        }
    }

    public void setVideoMute(boolean mute) {
        if(mediaManager != null)
            mediaManager.setVideoMute(mute);
    }

    public void startPreviewCamera(){
        KLog.i("RTCPeerCore", "start preview camera");
        handler.post(() -> startLocalCapture());
    }
    public void stopPreviewCamera(){
        KLog.i("RTCPeerCore", "stop preview camera");
        handler.post(() -> stopLocalCapture());
    }

    public void switchCamera(XCameraSwitchResultCallback callback) {
        if(mediaManager != null)
            mediaManager.switchCamera(callback);
    }
}
