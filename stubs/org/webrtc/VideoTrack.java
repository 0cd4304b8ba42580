// Stand-in for the media engine's video track: it carries no frames, so its sinks never receive any.
package org.webrtc;

public class VideoTrack {
    public void setEnabled(boolean enabled) {
    }

    public void addSink(VideoSink sink) {
    }

    public void removeSink(VideoSink sink) {
    }
}
