/*
 * Retries a failed question load for ZbooDemandKttFragment.
 */
package com.syvatro.live.control.live.timu.ktt;

import android.view.View;

/**
 * Loads the lesson's questions again after a failure.
 */
class RetryListener implements View.OnClickListener {

    private final ZbooDemandKttFragment fragment;

    RetryListener(ZbooDemandKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The loading state goes up before the request starts, so it shows while loadTimuData
        // runs.
        fragment.showLoading();
        fragment.loadTimuData();
    }
}
