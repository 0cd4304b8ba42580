/*
 * Draws and toggles an on/off state. performClick flips the state, redraws, tells the listener the
 * new state and then runs the view's normal click handling. setOpen only stores the state and
 * redraws, so a state set from code fires no callback.
 */
package com.syvatro.live.control.learningtree.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a pill-shaped track with a round knob at its right end when open. A tap flips it and
 * tells the listener; setOpen only shows a state.
 */
public class SwitchButton extends View {

    public interface OnSwitchListenner {
        void onOpened();

        void onClosed();
    }

    private static final int OPEN_COLOR = 0xFF4CD964;
    private static final int CLOSED_COLOR = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean open;
    private OnSwitchListenner listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Made clickable so that a tap reaches performClick.
        setClickable(true);
    }

    public void setOpen(boolean open) {
        this.open = open;
        invalidate();
    }

    public void setOnSwitchListenner(OnSwitchListenner listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so onOpened fires when the switch has just
        // become open.
        setOpen(!open);
        if (listener != null) {
            if (open) {
                listener.onOpened();
            } else {
                listener.onClosed();
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 51 by 31 dp; resolveSize keeps that size unless the parent's spec limits or
        // fixes it.
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes both ends semicircles; at density 2.0 the
        // default 102 by 62 px gives r = 31.
        float r = h / 2;
        paint.setColor(open ? OPEN_COLOR : CLOSED_COLOR);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits r in from the open or closed end, and its radius is r minus 2 dp.
        // In that example the radius is 27 px, the centre x is 71 when open and 31 when closed,
        // and a 4 px rim shows.
        canvas.drawCircle(open ? w - r : r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
