/*
 * Handles the result of loading the question list: on success the shared static routine fills the
 * activity's list, answer entities, pager adapter and answer sheet, then opens a page; on failure
 * the activity shows its network error.
 */
package com.syvatro.live.control.timu.tiku.pager;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.timu.TimuList;

/**
 * Shows the loaded questions: answered ones as done pages, otherwise pages to answer with the
 * answer sheet, opening at the page the activity was started (or restored) at.
 */
class TimuInfoCallback extends RequestCallback<TimuList> {

    private final TimuTikuPagerActivity activity;

    TimuInfoCallback(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TimuList timuList) {
        showTimuList(activity, timuList);
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.showNetError();
    }

    static void showTimuList(TimuTikuPagerActivity activity, TimuList timuList) {
        // A missing response or list becomes an empty list, so the size checks below never meet
        // null.
        activity.statusList = timuList == null || timuList.getTimuList() == null ? new java.util.ArrayList<>() : timuList.getTimuList();
        activity.isNoSubQuestion = timuList != null && timuList.isFinished();
        activity.buildAnswerEntities();
        activity.pagerAdapter = activity.new TimuPagerAdapter(activity.getSupportFragmentManager());
        activity.viewPager.setAdapter(activity.pagerAdapter);
        activity.answerSheetView.setData(activity.answerEntities);
        // Clamps the start page into the list: with 5 questions and defaultPosition 7 it opens
        // page 4; with an empty list size-1 is -1 and the outer max gives 0.
        int position = Math.max(0, Math.min(activity.defaultPosition, activity.statusList.size() - 1));
        activity.viewPager.setCurrentItem(position, false);
        activity.showContent();
        activity.updatePageState(position, false);
        activity.showGuideDialog();
    }
}
