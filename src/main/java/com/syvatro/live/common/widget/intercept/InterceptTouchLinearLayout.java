/*
 * A LinearLayout that withholds touch gestures from its children while interceptChild is true, the
 * value it starts with. Calling setInterceptChild(false) hands interception back to the standard
 * LinearLayout logic so children get touches again.
 */
package com.syvatro.live.common.widget.intercept;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptTouchLinearLayout extends LinearLayout {
    public InterceptTouchLinearLayout(Context context) {
        super(context);
    }

    public InterceptTouchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InterceptTouchLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * True by default, so children receive no touches until a caller clears it.
     */
    private boolean interceptChild = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is set, every gesture is claimed here; otherwise the LinearLayout decides
        // as usual.
        return interceptChild || super.onInterceptTouchEvent(ev);
    }

    public void setInterceptChild(boolean interceptChild) {
        this.interceptChild = interceptChild;
    }
}
