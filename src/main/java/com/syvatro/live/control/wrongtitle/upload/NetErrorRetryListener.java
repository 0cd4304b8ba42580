/*
 * A retry tap on the version-and-chapter picker's network-error view asks the activity to load its
 * book versions again.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * Loads the book versions again after a network error.
 */
class NetErrorRetryListener extends OnSingleClickListener {

    private final ChoiceVersionChapterActivity activity;

    NetErrorRetryListener(ChoiceVersionChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.loadBookVersions();
    }
}
