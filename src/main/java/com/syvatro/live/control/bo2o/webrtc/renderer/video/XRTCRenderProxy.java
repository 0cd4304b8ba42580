/*
 * Forwards WebRTC video frames to a sink that can be swapped at run time, and drops them while
 * rendering is disabled or no sink is set. It reports, through an optional callback, the first
 * frame delivered after each non-null sink is attached. onFrame and setRenderTarget are
 * synchronized on the proxy, so a target swap never interleaves with a frame being forwarded.
 */
package com.syvatro.live.control.bo2o.webrtc.renderer.video;

import com.syvatro.live.util.KLog;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class XRTCRenderProxy implements VideoSink {

    private boolean renderEnabled = true;
    private VideoSink renderTarget;
    private FirstVideoFrameRenderedCallback firstFrameCallback;
    private boolean firstFrameRendered = false;

    @Override public synchronized void onFrame(VideoFrame frame) {
        if (!renderEnabled) {
            return;
        }

        // A frame dropped here does not count as the first frame, so the callback waits until a
        // frame actually reaches a sink.
        if (renderTarget == null) {
            KLog.d("RTCRenderProxy", "dropping frame in render because target is null");
            return;
        }

        renderTarget.onFrame(frame);

        // The flag is set before the callback runs, so the callback fires once per attached
        // target; only setRenderTarget with a non-null sink clears the flag again.
        if (!firstFrameRendered) {
            firstFrameRendered = true;
            if (firstFrameCallback != null) {
                firstFrameCallback.onFirstVideoFrameRendered();
            }
        }
    }

    public void setFirstFrameCallback(FirstVideoFrameRenderedCallback callback) {
        this.firstFrameCallback = callback;
    }

    public void setRenderEnable(boolean enable) {
        renderEnabled = enable;
    }

    public synchronized void setRenderTarget(VideoSink target) {
        this.renderTarget = target;
        // Passing null detaches the sink but leaves the flag as it is, so only attaching a real
        // sink arms a new first-frame report.
        if (target != null) {
            firstFrameRendered = false;
        }
    }

    public interface FirstVideoFrameRenderedCallback {
        void onFirstVideoFrameRendered();
    }
}
