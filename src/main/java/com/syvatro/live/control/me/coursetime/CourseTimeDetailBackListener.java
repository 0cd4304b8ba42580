/*
 * Click listener that finishes the CourseTimeDetailActivity it holds on any click.
 */
package com.syvatro.live.control.me.coursetime;

import android.view.View;

/**
 * The title bar's back arrow closes CourseTimeDetailActivity.
 */
class CourseTimeDetailBackListener implements View.OnClickListener {

    private final CourseTimeDetailActivity activity;

    CourseTimeDetailBackListener(CourseTimeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
