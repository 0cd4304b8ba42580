/*
 * Closes the finished-lessons screen through its own close method when the back button is clicked.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The finished-lessons screen's back button closes it.
 */
class HasOverListener extends OnSingleClickListener {
    private final ZbooHasOverCurriculumActivity activity;

    HasOverListener(ZbooHasOverCurriculumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.close();
    }
}
