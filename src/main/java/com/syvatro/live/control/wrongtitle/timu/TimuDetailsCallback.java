/*
 * Stores the WtTimuRewardsStatus on the activity before calling fetchReviewList, so the status is
 * already set when the review list arrives and the pages are built. A failed request stops here at
 * the network-error view.
 */
package com.syvatro.live.control.wrongtitle.timu;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuRewardsStatus;

/**
 * Keeps this week's review rewards, then loads the questions to review.
 */
class TimuDetailsCallback extends RequestCallback<WtTimuRewardsStatus> {

    private final WtTimuReviewActivity activity;

    TimuDetailsCallback(WtTimuReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(WtTimuRewardsStatus status) {
        activity.rewardsStatus = status;
        activity.fetchReviewList();
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }
}
