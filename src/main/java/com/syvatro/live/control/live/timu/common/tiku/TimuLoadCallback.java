/*
 * Delivers a loaded question file to its page fragment. Success stores it and switches the page
 * from loading to content; failure shows the load-failed state.
 */
package com.syvatro.live.control.live.timu.common.tiku;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.timu.info.TimuInfoEntity;

/**
 * Shows an in-class question page once its question file has loaded, or the retry tips.
 */
class TimuLoadCallback extends RequestCallback<TimuInfoEntity> {

    private final LiveTimuTikuBaseFragment fragment;

    TimuLoadCallback(LiveTimuTikuBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TimuInfoEntity info) {
        // A null view means the page's view is gone, so nothing is stored or shown.
        if (fragment.getView() == null) {
            return;
        }
        // Stored first, so that it is in place when showContent and bindContent run.
        fragment.timuInfo = info;
        fragment.showContent();
        fragment.bindContent();
    }

    @Override
    protected void onFailure(String code, String message) {
        if (fragment.getView() != null) {
            fragment.showLoadFailed();
        }
    }
}
