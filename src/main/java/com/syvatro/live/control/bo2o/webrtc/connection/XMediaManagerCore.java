/*
 * Owns the local media pipeline: the camera capturer, video and audio sources and tracks, and the
 * local MediaStream. All of these are built from a shared PeerConnectionFactory and XRTCSetting.
 * The expected order is createMediaConstrains and createVideoSource, which opens the camera and
 * wires its frames into the source (optionally through the beauty filter), then
 * createLocalMediaStream, then startVideoCapture; close tears everything down. Mute, renderer
 * attach, camera switch and capture start are posted to a private HandlerThread, while the create
 * methods and close run on the caller's thread. startPending plus the synchronized start and stop
 * keep a queued start from running after a stop.
 */
package com.syvatro.live.control.bo2o.webrtc.connection;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.syvatro.live.control.bo2o.webrtc.XCameraSwitchResultCallback;
import com.syvatro.live.control.bo2o.webrtc.XRTCSetting;
import com.syvatro.live.control.bo2o.webrtc.XVideoFormat;
import com.syvatro.live.control.bo2o.webrtc.renderer.XRTCRenderManager;
import com.syvatro.live.util.KLog;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public final class XMediaManagerCore {
    /**
     * Bound to the "MediaManagerCore" thread started in the constructor. close quits its looper,
     * which drops tasks still queued as well as any posted later.
     */
    private Handler handler;
    private XRTCSetting setting;
    private PeerConnectionFactory peerConnectionFactory;
    private XCameraManager cameraManager;
    private XRTCRenderManager renderManager;

    private VideoTrack videoTrack;
    private VideoSource videoSource;
    private AudioTrack audioTrack;
    private AudioSource audioSource;
    private MediaStream localStream;
    private SurfaceTextureHelper surfaceTextureHelper;

    private CameraVideoCapturer cameraCapturer;
    private MediaConstraints audioConstraints;
    private MediaConstraints videoConstraints;
    /**
     * True until capture starts and again after stopVideoCapture. stopVideoCapture calls
     * stopCapture only while this is false.
     */
    private boolean captureStopped = true;
    /**
     * Set when a start is requested and cleared by stopVideoCapture, so a start task still queued
     * when stop is called does not begin capture.
     */
    private volatile boolean startPending = false;

    /**
     * Runtime switch checked for every captured frame. It only matters when createVideoSource
     * installed the wrapping observer, which happens when the setting had beautify on at that
     * time.
     */
    private boolean beautyEnabled = false;
    /**
     * Created lazily on the first frame that needs filtering, and released in close.
     */
    private XBeautyHelper beautyHelper;

    public XMediaManagerCore(Context context, XRTCSetting setting, PeerConnectionFactory peerConnectionFactory){
        this.setting = setting;
        this.localStream = null;
        this.peerConnectionFactory = peerConnectionFactory;
        this.cameraManager = new XCameraManager(context, setting);
        this.renderManager = new XRTCRenderManager();

        HandlerThread handlerThread = new HandlerThread("MediaManagerCore");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private void attachVideoRender(VideoSink videoRender, MediaStream mediaStream){
        renderManager.attachVideoRenderToMediaStream(videoRender, mediaStream);
    }

    private void updateAudioMute(boolean mute){
        if(audioTrack != null){
            audioTrack.setEnabled(!mute);
        }
    }

    private void updateVideoMute(boolean mute){
        if(videoTrack != null){
            videoTrack.setEnabled(!mute);
        }
    }

    /**
     * Runs on the handler thread. Being synchronized with stopVideoCapture means the startPending
     * check and startCapture cannot interleave with a stop, so a stop issued after the post wins.
     * Capture uses the preview format, for example 320x240 at 20 fps by default.
     */
    private synchronized void startCapturing(){
        if(!startPending){
            return;
        }

        if(videoSource != null && captureStopped){
            captureStopped = false;
        }

        if(cameraCapturer != null && setting != null) {
            KLog.i("MediaManagerCore", "start video capture");
            XVideoFormat videoPreviewFormat = setting.getVideoPreviewFormat();
            cameraCapturer.startCapture(videoPreviewFormat.width, videoPreviewFormat.height, videoPreviewFormat.frameRate);
            captureStopped = false;
        }
    }

    private void doSwitchCamera(XCameraSwitchResultCallback switchResultCallback){
        if(cameraManager != null){
            cameraManager.switchCamera(switchResultCallback);
        }
    }

    /**
     * The attach runs later on the handler thread, using the sink and stream exactly as passed.
     */
    public void attachVideoRendererToMediaStream(final VideoSink videoRender, final MediaStream mediaStream){
        KLog.d("MediaManagerCore", "schedule attaching video render to media stream (" + mediaStream + ")");
        handler.post(new Runnable() {
            @Override
            public void run() {
                attachVideoRender(videoRender, mediaStream);
            }
        });
    }

    public boolean checkCaptureInitialized(){
        return cameraCapturer != null;
    }

    /**
     * The looper is quit first so queued mute, start or switch tasks cannot touch objects being
     * disposed. The stream goes before the sources. Capture is stopped before the capturer is
     * disposed. The surface helper goes after the capturer and source that feed from it, and the
     * beauty helper goes last.
     */
    public void close(){
        handler.getLooper().quit();

        if(localStream != null){
            localStream.dispose();
            localStream = null;
            KLog.i("MediaManagerCore", "mediaStream closed");
        }

        if (audioSource != null) {
            audioSource.dispose();
            audioSource = null;
            KLog.i("MediaManagerCore", "audioSource closed");
        }

        if (cameraCapturer != null) {
            stopVideoCapture();
            cameraCapturer.dispose();
            cameraCapturer = null;
            KLog.i("MediaManagerCore", "videoCapture stopped");
        }

        if(videoSource != null){
            videoSource.dispose();
            videoSource = null;
            KLog.i("MediaManagerCore", "videoSource closed");
        }

        if(surfaceTextureHelper != null){
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }

        if(beautyHelper != null){
            beautyHelper.releaseImage();
            beautyHelper = null;
        }
    }

    /**
     * Needs createVideoSource to have opened the camera, and uses the audio constraints from
     * createMediaConstrains. It returns without creating a stream if video is enabled and the
     * camera is missing.
     */
    public void createLocalMediaStream() {
        if(peerConnectionFactory == null){
            KLog.e("MediaManagerCore", "peer connection factory is not created");
            return;
        }

        // When video is enabled, a missing capturer means createVideoSource failed or was never
        // called, so no stream is created at all, even for audio.
        if(setting.isVideoEnabled() && cameraCapturer == null){
            KLog.e("MediaManagerCore", "error while opening camera, capture is empty");
            return;
        }

        // The stream is labelled with the first six characters of VIDEO_TRACK_ID, which is
        // "ARDAMS".
        localStream = peerConnectionFactory.createLocalMediaStream(XRTCSetting.VIDEO_TRACK_ID.substring(0, 6));

        if(setting.isVideoEnabled()){
            // Uses the videoSource that createVideoSource built together with the capturer.
            videoTrack = peerConnectionFactory.createVideoTrack(XRTCSetting.VIDEO_TRACK_ID, videoSource);
            videoTrack.setEnabled(true);
            localStream.addTrack(videoTrack);
        }

        if(setting.isAudioEnabled()){
            // The audio source is created here rather than in createVideoSource, and takes the
            // constraints set by createMediaConstrains, so that call must come first.
            audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
            audioTrack = peerConnectionFactory.createAudioTrack(XRTCSetting.AUDIO_TRACK_ID, audioSource);
            localStream.addTrack(audioTrack);
        }
    }

    public void createMediaConstrains(){
        // Both sets are created empty, with no mandatory or optional entries added.
        audioConstraints = new MediaConstraints();
        videoConstraints = new MediaConstraints();
    }

    /**
     * Does nothing when video is disabled or a capturer is already open, so a second call keeps
     * the first camera, source and observer. An existing surface helper is reused.
     */
    public void createVideoSource(EglBase.Context eglContext){
        KLog.i("MediaManagerCore", "create video source");

        if(peerConnectionFactory == null){
            KLog.e("MediaManagerCore", "peer connection factory is not created");
            return;
        }

        if(!setting.isVideoEnabled()){
            return;
        }

        if(cameraCapturer == null){
            cameraCapturer = cameraManager.openCamera();
            if(cameraCapturer == null){
                KLog.e("MediaManagerCore", "error happens while opening camera");
                return;
            }

            if(surfaceTextureHelper == null){
                surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglContext);
            }
            XVideoFormat videoFormat = setting.getVideoEncodeFormat();
            videoSource = peerConnectionFactory.createVideoSource(cameraCapturer.isScreencast());
            // Whether frames pass through the beauty wrapper is fixed here, at initialization.
            // Afterwards setBeautyEnable only toggles filtering inside the wrapper, and it has no
            // effect when this branch was not taken.
            if(setting.isBeautifyEnabled()){
                final CapturerObserver capturerObserver = videoSource.getCapturerObserver();

                // Start and stop events go straight to the source's observer. For each frame, the
                // wrapper swaps in XBeautyHelper's output while beautyEnabled is set and passes
                // the frame on otherwise.
                cameraCapturer.initialize(surfaceTextureHelper, cameraManager.getCameraContext(), new CapturerObserver() {
                    @Override
                    public void onCapturerStarted(boolean b) {
                        if(capturerObserver != null){
                            capturerObserver.onCapturerStarted(b);
                        }
                    }

                    @Override
                    public void onCapturerStopped() {
                        if(capturerObserver != null){
                            capturerObserver.onCapturerStopped();
                        }
                    }

                    @Override
                    public void onFrameCaptured(VideoFrame videoFrame) {
                        if(capturerObserver != null){
                            if(beautyEnabled){
                                if(beautyHelper == null){
                                    beautyHelper = new XBeautyHelper(cameraManager.getCameraContext());
                                }
                                videoFrame = beautyHelper.process(videoFrame);
                            }

                            capturerObserver.onFrameCaptured(videoFrame);
                        }
                    }
                });
            }else{
                cameraCapturer.initialize(surfaceTextureHelper, cameraManager.getCameraContext(), videoSource.getCapturerObserver());
            }

            // The camera captures at the preview format, and frames leaving the source are adapted
            // to the encode format. With defaults both are 320x240 at 20 fps, or 640x480 when the
            // high-camera flag was on.
            videoSource.adaptOutputFormat(videoFormat.width, videoFormat.height, videoFormat.frameRate);
        }
    }

    public MediaStream getLocalMediaStream(){
        return localStream;
    }

    /**
     * Applied on the handler thread. Before createLocalMediaStream the track is null, so the
     * request is dropped rather than remembered.
     */
    public void setAudioMute(final boolean mute){
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateAudioMute(mute);
            }
        });
    }

    /**
     * Takes effect from the next captured frame.
     */
    public void setBeautyEnable(boolean enable){
        beautyEnabled = enable;
    }

    public void setVideoMute(final boolean mute){
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateVideoMute(mute);
            }
        });
    }

    public void startVideoCapture() {
        // Set on the caller's thread before posting, so a stopVideoCapture call made before the
        // task runs cancels the start.
        startPending = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                startCapturing();
            }
        });
    }

    /**
     * Synchronized with startCapturing and also called from close. An exception from stopCapture
     * is logged, and capture is still marked as stopped.
     */
    public synchronized void stopVideoCapture(){
        startPending = false;
        if (cameraCapturer != null && !captureStopped) {
            KLog.i("MediaManagerCore", "stop video capture.");
            try {
                cameraCapturer.stopCapture();
            } catch (Exception ex) {
                KLog.w("MediaManagerCore", "stop video capture fail", ex);
            }
            captureStopped = true;
        }
    }

    /**
     * Runs on the handler thread; the callback receives whatever XCameraManager.switchCamera
     * reports, including its null-capturer and fewer-than-two-cameras errors.
     */
    public void switchCamera(final XCameraSwitchResultCallback switchResultCallback){
        handler.post(new Runnable() {
            @Override
            public void run() {
                doSwitchCamera(switchResultCallback);
            }
        });
    }
}
