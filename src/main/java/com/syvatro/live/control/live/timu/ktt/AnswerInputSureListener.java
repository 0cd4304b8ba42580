package com.syvatro.live.control.live.timu.ktt;

import android.view.View;

/**
 * The input's OK button hands the typed answer on.
 */
class AnswerInputSureListener implements View.OnClickListener {

    private final ZbooLiveKttFragment fragment;

    AnswerInputSureListener(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitInput();
    }
}
