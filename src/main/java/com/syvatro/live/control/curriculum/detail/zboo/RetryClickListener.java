package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.View;

/**
 * The shortcut screen's error tips load the list again.
 */
class RetryClickListener implements View.OnClickListener {
    private final ZbooCurriculumShortcutActivity activity;

    RetryClickListener(ZbooCurriculumShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.loadPage(1);
    }
}
