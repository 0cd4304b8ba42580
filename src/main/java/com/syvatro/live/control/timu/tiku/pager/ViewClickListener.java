/*
 * Routes one shared click listener by comparing the clicked view with the activity's back image,
 * answer-sheet layout and previous and next buttons; any other view is ignored.
 */
package com.syvatro.live.control.timu.tiku.pager;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * Title back, answer-sheet button and the previous/next buttons of the question pager.
 */
class ViewClickListener extends OnSingleClickListener {

    private final TimuTikuPagerActivity activity;

    ViewClickListener(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // These are identity comparisons, so only the exact view instances held by the activity
        // match.
        if (v == activity.backImage) {
            activity.finishPage();
        } else if (v == activity.answerSheetLayout) {
            activity.openDrawer();
        } else if (v == activity.previousBtn) {
            activity.goToPreviousPage();
        } else if (v == activity.nextBtn) {
            activity.goToNextPage();
        }
    }
}
