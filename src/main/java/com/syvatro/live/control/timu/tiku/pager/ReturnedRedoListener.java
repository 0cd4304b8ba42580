package com.syvatro.live.control.timu.tiku.pager;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * Loads a returned question set again so that it can be redone.
 */
class ReturnedRedoListener extends OnSingleClickListener {

    private final TimuTikuPagerActivity activity;

    ReturnedRedoListener(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.showLoading();
        activity.loadData();
    }
}
