// Stand-in for the media engine's audio track: it carries no sound.
package org.webrtc;

public class AudioTrack {
    public void setEnabled(boolean enabled) {
    }
}
