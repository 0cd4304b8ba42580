package com.syvatro.live.control.live.timu.common.tiku;

import android.view.View;

/**
 * Loads an in-class question's file again after it failed.
 */
class TimuFailedRetryListener implements View.OnClickListener {

    private final LiveTimuTikuBaseFragment fragment;

    TimuFailedRetryListener(LiveTimuTikuBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
        fragment.loadTimuInfo();
    }
}
