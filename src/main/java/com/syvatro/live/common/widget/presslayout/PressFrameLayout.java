/*
 * Draws the children first and then PressSelect's cover on top. Whenever the drawable state
 * changes, it compares the pressed state with the one stored last time and invalidates only when
 * the two differ, so the cover appears and disappears.
 */
package com.syvatro.live.common.widget.presslayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that darkens while it is pressed.
 */
public class PressFrameLayout extends FrameLayout {
    /**
     * The pressed state at the last drawable-state change, kept so a redraw is asked for only when
     * it flips.
     */
    private boolean pressedState;

    public PressFrameLayout(Context context) {
        super(context);
    }

    public PressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The cover is drawn after the children so it darkens them too.
        super.dispatchDraw(canvas);
        PressSelect.press(this, canvas, PressSelect.DEFAULT_PRESS_COLOR);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The returned value becomes the stored state for the next comparison.
        pressedState = PressSelect.refreshDrawableState(this, pressedState);
    }
}
