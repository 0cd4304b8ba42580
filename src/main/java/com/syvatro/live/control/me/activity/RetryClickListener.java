package com.syvatro.live.control.me.activity;

import android.view.View;

/**
 * The error tips' button of OrderOrCouponActivity loads the curricula again.
 */
class RetryClickListener implements View.OnClickListener {

    private final OrderOrCouponActivity activity;

    RetryClickListener(OrderOrCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showLoading();
        activity.loadData();
    }
}
