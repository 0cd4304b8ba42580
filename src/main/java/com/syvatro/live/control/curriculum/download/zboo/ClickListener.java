/*
 * Routes taps on the download screen to the activity by matching the tapped view against its
 * fields. A view that matches none of them does nothing.
 */
package com.syvatro.live.control.curriculum.download.zboo;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The download screen's buttons: back, the download manager, the definition picker, "download
 * all" and the error tips' retry.
 */
class ClickListener extends OnSingleClickListener {
    private final ZbooCurriculumDownloadActivity activity;

    ClickListener(ZbooCurriculumDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // Views are compared by identity, so each branch matches only the exact view object held
        // in that field.
        if (v == activity.titleBar.getLeftImageView()) {
            activity.finishActivity();
        } else if (v == activity.titleBar.getRightTextView()) {
            activity.openDownloadManager();
        } else if (v == activity.definitionLayout) {
            activity.showDefinitionDialog();
        } else if (v == activity.downloadAllTextView) {
            activity.downloadAllLessons();
        } else if (v == activity.tipsView.getButtonTextView()) {
            activity.hideTipsView();
        }
    }
}
