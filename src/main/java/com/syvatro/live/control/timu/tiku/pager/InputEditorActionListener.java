package com.syvatro.live.control.timu.tiku.pager;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's done key closes the answer input like its OK button.
 */
class InputEditorActionListener implements TextView.OnEditorActionListener {

    private final TimuTikuPagerActivity activity;

    InputEditorActionListener(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.hideInputLayout();
        return true;
    }
}
