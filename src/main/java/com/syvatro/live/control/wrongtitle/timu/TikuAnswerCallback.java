/*
 * Reads the question bank's verdict from a map keyed by the question's tkid as a string. It then
 * calls submitRevision with the question's own id, not its tkid. Only a mark of exactly 1 counts
 * as right; a null map, a missing key or any other value files the answer as wrong. The loading
 * dialog is left open on success; only failure closes it here.
 */
package com.syvatro.live.control.wrongtitle.timu;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuInfo;
import com.syvatro.live.util.XToast;

import java.util.HashMap;

/**
 * The question bank judged the answer (1 is right); the result is filed as the question's
 * revision.
 */
class TikuAnswerCallback extends RequestCallback<HashMap<String, Integer>> {

    private final WtTimuReviewActivity activity;
    private final WtTimuInfo timuInfo;

    TikuAnswerCallback(WtTimuReviewActivity activity, WtTimuInfo timuInfo) {
        this.activity = activity;
        this.timuInfo = timuInfo;
    }

    @Override
    public void onSuccess(HashMap<String, Integer> result) {
        // For example, with tkid 42, {"42": 1} gives true, while {"42": 0} or a map without "42"
        // gives false.
        Integer mark = result == null ? null : result.get(String.valueOf(timuInfo.getTkid()));
        activity.submitRevision(timuInfo.getId(), mark != null && mark == 1);
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.dismissLoadingDialog();
        XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, 0);
    }
}
