package com.syvatro.live.control.live.timu.ktt;

import android.view.View;

/**
 * Hides the answer input once it has faded out, ready to fade in again.
 */
class HideAnswerInputRunnable implements Runnable {

    private final ZbooLiveKttFragment fragment;

    HideAnswerInputRunnable(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.answerInputLayout != null && fragment.answerInputLayout.getTag() == null) {
            fragment.answerInputLayout.setVisibility(View.GONE);
            fragment.answerInputLayout.setAlpha(1.0F);
        }
    }
}
