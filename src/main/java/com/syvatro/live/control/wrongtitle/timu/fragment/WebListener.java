/*
 * Receives option picks from the question-bank web page and records them as the answer, then has
 * the review activity save the choice answer for this page.
 */
package com.syvatro.live.control.wrongtitle.timu.fragment;

import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewActivity;

import java.util.ArrayList;

/**
 * A question-bank page: options picked on it become the answer to check.
 */
class WebListener implements BaseWebView.TikuWebListener, BaseWebView.TikuTimuWebListener {

    private final WtTimuReviewNoSubFragment fragment;

    WebListener(WtTimuReviewNoSubFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Image clicks in the answer are ignored.
     */
    @Override
    public void onAnswerImageClick() {
    }

    @Override
    public void onOptionClick(ArrayList<String> items) {
        if (fragment.answerInfo == null || !(fragment.getActivity() instanceof WtTimuReviewActivity)) {
            return;
        }
        // The picked list goes to setChoices as it is and can hold several options, unlike the
        // one-letter list built by ChoiceListener.
        fragment.answerInfo.setChoices(items);
        ((WtTimuReviewActivity) fragment.getActivity()).updateChoiceAnswerPreferences(fragment.position, 0);
    }
}
