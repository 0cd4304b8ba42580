package com.syvatro.live.control.dynamic.list;

import android.view.View;

/**
 * The error tips' button loads the feed again.
 */
class SubjectMsgRetryListener implements View.OnClickListener {
    private final SubjectMsgFragment fragment;

    SubjectMsgRetryListener(SubjectMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkLoginAndLoad();
    }
}
