/*
 * The loading state replaces the error view before loadData starts, so the screen changes at once
 * while the new requests run.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.view.View;

/**
 * Loads the review again after a network error.
 */
class RefreshClickListener implements View.OnClickListener {

    private final WtTimuReviewActivity activity;

    RefreshClickListener(WtTimuReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoadingState();
        activity.loadData();
    }
}
