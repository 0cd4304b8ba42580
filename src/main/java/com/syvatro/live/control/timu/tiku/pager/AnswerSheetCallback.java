/*
 * Handles the three actions of the answer sheet drawer for TimuTikuPagerActivity, and each one
 * first closes the right-hand drawer. Back does nothing more, a question moves the pager to it,
 * and submit builds one request from the activity's question lists and sends it. A successful
 * submit reloads the questions; a failed one shows the network error state.
 */
package com.syvatro.live.control.timu.tiku.pager;

import android.view.Gravity;

import android.text.TextUtils;

import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.timu.tiku.pager.doing.TimuTikuAnswerSheetView;
import com.syvatro.live.domain.timu.TimuTikuSubmittedEntity;
import com.syvatro.live.params.timu.TimuTikuSubmitItemParams;
import com.syvatro.live.params.timu.TimuTikuSubmitParams;

import java.util.ArrayList;

/**
 * The answer sheet drawer: back closes it, a question opens its page, submit hands the answers in.
 */
class AnswerSheetCallback implements TimuTikuAnswerSheetView.AnswerSheetListener {

    private final TimuTikuPagerActivity activity;

    AnswerSheetCallback(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public void onSubmitClick() {
        activity.drawerLayout.closeDrawer(Gravity.RIGHT);
        submit();
    }

    @Override
    public void onItemClick(int position, int selectCilck) {
        activity.drawerLayout.closeDrawer(Gravity.RIGHT);
        // Passing false jumps straight to the page with no scroll animation.
        activity.viewPager.setCurrentItem(position, false);
    }

    /** Hands in every question's answer, then shows the questions again, now answered. */
    private void submit() {
        ArrayList<TimuTikuSubmitItemParams> items = new ArrayList<>();
        // statusList and answerEntities are read at the same index, so they must hold one entry
        // per question in the same order.
        for (int i = 0; i < activity.statusList.size(); i++) {
            TimuTikuSubmitItemParams item = new TimuTikuSubmitItemParams();
            // Question ids are stored as strings and parsed here; a non-numeric id throws
            // NumberFormatException before anything is sent.
            item.setQuestionId(Integer.parseInt(activity.statusList.get(i).getQuestionId()));
            item.setSubQuestionId(activity.statusList.get(i).getSubQuestionId());
            ArrayList<String> answers = activity.answerEntities.get(i).getAnswers();
            // Picked answers are joined with commas, so a list of A and C is sent as "A,C", and a
            // null list is sent as an empty answer.
            item.setStuAnswer(answers == null ? "" : TextUtils.join(",", answers));
            items.add(item);
        }
        // A null or empty assignment or part id is sent as null instead of being parsed, which
        // keeps Integer.valueOf from throwing on it.
        TimuTikuSubmitParams params = new TimuTikuSubmitParams(activity.pageType,
                TextUtils.isEmpty(activity.assignmentId) ? null : Integer.valueOf(activity.assignmentId),
                TextUtils.isEmpty(activity.partId) ? null : Integer.valueOf(activity.partId), items);
        params.setLessonId(activity.lessonId);
        // Only lists loaded through KttInfoCallback set kttInfo, so only those submissions carry a
        // lesson work id.
        if (activity.kttInfo != null) {
            params.setLessonWorkId(activity.kttInfo.getLessonWorkId());
        }
        activity.showSubmittingDialog();
        RequestCallback<TimuTikuSubmittedEntity> callback = new RequestCallback<TimuTikuSubmittedEntity>() {
            @Override
            public void onSuccess(TimuTikuSubmittedEntity data) {
                activity.dismissSubmittingDialog();
                // After a successful submit the questions are fetched again, and the pages then
                // show the answered state.
                activity.showLoading();
                activity.loadTimuData();
            }

            @Override
            protected void onFailure(String code, String message) {
                activity.dismissSubmittingDialog();
                // On failure the answers stay in answerEntities, so submitting again resends the
                // same answers.
                activity.showNetError();
            }
        };
        KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getTimuApi().submitTikuTimu(params), callback);
        activity.addRetrofitSubscriber(callback);
    }
}
