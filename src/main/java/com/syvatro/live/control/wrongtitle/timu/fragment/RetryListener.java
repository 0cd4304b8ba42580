/*
 * A retry tap switches the fragment to its loading state first and then asks it to load the
 * question detail again.
 */
package com.syvatro.live.control.wrongtitle.timu.fragment;

import android.view.View;

/**
 * Loads a question's detail again after it failed.
 */
class RetryListener implements View.OnClickListener {

    private final WtTimuReviewNoSubFragment fragment;

    RetryListener(WtTimuReviewNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
        fragment.loadTimuDetail();
    }
}
