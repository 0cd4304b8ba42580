package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.ViewTreeObserver;

/**
 * Once the living banner is laid out, the lesson list ends above it, so the banner covers no lesson.
 */
class LivingRemindLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ZbooCurriculumDetailActivity activity;

    LivingRemindLayoutListener(ZbooCurriculumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.livingRemindLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.listView.setPadding(0, 0, 0, activity.livingRemindLayout.getHeight());
    }
}
