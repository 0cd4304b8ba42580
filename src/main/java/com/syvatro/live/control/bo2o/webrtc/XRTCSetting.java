/*
 * Holds the media options for one WebRTC session: codec names, track IDs, bitrates, camera facing,
 * encode and preview video formats and feature flags. The constructor picks 320x240, or 640x480
 * when the app-level high-camera flag is on, and builds both formats at 20 fps. Most setters
 * return this so calls can be chained. The same instance is handed to XCameraManager, which reads
 * facing, Camera2 and beautify choices, and to XMediaManagerCore, which reads the formats and the
 * audio and video switches.
 */
package com.syvatro.live.control.bo2o.webrtc;

import com.syvatro.live.MainApplication;

/**
 * 配置选项
 */

public class XRTCSetting {
    /**
     * Read by XCameraManager.isTargetCamera. ANY accepts the first enumerated camera, FRONT the
     * first front-facing one, and BACK the first one that does not report front-facing.
     */
    public enum CAMERA_FACING_ID{
        ANY,
        BACK,
        FRONT
    }

    public static final String VIDEO_CODEC = "H264";
    public static final String AUDIO_CODEC = "OPUS";

    /**
     * XMediaManagerCore uses VIDEO_TRACK_ID and AUDIO_TRACK_ID to label the tracks it creates. The
     * first six characters of VIDEO_TRACK_ID, "ARDAMS", also label the local stream.
     */
    public static final String VIDEO_TRACK_ID = "ARDAMSv0";
    public static final String AUDIO_TRACK_ID = "ARDAMSa0";
    public static final String DATA_CHANNEL_ID = "ARDAMSd0";

    public static final int DEFAULT_MIN_BITRATE = 80000;
    public static int DEFAULT_MAX_BITRATE = 480000;
    public static final int DEFAULT_FPS = 20;
    /**
     * These are instance fields, not constants, because the constructor may raise them to 640x480.
     * Field initializers run before the constructor body, so the high-camera check always starts
     * from 320x240.
     */
    public int DEFAULT_WIDTH = 320;
    public int DEFAULT_HEIGHT = 240;

    private int audioBitrate = 32000;//bps
    private int videoBitrate = 128000;//bps
    private int minBitrate = DEFAULT_MIN_BITRATE;//bps
    private int maxBitrate = DEFAULT_MAX_BITRATE;//bps
    /**
     * Front camera unless setCameraID changes it before XCameraManager.openCamera runs.
     */
    private CAMERA_FACING_ID cameraID = CAMERA_FACING_ID.FRONT;
    private XVideoFormat videoEncodeFormat;
    private XVideoFormat videoPreviewFormat;
    private boolean hwCodecEnabled;
    private boolean audioEnabled;
    private boolean videoEnabled;
    private boolean useCamera2;
    private boolean useLegacyAudioDevice;
    private boolean preferVideoCodecVp9;
    private boolean beautifyEnabled;

    /**
     * The size is chosen once, here, before either format is built, so both formats share it. A
     * later change of the app flag does not affect an instance that already exists.
     */
    public XRTCSetting(){
        if(MainApplication.getApplication().getIsHighCameraOpen()){
            DEFAULT_WIDTH = 640;
            DEFAULT_HEIGHT = 480;
        }

        // The two formats start equal but are separate objects, so either setter changes one
        // without the other. XMediaManagerCore passes the preview format to startCapture and the
        // encode format to adaptOutputFormat.
        videoEncodeFormat = new XVideoFormat(DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_FPS);
        videoPreviewFormat = new XVideoFormat(DEFAULT_WIDTH, DEFAULT_HEIGHT, DEFAULT_FPS);

        // Defaults: hardware codec, audio, video and beautify are on; Camera2, the legacy audio
        // device and the VP9 preference are off.
        hwCodecEnabled = true;

        audioEnabled = true;
        videoEnabled = true;

        useCamera2 = false;
        useLegacyAudioDevice = false;
        preferVideoCodecVp9 = false;
        beautifyEnabled = true;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public CAMERA_FACING_ID getCameraID() {
        return cameraID;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public XVideoFormat getVideoEncodeFormat(){
        return videoEncodeFormat;
    }

    public XVideoFormat getVideoPreviewFormat() {
        return videoPreviewFormat;
    }


    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isBeautifyEnabled(){
        return beautifyEnabled;
    }

    public boolean isHWCodecEnabled(){
        return hwCodecEnabled;
    }

    public boolean isPreferVideoCodecVp9() {
        return preferVideoCodecVp9;
    }

    /**
     * Returns the effective Camera2 choice, which is true only when Camera2 was requested and
     * beautify is off. For example, setUseCamera2(true) with the default beautifyEnabled=true
     * still returns false, so XCameraManager uses Camera1.
     */
    public boolean isUseCamera2() {
        //美颜时无法使用该api
        return useCamera2 && !beautifyEnabled;
    }

    public boolean isUseLegacyAudioDevice() {
        return useLegacyAudioDevice;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }


    public XRTCSetting setAudioBitrate(int audioBitrate) {
        this.audioBitrate = audioBitrate;
        return this;
    }

    public XRTCSetting setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a chain.
     */
    public void setBeautifyEnabled(boolean beautifyEnabled) {
        this.beautifyEnabled = beautifyEnabled;
    }

    /**
     * Both values are stored exactly as given; nothing checks that min does not exceed max.
     */
    public XRTCSetting setBitrateRange(int minBitrate, int maxBitrate) {
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
        return this;
    }

    public XRTCSetting setCameraID(CAMERA_FACING_ID cameraID) {
        this.cameraID = cameraID;
        return this;
    }

    public XRTCSetting setHWCodecEnabled(boolean hwCodecEnabled){
        this.hwCodecEnabled = hwCodecEnabled;
        return this;
    }

    public XRTCSetting setPreferVideoCodecVp9(boolean preferVideoCodecVp9) {
        this.preferVideoCodecVp9 = preferVideoCodecVp9;
        return this;
    }

    public XRTCSetting setUseCamera2(boolean useCamera2) {
        this.useCamera2 = useCamera2;
        return this;
    }

    public XRTCSetting setUseLegacyAudioDevice(boolean useLegacyAudioDevice) {
        this.useLegacyAudioDevice = useLegacyAudioDevice;
        return this;
    }

    public XRTCSetting setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
        return this;
    }

    public XRTCSetting setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
        return this;
    }

    public XRTCSetting setVideoEncodeFormat(XVideoFormat videoEncodeFormat){
        this.videoEncodeFormat = videoEncodeFormat;
        return this;
    }

    public XRTCSetting setVideoPreviewFormat(XVideoFormat videoPreviewFormat) {
        this.videoPreviewFormat = videoPreviewFormat;
        return this;
    }

    @Override
    public String toString() {
        // Prints preview format, encode format, camera, audio bitrate and video bitrate in that
        // order, for logging.
        return "[" + videoPreviewFormat
                + ", " + videoEncodeFormat
                + ", " + cameraID
                + ", " + audioBitrate
                + ", " + videoBitrate
                + "]";
    }
}
