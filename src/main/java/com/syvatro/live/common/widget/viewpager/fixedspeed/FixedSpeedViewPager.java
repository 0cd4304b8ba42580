/*
 * A ViewPager whose page-change scroll time can be fixed by swapping a FixedSpeedScroller into the
 * private mScroller field of ViewPager through reflection.
 */
package com.syvatro.live.common.widget.viewpager.fixedspeed;

import android.content.Context;
import android.util.AttributeSet;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class FixedSpeedViewPager extends ViewPager {

    public FixedSpeedViewPager(Context context) {
        super(context);
    }

    public FixedSpeedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a new scroller and replaces the current one. A value of 0 or less keeps
     * ViewPager's own durations. On any reflection failure the trace is printed and the old
     * scroller stays.
     */
    public void setScrollDuration(int scrollDuration) {
        try {
            // The field is looked up on ViewPager itself, because getDeclaredField does not see
            // fields inherited by this subclass.
            Class<?> viewpager = Class.forName("androidx.viewpager.widget.ViewPager");
            Field mScroller = viewpager.getDeclaredField("mScroller");//Scroller - mScroller
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), new LinearOutSlowInInterpolator());
            scroller.setDuration(scrollDuration);
            mScroller.setAccessible(true);
            mScroller.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
