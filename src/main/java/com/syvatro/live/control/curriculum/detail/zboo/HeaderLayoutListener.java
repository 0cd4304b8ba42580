package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.ViewTreeObserver;

/**
 * Once the header is laid out: the title fades from the top of the curriculum's name block until
 * that block has passed under the title bar.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ZbooCurriculumDetailActivity activity;

    HeaderLayoutListener(ZbooCurriculumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.headerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.animStartOffset = activity.baseInfoLayout.getTop();
        activity.animEndOffset = Math.max(activity.animStartOffset + 1, activity.baseInfoLayout.getBottom() - activity.titleBottomHeight);
    }
}
