// Stand-in for the media engine's speaker output: no remote sound is played here, so muting changes nothing.
package org.webrtc.voiceengine;

public class WebRtcAudioTrack {
    public static void setSpeakerMute(boolean mute) {
    }
}
