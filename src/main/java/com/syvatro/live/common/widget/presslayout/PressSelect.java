package com.syvatro.live.common.widget.presslayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws the dark cover of a pressed view, over its content: the whole view, a rounded rectangle or an
 * oval. Nothing is drawn while the view is not pressed.
 */
public class PressSelect {
    /**
     * Black at about 20%, for the press layouts.
     */
    static final int DEFAULT_PRESS_COLOR = 0x33000000;

    private static final Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static Paint paint(int color) {
        PAINT.setColor(color);
        return PAINT;
    }

    public static void press(View view, Canvas canvas, int color) {
        if (view.isPressed()) {
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), paint(color));
        }
    }

    public static void pressCorner(View view, Canvas canvas, int color, int cornerRadius) {
        if (view.isPressed()) {
            canvas.drawRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()), cornerRadius, cornerRadius, paint(color));
        }
    }

    public static void pressOval(View view, Canvas canvas, int color) {
        if (view.isPressed()) {
            canvas.drawOval(new RectF(0, 0, view.getWidth(), view.getHeight()), paint(color));
        }
    }

    /**
     * Redraws the view when its pressed state differs from the last one seen; returns the state to keep.
     */
    public static boolean refreshDrawableState(View view, boolean lastPressed) {
        boolean pressed = view.isPressed();
        if (pressed != lastPressed) {
            view.invalidate();
        }
        return pressed;
    }
}
