/*
 * Guards the next-lesson reminder during its slide animation and pins its final offset when the
 * slide ends.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * While the next-lesson reminder slides in (flag 1) or out (flag 2), it takes no taps.
 */
class NextRemindAnimatorListener extends AnimatorListenerAdapter {
    private final ZbooCurriculumDetailActivity activity;
    private final int flag;

    NextRemindAnimatorListener(ZbooCurriculumDetailActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.nextRemindLayout.setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.nextRemindLayout.setClickable(true);
        // Flag 1 ends fully in view at offset 0. Any other flag ends pushed right by
        // slideDistance, the measured text width.
        activity.nextRemindLayout.setTranslationX(flag == 1 ? 0 : activity.slideDistance);
    }
}
