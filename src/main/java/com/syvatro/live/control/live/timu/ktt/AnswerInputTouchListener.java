package com.syvatro.live.control.live.timu.ktt;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the answer input hands the typed answer on and closes the input.
 */
class AnswerInputTouchListener implements View.OnTouchListener {

    private final ZbooLiveKttFragment fragment;

    AnswerInputTouchListener(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.submitInput();
        }
        return true;
    }
}
