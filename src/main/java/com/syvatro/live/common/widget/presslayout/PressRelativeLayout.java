/*
 * Draws its children as a RelativeLayout and then lays PressSelect's cover over them while
 * pressed. A drawable-state change triggers a redraw only when the pressed state differs from the
 * stored one, so the cover follows the press.
 */
package com.syvatro.live.common.widget.presslayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that darkens while it is pressed.
 */
public class PressRelativeLayout extends RelativeLayout {
    /**
     * The pressed state from the previous drawable-state change, so that a redraw is requested
     * only when it changes.
     */
    private boolean pressedState;

    public PressRelativeLayout(Context context) {
        super(context);
    }

    public PressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PressRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The cover comes after the children so that they are darkened as well.
        super.dispatchDraw(canvas);
        PressSelect.press(this, canvas, PressSelect.DEFAULT_PRESS_COLOR);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Stores the returned state for comparison at the next change.
        pressedState = PressSelect.refreshDrawableState(this, pressedState);
    }
}
