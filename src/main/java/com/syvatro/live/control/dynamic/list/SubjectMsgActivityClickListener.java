/*
 * Closes the feed screen on a click.
 */
package com.syvatro.live.control.dynamic.list;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The feed screen's back button closes it.
 */
class SubjectMsgActivityClickListener extends OnSingleClickListener {
    private final SubjectMsgActivity activity;

    SubjectMsgActivityClickListener(SubjectMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // There is no id check, so any view given this listener acts as a back button.
        activity.finish();
    }
}
