package com.syvatro.live.control.wrongtitle.upload;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The chapter picker's back button closes it; its confirm button saves the textbook version and
 * uploads the question to the chosen chapters.
 */
class ChapterPageClickListener extends OnSingleClickListener {

    private final ChoiceChapterActivity activity;

    ChapterPageClickListener(ChoiceChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == activity.titleBar.getLeftImageView()) {
            activity.finishPage();
        } else if (v == activity.sureButton) {
            activity.submitSubjectVersion();
        }
    }
}
