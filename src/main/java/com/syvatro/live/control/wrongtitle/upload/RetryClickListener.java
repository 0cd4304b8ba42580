/*
 * Retry action for CourseListChoiceChapterActivity's error page: each click calls requestCourses
 * again on the activity it was built with, and it holds no other state.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * Loads the course's lessons again after a network error.
 */
class RetryClickListener extends OnSingleClickListener {

    private final CourseListChoiceChapterActivity activity;

    RetryClickListener(CourseListChoiceChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.requestCourses();
    }
}
