package com.syvatro.live.control.download.manager;

import android.view.View;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The download list's back button closes it; its "downloading" row opens the lessons still downloading.
 */
class DownloadManageClickListener extends OnSingleClickListener {
    private final DownloadManageAvtiviity activity;

    DownloadManageClickListener(DownloadManageAvtiviity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.downloading_layout) {
            activity.openDownloading();
        } else {
            activity.finish();
        }
    }
}
