/*
 * Handles a page's question-detail request. A valid response is stored on both the fragment and
 * the review activity, the answer state for this position is read back from the activity, and the
 * content is shown. An invalid response or a failed request shows the load-failed state instead.
 */
package com.syvatro.live.control.wrongtitle.timu.fragment;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewActivity;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetail;

/**
 * A question's detail arrived: the review keeps it and the page shows it.
 */
class TimuDetailCallback extends RequestCallback<WtTimuDetail> {

    private final WtTimuReviewNoSubFragment fragment;

    TimuDetailCallback(WtTimuReviewNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(WtTimuDetail detail) {
        // The response can arrive after the page is gone or its view is destroyed; nothing is
        // touched in that case.
        if (!fragment.isAlive() || fragment.getView() == null) {
            return;
        }
        // A nonzero code or missing data counts as a failure, just like a network error.
        if (detail.getCode() != 0 || detail.getData() == null) {
            fragment.showLoadFailed();
            return;
        }
        WtTimuReviewActivity activity = (WtTimuReviewActivity) fragment.getActivity();
        fragment.timuDetailInfo = detail.getData();
        // The activity receives the detail first; the answer state for this position is read from
        // it afterwards.
        activity.updateTimuDetail(fragment.position, 0, detail.getData());
        fragment.answerInfo = activity.getTimuAnswerEntity(fragment.position, 0);
        fragment.hideLoading();
        fragment.refreshContent();
    }

    @Override
    protected void onFailure(String code, String message) {
        if (fragment.isAlive() && fragment.getView() != null) {
            fragment.showLoadFailed();
        }
    }
}
