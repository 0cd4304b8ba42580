/*
 * Handles the first page of a curriculum's playback lessons for the download grid and replaces any
 * cells already there. Its static addPage is shared with LoadMoreCallback, and showError with
 * CurriculumDetailCallback, so the grid fills and fails the same way on every path.
 */
package com.syvatro.live.control.curriculum.download.zboo;

import android.view.View;

import com.calrivel.student.R;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackList;

/**
 * The first page of playback lessons fills the grid with their download states; a full page (72)
 * lets the grid load more.
 */
class LessonsCallback extends BaseSubscriber<ZbooPlaybackList> {
    private final ZbooCurriculumDownloadActivity activity;

    LessonsCallback(ZbooCurriculumDownloadActivity activity) {
        this.activity = activity;
    }

    /** Adds a page of lessons to the grid and shows their states. */
    static void addPage(ZbooCurriculumDownloadActivity activity, ZbooPlaybackList page) {
        for (ZbooPlaybackEntity lesson : page.getZbooPlaybackEntities()) {
            activity.downloadAdapter.getItems().add(new DownloadItem(lesson));
        }
        // Load-more stays on only for a full page: 72 lessons keeps it on, 40 turns it off.
        activity.adapterWrapper.setLoadMoreEnable(page.getZbooPlaybackEntities().size() >= 72);
        // States are refreshed before the notice, so the redraw shows them.
        activity.refreshDownloadStates();
        activity.adapterWrapper.notifyDataSetChanged();
        // Runs last, once the grid holds the new page.
        activity.checkDownloadAllEnable();
    }

    static void showError(ZbooCurriculumDownloadActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
        activity.tipsView.setVisibility(View.VISIBLE);
        activity.tipsView.setData(R.drawable.bg_no_net, activity.getString(R.string.net_error), activity.getString(R.string.tips_onClick_refresh));
    }

    @Override
    public void onSuccess(ZbooPlaybackList data) {
        // Clearing first makes a reload replace the grid rather than append to it.
        activity.downloadAdapter.getItems().clear();
        addPage(activity, data);
        activity.loadingView.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        showError(activity);
    }
}
