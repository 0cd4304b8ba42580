package com.syvatro.live.control.timu.tiku.pager;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The input's OK button closes it, handing the typed answer on.
 */
class InputSureListener extends OnSingleClickListener {

    private final TimuTikuPagerActivity activity;

    InputSureListener(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.hideInputLayout();
    }
}
