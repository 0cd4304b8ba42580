/*
 * Receives the lesson's questions for ZbooDemandKttFragment, stores them on the fragment and shows
 * either the empty state or the pager. A failure shows the load-failed state.
 */
package com.syvatro.live.control.live.timu.ktt;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.zboolive.ktt.ZbooLiveKttInfo;

/**
 * Shows the lesson's answered in-class questions, or that there are none.
 */
class TimuDemandObserver extends RequestCallback<ZbooLiveKttInfo> {

    private final ZbooDemandKttFragment fragment;

    TimuDemandObserver(ZbooDemandKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ZbooLiveKttInfo info) {
        // The response can arrive after the view is destroyed, and then nothing is stored or
        // shown.
        if (fragment.getView() == null) {
            return;
        }
        fragment.timuList = info.getTimuList();
        // The fetched TimuList wraps the question list, and an empty one means there are no
        // questions to page through.
        if (fragment.timuList.getTimuList().isEmpty()) {
            fragment.showEmpty();
        } else {
            fragment.showPager();
        }
    }

    @Override
    protected void onFailure(String code, String message) {
        if (fragment.getView() != null) {
            fragment.showLoadFailed();
        }
    }
}
