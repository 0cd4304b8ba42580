/*
 * Lays out its children like any LinearLayout and then draws PressSelect's cover over them while
 * pressed. Each drawable-state change compares the current pressed state with the stored one and
 * invalidates only on a difference, which makes the cover show or clear.
 */
package com.syvatro.live.common.widget.presslayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that darkens while it is pressed.
 */
public class PressLinearLayout extends LinearLayout {
    /**
     * The pressed state seen at the last drawable-state change; it keeps redraws to the moments
     * the state flips.
     */
    private boolean pressedState;

    public PressLinearLayout(Context context) {
        super(context);
    }

    public PressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PressLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn before the cover, so the cover lies over them.
        super.dispatchDraw(canvas);
        PressSelect.press(this, canvas, PressSelect.DEFAULT_PRESS_COLOR);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The returned state is the one compared against next time.
        pressedState = PressSelect.refreshDrawableState(this, pressedState);
    }
}
