package com.syvatro.live.control.others;

import com.opensource.svgaplayer.SVGACallback;

/**
 * When the animation's first part has played, the reward dialog goes on to its second part.
 */
class SvgaCallback implements SVGACallback {

    private final XpointGotDialog dialog;

    SvgaCallback(XpointGotDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        dialog.playEnterAnimation();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
