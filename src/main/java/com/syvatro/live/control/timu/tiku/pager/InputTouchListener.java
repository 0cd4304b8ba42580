/*
 * Touch listener that closes the answer input as soon as a touch begins on the view it is attached
 * to.
 */
package com.syvatro.live.control.timu.tiku.pager;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the answer input closes it.
 */
class InputTouchListener implements View.OnTouchListener {

    private final TimuTikuPagerActivity activity;

    InputTouchListener(TimuTikuPagerActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN acts, so one gesture closes the input once rather than on every move
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideInputLayout();
        }
        // Returning true consumes every event of the gesture, so the view underneath never
        // receives the touch.
        return true;
    }
}
