/*
 * A retry tap on the chapter picker's network-error view asks the activity to load its chapters
 * again.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * Loads the chapters again after a network error.
 */
class ChapterRetryClickListener extends OnSingleClickListener {

    private final ChoiceChapterActivity activity;

    ChapterRetryClickListener(ChoiceChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.loadChapters();
    }
}
