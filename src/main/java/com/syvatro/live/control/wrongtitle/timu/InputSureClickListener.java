package com.syvatro.live.control.wrongtitle.timu;

import android.view.View;

/**
 * The input's OK button closes it, handing the typed answer on.
 */
class InputSureClickListener implements View.OnClickListener {

    private final WtTimuReviewActivity activity;

    InputSureClickListener(WtTimuReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideInputLayout();
    }
}
