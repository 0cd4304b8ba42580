package com.syvatro.live.control.me.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hides RelationStudentActivity's voice-code tip once it has faded out, keeping its space.
 */
class TipsFadeOutListener extends AnimatorListenerAdapter {

    private final RelationStudentActivity activity;

    TipsFadeOutListener(RelationStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.ttsImgTips.setVisibility(View.INVISIBLE);
        activity.ttsImgTips.setAlpha(1f);
    }
}
