package com.syvatro.live.control.bo2o.webrtc;

/**
 * Size and frame rate of captured or encoded video.
 */
public class XVideoFormat {

    public final int width;
    public final int height;
    public final int frameRate;

    public XVideoFormat(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }
}
