package com.syvatro.live.common.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on one click and ignores the clicks that follow it within
 * MIN_CLICK_INTERVAL, so a double tap doesn't open a screen or send a request twice.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL = 500L;

    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
