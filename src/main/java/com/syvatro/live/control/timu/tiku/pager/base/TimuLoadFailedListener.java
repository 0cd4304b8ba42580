/*
 * Retry handler for a question page: a click puts the fragment back into its loading state and
 * requests its question info again.
 */
package com.syvatro.live.control.timu.tiku.pager.base;

import android.view.View;

/**
 * Loads a question file again after it failed.
 */
class TimuLoadFailedListener implements View.OnClickListener {

    private final TimuTikuBaseNoSubFragment fragment;

    TimuLoadFailedListener(TimuTikuBaseNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
        fragment.loadQuestionInfo();
    }
}
