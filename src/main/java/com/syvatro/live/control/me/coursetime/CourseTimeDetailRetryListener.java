package com.syvatro.live.control.me.coursetime;

import android.view.View;

/**
 * The error tips' button of CourseTimeDetailActivity loads the data again.
 */
class CourseTimeDetailRetryListener implements View.OnClickListener {

    private final CourseTimeDetailActivity activity;

    CourseTimeDetailRetryListener(CourseTimeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.loadData();
    }
}
