/*
 * Retry button handler that puts TimuTikuPagerActivity back into loading and requests its
 * questions again.
 */
package com.syvatro.live.control.timu.tiku.pager;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * Loads the questions again after a network error.
 */
class NetRetryListener extends OnSingleClickListener {

    private final TimuTikuPagerActivity activity;

    NetRetryListener(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        // The loading state replaces the error view first, so the retry button cannot be tapped
        // again while the request runs.
        activity.showLoading();
        activity.loadData();
    }
}
