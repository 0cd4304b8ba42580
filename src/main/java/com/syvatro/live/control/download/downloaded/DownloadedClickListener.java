/*
 * Sends taps on the downloaded list's title and manage bar to the activity, matching the tapped
 * view by identity. Any other view is ignored.
 */
package com.syvatro.live.control.download.downloaded;

import android.view.View;

/**
 * The downloaded list's title buttons (close, manage/cancel) and its manage bar (select all, delete).
 */
class DownloadedClickListener implements View.OnClickListener {
    private final DownloadedActivity activity;

    DownloadedClickListener(DownloadedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.titleView.getLeftImageView()) {
            activity.onCloseClick();
        } else if (v == activity.titleView.getRightTextView()) {
            // The right title text both enters and leaves manage mode.
            activity.toggleManageMode();
        } else if (v == activity.selectAllTextView) {
            activity.toggleSelectAll();
        } else if (v == activity.deleteTextView) {
            activity.onDeleteClick();
        }
    }
}
