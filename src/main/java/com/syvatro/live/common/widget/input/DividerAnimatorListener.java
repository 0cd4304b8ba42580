package com.syvatro.live.common.widget.input;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Makes the divider under NewCaptchaEditLayout's current box visible as its grow animation starts.
 */
class DividerAnimatorListener extends AnimatorListenerAdapter {

    private final View divider;

    DividerAnimatorListener(NewCaptchaEditLayout host, View divider) {
        this.divider = divider;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        divider.setVisibility(View.VISIBLE);
    }
}
