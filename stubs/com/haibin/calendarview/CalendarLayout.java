// Replaces com.haibin.calendarview.CalendarLayout (calendar view library): holds a CalendarView
// above the content; a vertical swipe up shows the week view, a swipe down (with the content
// at its top) the month view again.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private float downX;
    private float downY;
    private boolean switched;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            switched = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !switched) {
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // The mode flips at once on a vertical swipe past twice the touch slop. The library's
            // layout instead follows the finger and animates the collapse or expansion.
            if (Math.abs(dy) > 2 * slop && Math.abs(dy) > Math.abs(event.getX() - downX)) {
                switched = true;
                CalendarView calendarView = null;
                View content = null;
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof CalendarView) {
                        calendarView = (CalendarView) getChildAt(i);
                    } else if (content == null) {
                        content = getChildAt(i);
                    }
                }
                if (calendarView != null && dy < 0) {
                    calendarView.setMonthMode(false);
                } else if (calendarView != null
                        && (content == null || !content.canScrollVertically(-1))) {
                    calendarView.setMonthMode(true);
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
