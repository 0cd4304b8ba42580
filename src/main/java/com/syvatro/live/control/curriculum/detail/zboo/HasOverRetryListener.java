/*
 * Loads the finished lessons again when the error tips are clicked.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.View;

/**
 * The finished-lessons screen's error tips load the lessons again.
 */
class HasOverRetryListener implements View.OnClickListener {
    private final ZbooHasOverCurriculumActivity activity;

    HasOverRetryListener(ZbooHasOverCurriculumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loading state is shown before the refresh starts its request.
        activity.showLoading();
        activity.onRefresh();
    }
}
