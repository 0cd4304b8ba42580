package com.syvatro.live.control.wrongtitle.timu;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The review page's buttons: back, delete the question, check or go on, similar question, mark a
 * subjective answer right or wrong, claim the reward, continue with the next list entry.
 */
class ReviewClickListener extends OnSingleClickListener {

    private final WtTimuReviewActivity activity;

    ReviewClickListener(WtTimuReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (v == activity.titleBackImage) {
            activity.closePage();
        } else if (v == activity.titleDeleteImage) {
            activity.confirmDelete();
        } else if (v == activity.bottomGuideButton) {
            activity.onAnswerClicked();
        } else if (v == activity.bottomSimilarLayout) {
            activity.showSimilarDialog();
        } else if (v == activity.confirmResultRightLayout) {
            activity.markRight();
        } else if (v == activity.confirmResultWrongLayout) {
            activity.markWrong();
        } else if (v == activity.resultRewardButton) {
            activity.claimReward();
        } else if (v == activity.resultContinueButton) {
            activity.goNext();
        }
    }
}
