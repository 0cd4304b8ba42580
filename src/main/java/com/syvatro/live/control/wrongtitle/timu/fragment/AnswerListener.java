/*
 * Lets a fill-in question be answered through the review activity's input layout. A tap opens that
 * input with the current blank answer and passes this object as both the answer callback and the
 * text watcher. onAnswer then writes the text to the fragment's answer state and detail, redraws
 * the page and has the activity save it for this position.
 */
package com.syvatro.live.control.wrongtitle.timu.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.timu.tiku.pager.AnswerCallback;
import com.syvatro.live.control.wrongtitle.timu.TimuAnswerInfo;
import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewActivity;

/**
 * A tap on a fill-in question's answer, while answering, opens the review's answer input; the
 * typed text becomes the answer to check.
 */
class AnswerListener extends OnSingleClickListener implements AnswerCallback, TextWatcher {

    private final WtTimuReviewNoSubFragment fragment;

    AnswerListener(WtTimuReviewNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        // Any failed check ends the tap silently: no answer state yet (the detail has not loaded),
        // a state other than DOING, a question that is not fill-in, or a host that is not the
        // review activity, which the cast below relies on.
        if (fragment.answerInfo == null || fragment.answerInfo.getState() != TimuAnswerInfo.AnswerState.DOING
                || !fragment.timuDetailInfo.isTypeFillBlank() || !(fragment.getActivity() instanceof WtTimuReviewActivity)) {
            return;
        }
        ((WtTimuReviewActivity) fragment.getActivity()).showInputLayout(fragment.answerInfo.getBlankAnswer(), this, this, null);
    }

    @Override
    public void onAnswer(String answer) {
        // The input can return after the page has gone or before answerInfo is set; in both cases
        // the answer is dropped.
        if (!fragment.isAlive() || fragment.answerInfo == null) {
            return;
        }
        // The answer state and the detail take the same text before the page is redrawn.
        fragment.answerInfo.setBlankAnswer(answer);
        fragment.timuDetailInfo.setStudentAnswer(answer);
        // After the redraw, the activity saves the blank answer for this position; the second
        // index is 0 on every call in this file.
        fragment.refreshContent();
        ((WtTimuReviewActivity) fragment.getActivity()).updateBlankAnswerPreferences(fragment.position, 0);
    }

    /**
     * These text-change callbacks are empty; only the final text passed to onAnswer is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
