package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.curriculum.download.zboo.ZbooCurriculumDownloadActivity;

/**
 * The shortcut screen's title: back closes it; on the playback list the right button opens the
 * curriculum's download grid.
 */
class TitleClickListener extends OnSingleClickListener {
    private final ZbooCurriculumShortcutActivity activity;

    TitleClickListener(ZbooCurriculumShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == activity.titleView.getRightTextView()) {
            ZbooCurriculumDownloadActivity.start(activity, activity.curriculumId);
        } else {
            activity.finish();
        }
    }
}
