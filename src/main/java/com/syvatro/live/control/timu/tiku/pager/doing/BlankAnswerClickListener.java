/*
 * Bridges a fill-in question and the activity's shared answer input: a tap opens the input with
 * the current answer, and onAnswer stores the returned text as the single answer, saves it through
 * the activity and rebinds the page. The text-watcher methods are empty, so nothing happens while
 * typing.
 */
package com.syvatro.live.control.timu.tiku.pager.doing;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.timu.tiku.pager.AnswerCallback;
import com.syvatro.live.control.timu.tiku.pager.TimuTikuPagerActivity;

import java.util.ArrayList;

/**
 * A tap on a fill-in question's answer opens the pager's answer input with it; the typed text
 * becomes the answer, kept when the input closes.
 */
class BlankAnswerClickListener extends OnSingleClickListener implements AnswerCallback, TextWatcher {

    private final TimuTikuDoingNoSubFragment fragment;

    BlankAnswerClickListener(TimuTikuDoingNoSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        if (!(fragment.getActivity() instanceof TimuTikuPagerActivity) || fragment.answerEntity == null) {
            return;
        }
        // Only the first stored answer is shown; an empty answer opens the input blank.
        String answer = fragment.answerEntity.isAnswerEmpty() ? "" : fragment.answerEntity.getAnswers().get(0);
        ((TimuTikuPagerActivity) fragment.getActivity()).showInputLayout(answer, this, this, null);
    }

    @Override
    public void onAnswer(String answer) {
        // The fragment may have died while the input was open; the answer is then dropped.
        if (!(fragment.getActivity() instanceof TimuTikuPagerActivity) || !fragment.isAlive()) {
            return;
        }
        // Any earlier answers are replaced by a one-item list holding the new text.
        ArrayList<String> answers = new ArrayList<>();
        answers.add(answer);
        fragment.answerEntity.setAnswers(answers);
        ((TimuTikuPagerActivity) fragment.getActivity()).updateBlankAnswerPreferences(fragment.position, 0);
        fragment.bindContent();
    }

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
