/*
 * Stores a lesson's in-class question info on TimuTikuPagerActivity and passes its question list
 * to the shared display path.
 */
package com.syvatro.live.control.timu.tiku.pager;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.zboolive.ktt.ZbooLiveKttInfo;

/**
 * Keeps a lesson's in-class questions and shows them like any question list.
 */
class KttInfoCallback extends RequestCallback<ZbooLiveKttInfo> {

    private final TimuTikuPagerActivity activity;

    KttInfoCallback(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ZbooLiveKttInfo info) {
        // This is stored before the list is shown, so a later submit can add the lesson work id.
        activity.kttInfo = info;
        TimuInfoCallback.showTimuList(activity, info.getTimuList());
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }
}
