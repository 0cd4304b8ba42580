// Stand-in for the media engine's audio settings: there is no audio engine here, so the setting is ignored.
package org.webrtc.voiceengine;

public class WebRtcAudioManager {
    public static void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
    }
}
