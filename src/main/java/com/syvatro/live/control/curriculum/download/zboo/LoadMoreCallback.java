package com.syvatro.live.control.curriculum.download.zboo;

import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackList;

/**
 * The next page of playback lessons joins the grid; failing, the grid's footer offers a retry.
 */
class LoadMoreCallback extends BaseSubscriber<ZbooPlaybackList> {
    private final ZbooCurriculumDownloadActivity activity;

    LoadMoreCallback(ZbooCurriculumDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ZbooPlaybackList data) {
        activity.adapterWrapper.stopLoadMore();
        LessonsCallback.addPage(activity, data);
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        activity.adapterWrapper.setLoadMoreFailed();
    }
}
