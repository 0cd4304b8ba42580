package com.syvatro.live.control.me.coursetime;

import android.view.View;

/**
 * The error tips' button of CourseTimeActivity loads the data again.
 */
class CourseTimeRetryListener implements View.OnClickListener {

    private final CourseTimeActivity activity;

    CourseTimeRetryListener(CourseTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.loadData();
    }
}
