/*
 * Tapping the detail screen's error tips puts the content back and reloads the curriculum detail.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.View;

/**
 * The curriculum detail's error tips load it again.
 */
class NetErrorRetryListener implements View.OnClickListener {
    private final ZbooCurriculumDetailActivity activity;

    NetErrorRetryListener(ZbooCurriculumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The content is shown before the load starts, which uses load style 1.
        activity.showContent();
        activity.loadCurriculumDetail(1);
    }
}
