package com.syvatro.live.control.wrongtitle.timu;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the answer input closes it, handing the typed answer on.
 */
class InputTouchListener implements View.OnTouchListener {

    private final WtTimuReviewActivity activity;

    InputTouchListener(WtTimuReviewActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideInputLayout();
        }
        return true;
    }
}
