/*
 * Delivers a question page's loaded info to its fragment, storing it and binding the content on
 * success or showing the failure state otherwise.
 */
package com.syvatro.live.control.timu.tiku.pager.base;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.timu.info.TimuInfoEntity;

/**
 * Shows a question page once its question file has loaded, or the retry tips if it failed.
 */
class TimuQuestionLoadCallback extends RequestCallback<TimuInfoEntity> {

    private final TimuTikuBaseNoSubFragment fragment;

    TimuQuestionLoadCallback(TimuTikuBaseNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TimuInfoEntity info) {
        // A response that arrives after the fragment died or lost its view is dropped, so no view
        // is touched and timuInfo stays unchanged.
        if (!fragment.isAlive() || fragment.getView() == null) {
            return;
        }
        fragment.timuInfo = info;
        fragment.showSuccess();
        fragment.bindContent();
    }

    @Override
    protected void onFailure(String code, String message) {
        if (fragment.isAlive() && fragment.getView() != null) {
            fragment.showLoadFailed();
        }
    }
}
