/*
 * Takes option picks from a question's web view and records them as the answer of the question
 * held by a LiveTimuTikuDoingFragment, then tells that fragment's TikuParentFragment which page
 * changed.
 */
package com.syvatro.live.control.live.timu.common.tiku.doing;

import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.control.live.timu.common.TikuParentFragment;

import java.util.ArrayList;

/**
 * Options picked on an in-class choice question become its answer, handed to the holder.
 */
class WebTimuListener implements BaseWebView.TikuTimuWebListener {

    private final LiveTimuTikuDoingFragment fragment;

    WebTimuListener(LiveTimuTikuDoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnswerImageClick() {
    }

    @Override
    public void onOptionClick(ArrayList<String> items) {
        // Nothing is recorded when no question is loaded, or when the parent is missing or of
        // another type, since instanceof is false for null.
        if (fragment.timuItem == null || !(fragment.getParentFragment() instanceof TikuParentFragment)) {
            return;
        }
        fragment.timuItem.setAnswers(items);
        ((TikuParentFragment) fragment.getParentFragment()).onAnswerChanged(fragment.position, items);
    }
}
