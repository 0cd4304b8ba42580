/*
 * Retry action for ChoiceVersionActivity's error page: each click calls loadPublishVersions again
 * on the activity it was built with.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * Loads the textbook publishers again after a network error.
 */
class VersionRetryClickListener extends OnSingleClickListener {

    private final ChoiceVersionActivity activity;

    VersionRetryClickListener(ChoiceVersionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.loadPublishVersions();
    }
}
