package com.syvatro.live.control.live.timu.ktt;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's done key hands the typed answer on like the OK button.
 */
class AnswerInputEditorActionListener implements TextView.OnEditorActionListener {

    private final ZbooLiveKttFragment fragment;

    AnswerInputEditorActionListener(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.submitInput();
        return true;
    }
}
