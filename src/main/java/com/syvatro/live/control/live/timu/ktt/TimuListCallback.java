/*
 * First answer to ZbooLiveKttFragment's question-list request. handleInfo decides how the info is
 * shown, and a failure resets the fragment's state.
 */
package com.syvatro.live.control.live.timu.ktt;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.zboolive.ktt.ZbooLiveKttInfo;

/**
 * The lesson's in-class questions arrived: shown read-only when done, else to be answered.
 */
class TimuListCallback extends RequestCallback<ZbooLiveKttInfo> {

    private final ZbooLiveKttFragment fragment;

    TimuListCallback(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ZbooLiveKttInfo info) {
        // Skipped when the response arrives after the fragment or its view is gone.
        if (fragment.isAlive() && fragment.getView() != null) {
            fragment.handleInfo(info);
        }
    }

    @Override
    protected void onFailure(String code, String message) {
        if (fragment.isAlive() && fragment.getView() != null) {
            fragment.resetState();
        }
    }
}
