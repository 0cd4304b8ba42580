package com.syvatro.live.control.wrongtitle.upload;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The version picker's back button closes it; its confirm button goes on to the chapters.
 */
class VersionPageClickListener extends OnSingleClickListener {

    private final ChoiceVersionActivity activity;

    VersionPageClickListener(ChoiceVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == activity.titleBar.getLeftImageView()) {
            activity.finishPage();
        } else if (v == activity.sureButton) {
            activity.goChapterSelection();
        }
    }
}
