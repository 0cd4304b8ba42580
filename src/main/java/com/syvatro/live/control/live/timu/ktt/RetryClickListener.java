package com.syvatro.live.control.live.timu.ktt;

import android.view.View;

/**
 * Loads the lesson's questions again after a failure.
 */
class RetryClickListener implements View.OnClickListener {

    private final ZbooLiveKttFragment fragment;

    RetryClickListener(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh();
    }
}
