package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.ViewTreeObserver;

/**
 * Before the next-lesson reminder is first drawn: it slides out by its text's width, so its icon stays at the window's edge for a touch.
 */
class NextRemindPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final ZbooCurriculumDetailActivity activity;

    NextRemindPreDrawListener(ZbooCurriculumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.nextRemindLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        if (!activity.nextRemindFlag) {
            activity.nextRemindFlag = true;
            activity.slideDistance = activity.nextRemindText.getWidth();
        }
        return true;
    }
}
