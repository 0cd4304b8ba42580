/*
 * Extends ImageView to paint a press overlay on top of its normal drawing through the PressSelect
 * helpers, but only when pressing is enabled by the pisn_pressable attribute or by setIsPressAble.
 * pressShape chooses the overlay: 0 plain, 1 rounded corners using cornerRadius, 2 oval, and any
 * other value draws nothing extra. refreshDrawableState passes the stored pressState to
 * PressSelect and keeps the value it returns.
 */
package com.syvatro.live.common.widget.imageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.presslayout.PressSelect;

public class PressImageView extends ImageView {
    private boolean pressState;
    private int pressShape=0;
    private int cornerRadius = 0;
    private boolean pressable = false;
    /**
     * Default overlay color: black with 0x66 alpha in ARGB, used when pisn_PressColor is absent.
     */
    private int pressColor = 0x66000000;

    /**
     * Code-only constructor: no attributes are read, so pressing stays off until
     * setIsPressAble(true) is called.
     */
    public PressImageView(Context context) {
        super(context);
        pressState = false;
        pressable = false;
        pressShape = 0;
        cornerRadius = 0;
    }

    public PressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public PressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PressImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context,attrs);
    }
    /**
     * Each attribute falls back to the field's current value, so XML may set any subset of them.
     */
    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PressImageView);
        pressable = ta.getBoolean(R.styleable.PressImageView_pisn_pressable,pressable);
        pressShape = ta.getInt(R.styleable.PressImageView_pisn_pressShape,pressShape);
        cornerRadius = ta.getDimensionPixelSize(R.styleable.PressImageView_pisn_CornerRadius,cornerRadius);
        pressColor = ta.getColor(R.styleable.PressImageView_pisn_PressColor,pressColor);
        ta.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // The overlay is drawn after the image so that it sits on top.
        super.draw(canvas);
        if (!pressable){
            return;
        }
        if (2==pressShape){
            PressSelect.pressOval(this, canvas, pressColor);
        }else if (1==pressShape){
            PressSelect.pressCorner(this, canvas, pressColor,cornerRadius);
        }else if (0==pressShape){
            PressSelect.press(this, canvas, pressColor);
        }
    }

    @Override
    public void refreshDrawableState() {
        pressState=PressSelect.refreshDrawableState(this,pressState);
        super.refreshDrawableState();
    }

    /**
     * Only changes the flag and requests no invalidate, so the overlay appears or disappears on
     * the next redraw.
     */
    public void setIsPressAble(boolean pressable){
        this.pressable = pressable;
    }
}
