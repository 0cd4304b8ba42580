/*
 * Edits a fill-in answer in two steps. A click asks the parent holder to open its input panel with
 * the current answer and passes this object as the callback; onAnswer later puts the typed text on
 * the question, in the holder and on screen.
 */
package com.syvatro.live.control.live.timu.common.tiku.doing;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.live.timu.common.TikuParentFragment;
import com.syvatro.live.control.timu.tiku.pager.AnswerCallback;

import java.util.ArrayList;

/**
 * A tap on a fill-in question's answer opens the holder's answer input; the typed text becomes the
 * answer, kept and shown.
 */
class AnswerItemClickListener extends OnSingleClickListener implements AnswerCallback {

    private final LiveTimuTikuDoingFragment fragment;

    AnswerItemClickListener(LiveTimuTikuDoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        if (fragment.timuItem == null || !(fragment.getParentFragment() instanceof TikuParentFragment)) {
            return;
        }
        // Only the first answer item is offered for editing; an empty answer opens the panel with
        // an empty string.
        String answer = fragment.timuItem.isAnswerEmpty() ? "" : fragment.timuItem.getAnswers().get(0);
        ((TikuParentFragment) fragment.getParentFragment()).showInputPanel(answer, this);
    }

    @Override
    public void onAnswer(String answer) {
        // The panel's reply can arrive after the page's view is gone, and it is dropped then.
        if (!(fragment.getParentFragment() instanceof TikuParentFragment) || fragment.getView() == null) {
            return;
        }
        ArrayList<String> answers = new ArrayList<>();
        answers.add(answer);
        // setAnswers marks the item changed, so getAnswers returns this list from now on, and
        // bindContent redraws from it.
        fragment.timuItem.setAnswers(answers);
        ((TikuParentFragment) fragment.getParentFragment()).saveAnswer(fragment.position, answers);
        fragment.bindContent();
    }
}
