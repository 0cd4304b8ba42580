// Stand-in for the SVGA animation library's playback listener: the view stand-in plays nothing, so it
// only tells onFinished, when an animation of a set number of loops ends.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
