/*
 * Fills WtTimuSimilarDialog with the loaded similar question. A reply that arrives after the
 * dialog is closed is dropped, on success and failure alike. The detail is stored before the type
 * check, so an unsupported question still keeps its data, which SimilarVideoClickListener reads.
 * Only a question-bank choice question hides the loading view and shows the result view.
 */
package com.syvatro.live.control.wrongtitle.timu;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetailInfo;

/**
 * The similar question arrived: a question-bank choice question is shown to answer, any other
 * kind can't be answered here.
 */
class SimilarDetailCallback extends RequestCallback<WtTimuDetailInfo> {

    private final WtTimuSimilarDialog dialog;

    SimilarDetailCallback(WtTimuSimilarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(WtTimuDetailInfo detail) {
        if (!dialog.isShowing()) {
            return;
        }
        dialog.detail = detail;
        if (!detail.isFromTiku() || !detail.isTypeChoice()) {
            dialog.showUnsupportedType();
            return;
        }
        dialog.hideLoading();
        dialog.showResultView();
    }

    @Override
    protected void onFailure(String code, String message) {
        if (dialog.isShowing()) {
            dialog.showLoadFailed();
        }
    }
}
