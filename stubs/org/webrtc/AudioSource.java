// Stand-in for the media engine's microphone source: it records nothing.
package org.webrtc;

public class AudioSource {
    public void dispose() {
    }
}
