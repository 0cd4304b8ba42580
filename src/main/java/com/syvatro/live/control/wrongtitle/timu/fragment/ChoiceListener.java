/*
 * Turns a tap on one of four choice views into a one-letter answer, which is stored on the
 * fragment's answer state and detail and then saved by the review activity.
 */
package com.syvatro.live.control.wrongtitle.timu.fragment;

import android.view.View;

import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewActivity;

import java.util.ArrayList;

/**
 * The A-D buttons of an uploaded choice question pick its answer.
 */
class ChoiceListener implements View.OnClickListener {

    private final WtTimuReviewNoSubFragment fragment;

    ChoiceListener(WtTimuReviewNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.answerInfo == null || !(fragment.getActivity() instanceof WtTimuReviewActivity)) {
            return;
        }
        // Views are compared by identity, and any view that is not the A, B or C view yields "D".
        String letter = v == fragment.choiceATextView ? "A" : v == fragment.choiceBTextView ? "B" : v == fragment.choiceCTextView ? "C" : "D";
        // A new one-element list replaces the earlier choices, so tapping B after A leaves only
        // "B".
        ArrayList<String> choices = new ArrayList<>();
        choices.add(letter);
        fragment.answerInfo.setChoices(choices);
        fragment.timuDetailInfo.setStudentAnswer(letter);
        fragment.updateChoiceSelection();
        ((WtTimuReviewActivity) fragment.getActivity()).updateChoiceAnswerPreferences(fragment.position, 0);
    }
}
