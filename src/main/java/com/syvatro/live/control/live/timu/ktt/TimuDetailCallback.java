/*
 * Second step of loading open questions. It carries the info and question list from the first
 * request and, once the remaining answering time arrives, hands all three to showAnswerTimuList. A
 * failure resets the fragment's state.
 */
package com.syvatro.live.control.live.timu.ktt;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.timu.TimuList;
import com.syvatro.live.domain.zboolive.ktt.ZbooLiveKttInfo;
import com.syvatro.live.domain.zboolive.ktt.ZbooLiveKttTime;

/**
 * With the time left to answer known, the open questions are shown to be answered.
 */
class TimuDetailCallback extends RequestCallback<ZbooLiveKttTime> {

    private final ZbooLiveKttFragment fragment;
    private final ZbooLiveKttInfo info;
    private final TimuList timuList;

    /**
     * info and timuList are kept as given until the time request returns.
     */
    TimuDetailCallback(ZbooLiveKttFragment fragment, ZbooLiveKttInfo info, TimuList timuList) {
        this.fragment = fragment;
        this.info = info;
        this.timuList = timuList;
    }

    @Override
    public void onSuccess(ZbooLiveKttTime time) {
        // Both outcomes act only while the fragment is alive and still has a view, since the
        // response can arrive later.
        if (fragment.isAlive() && fragment.getView() != null) {
            fragment.showAnswerTimuList(info, timuList, time.getRemainTime());
        }
    }

    @Override
    protected void onFailure(String code, String message) {
        if (fragment.isAlive() && fragment.getView() != null) {
            fragment.resetState();
        }
    }
}
