package com.syvatro.live.control.wrongtitle.timu;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's done key closes the answer input like its OK button.
 */
class InputEditorActionListener implements TextView.OnEditorActionListener {

    private final WtTimuReviewActivity activity;

    InputEditorActionListener(WtTimuReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.hideInputLayout();
        return true;
    }
}
