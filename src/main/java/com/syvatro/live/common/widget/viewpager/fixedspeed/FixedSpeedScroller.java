/*
 * A Scroller that, once mDuration is positive, runs every scroll for that fixed time and ignores
 * the duration it is asked for; otherwise it behaves like the plain Scroller.
 */
package com.syvatro.live.common.widget.viewpager.fixedspeed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 描述 ：固定每页ViewPager切换时间
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Any value of 0 or less, including the initial -1, leaves the caller's or the default
     * duration in effect.
     */
    public int mDuration = -1;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Routed to the five-argument overload so the override rule is kept in one place.
        if (mDuration > 0) {
            startScroll(startX, startY, dx, dy, mDuration);
        } else {
            super.startScroll(startX, startY, dx, dy);
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // With mDuration 800, a requested duration of 250 is dropped and the scroll runs for 800.
        if (mDuration > 0) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
