package com.syvatro.live.control.wrongtitle.upload;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The lesson picker's back button closes it; its confirm button uploads the photo to the chosen
 * lesson.
 */
class ClickHandler extends OnSingleClickListener {

    private final CourseListChoiceChapterActivity activity;

    ClickHandler(CourseListChoiceChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == activity.titleView.getLeftImageView()) {
            activity.exitActivity();
        } else if (v == activity.btnSure) {
            activity.onImageRetry();
        }
    }
}
