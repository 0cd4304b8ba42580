package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.View;
import android.widget.AbsListView;

/**
 * As the header scrolls under the title bar, the title turns from "curriculum detail" to the
 * curriculum's name, between the offsets the header's layout gave.
 */
class DetailScrollListener implements AbsListView.OnScrollListener {
    private final ZbooCurriculumDetailActivity activity;

    DetailScrollListener(ZbooCurriculumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        float progress = 1;
        // item 0 is the pull-to-refresh header, item 1 the curriculum's header
        if (firstVisibleItem <= 1 && activity.headerView.getParent() != null && activity.animEndOffset > activity.animStartOffset) {
            float offset = -activity.headerView.getTop();
            progress = Math.max(0, Math.min(1, (offset - activity.animStartOffset) / (activity.animEndOffset - activity.animStartOffset)));
        }
        activity.titleView.getMainTitleTextView().setAlpha(1 - progress);
        activity.titleView.getSubtitleTextView().setAlpha(progress);
        activity.titleBottomBg.setVisibility(progress >= 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
