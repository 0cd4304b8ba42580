// Stand-in for the media engine's video source: frames handed to its observer go nowhere.
package org.webrtc;

public class VideoSource {
    private final CapturerObserver observer = new CapturerObserver() {
        @Override
        public void onCapturerStarted(boolean success) {
        }

        @Override
        public void onCapturerStopped() {
        }

        @Override
        public void onFrameCaptured(VideoFrame frame) {
        }
    };

    public CapturerObserver getCapturerObserver() {
        return observer;
    }

    public void adaptOutputFormat(int width, int height, int fps) {
    }

    public void dispose() {
    }
}
