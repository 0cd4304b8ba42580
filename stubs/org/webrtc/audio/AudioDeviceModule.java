// Stand-in for the media engine's audio device module type.
package org.webrtc.audio;

public interface AudioDeviceModule {
    void release();
}
