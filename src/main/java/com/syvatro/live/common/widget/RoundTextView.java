/*
 * Gives a text view a pill-shaped background whose radius follows the view's height. Its colour
 * comes from the layout's background or from setBackgroungColor.
 */
package com.syvatro.live.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label on a pill-shaped background (corner radius half the height). A plain colour background given
 * in the layout becomes the pill's colour.
 */
public class RoundTextView extends AppCompatTextView {
    private final GradientDrawable shape = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a plain colour background is kept. Any other background from the layout, or none at
        // all, leaves the pill transparent.
        int color = getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.TRANSPARENT;
        shape.setColor(color);
        setBackground(shape);
    }

    public void setBackgroungColor(int color) {
        // This recolours the same drawable, so the shape and radius stay as they are.
        shape.setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height makes the ends semicircles, e.g. a 40px-high view gets a 20px radius.
        shape.setCornerRadius(h / 2f);
    }
}
