// Stand-in for the media engine's legacy audio device module: it opens no microphone or speaker.
package org.webrtc.audio;

public class LegacyAudioDeviceModule implements AudioDeviceModule {
    @Override
    public void release() {
    }
}
