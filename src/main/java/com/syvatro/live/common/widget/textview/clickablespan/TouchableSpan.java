/*
 * Base for clickable text spans that change text colour and background while pressed. Pressed
 * state is not detected here: whatever handles touches must call setPressed, and the text must be
 * redrawn before updateDrawState applies it.
 */
package com.syvatro.live.common.widget.textview.clickablespan;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * ClickableSpan 触摸效果的 TouchableSpan
 * 仅限于文字
 */
public abstract class TouchableSpan extends ClickableSpan {
    private boolean underline = false;
    private boolean pressed;
    private int normalColor;
    private int pressedColor;
    private int pressedBgColor;
    private float textSize;

    public TouchableSpan() {
        this(Color.BLACK, Color.BLACK, Color.TRANSPARENT);
    }

    public TouchableSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor) {
        normalColor = normalTextColor;
        pressedColor = pressedTextColor;
        pressedBgColor = pressedBackgroundColor;
    }

    public TouchableSpan(int normalTextColor, int pressedTextColor, int pressedBackgroundColor, boolean underline) {
        normalColor = normalTextColor;
        pressedColor = pressedTextColor;
        pressedBgColor = pressedBackgroundColor;
        this.underline = underline;
    }

    public void setPressed(boolean isSelected) {
        pressed = isSelected;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The default textSize of 0 keeps the paint's current size.
        if(textSize > 0) {
            ds.setTextSize(textSize);
        }
        // super sets the link colour and an underline, so colour and underline are set after it to
        // override both.
        super.updateDrawState(ds);
        ds.setColor(pressed ? pressedColor : normalColor);
        ds.bgColor = pressed ? pressedBgColor : Color.TRANSPARENT;
        ds.setUnderlineText(underline);
    }
}
