/*
 * Click listener that finishes the CourseTimeActivity it holds whenever the view it is set on is
 * clicked.
 */
package com.syvatro.live.control.me.coursetime;

import android.view.View;

/**
 * The title bar's back arrow closes CourseTimeActivity.
 */
class CourseTimeBackListener implements View.OnClickListener {

    private final CourseTimeActivity activity;

    CourseTimeBackListener(CourseTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
