// Stand-in for the media engine's renderer helpers: the scaling type and the renderer event listener.
package org.webrtc;

public class RendererCommon {
    public enum ScalingType {
        SCALE_ASPECT_FIT
    }

    public interface RendererEvents {
    }
}
