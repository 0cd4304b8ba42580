/*
 * Handles the reply to a review-reward claim. On success the reward button becomes a disabled
 * "已领取" button, and the points dialog shows the claimReward given at construction, not a value
 * read from the result. On failure only the loading dialog closes and a network-error toast
 * appears, so the button stays clickable for another try.
 */
package com.syvatro.live.control.wrongtitle.timu;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.others.XpointGotDialog;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuRewardResult;
import com.syvatro.live.util.XToast;

/**
 * The review reward is claimed: the points are shown and the button can't claim them again.
 */
class ClaimRewardCallback extends RequestCallback<WtTimuRewardResult> {

    private final WtTimuReviewActivity activity;
    private final int claimReward;

    ClaimRewardCallback(WtTimuReviewActivity activity, int claimReward) {
        this.activity = activity;
        this.claimReward = claimReward;
    }

    @Override
    public void onSuccess(WtTimuRewardResult result) {
        activity.dismissLoadingDialog();
        activity.resultRewardButton.setText("已领取");
        // Disabling matters because ReviewClickListener sends a tap on this button to claimReward.
        activity.resultRewardButton.setEnabled(false);
        XpointGotDialog.showXpoint(activity, claimReward, "复习奖励");
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.dismissLoadingDialog();
        XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, 0);
    }
}
