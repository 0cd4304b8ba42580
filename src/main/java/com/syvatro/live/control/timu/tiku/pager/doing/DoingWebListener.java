/*
 * Receives option choices from a choice question's web view, replaces the fragment's answers with
 * the chosen items and has the activity save them for this page; answer-image taps are ignored.
 */
package com.syvatro.live.control.timu.tiku.pager.doing;

import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.timu.tiku.pager.TimuTikuPagerActivity;

import java.util.ArrayList;

/**
 * Options picked on a choice question's page become its answer, kept and shown on the sheet.
 */
class DoingWebListener implements BaseWebView.TikuTimuWebListener {

    private final TimuTikuDoingNoSubFragment fragment;

    DoingWebListener(TimuTikuDoingNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnswerImageClick() {
    }

    @Override
    public void onOptionClick(ArrayList<String> items) {
        // Choices arriving before the answer entity exists, or outside the pager activity, are
        // dropped.
        if (fragment.answerEntity == null || !(fragment.getActivity() instanceof TimuTikuPagerActivity)) {
            return;
        }
        fragment.answerEntity.setAnswers(items);
        ((TimuTikuPagerActivity) fragment.getActivity()).updateChoiceAnswerPreferences(fragment.position, 0);
    }
}
