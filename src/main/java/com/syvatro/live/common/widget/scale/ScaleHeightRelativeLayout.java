/*
 * Makes the layout's height follow its measured width by dividing the width by a ratio read from
 * the layout attributes.
 */
package com.syvatro.live.common.widget.scale;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvatro.live.R;

/**
 * A RelativeLayout whose height follows its width: height = width / rv_width_d_height (1 when not set,
 * a square).
 */
public class ScaleHeightRelativeLayout extends RelativeLayout {
    /**
     * Width divided by height; it changes from 1 only for a positive attribute value, so onMeasure
     * never divides by zero or a negative.
     */
    private float ratio = 1f;

    public ScaleHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView);
        float value = a.getFloat(R.styleable.RatioView_rv_width_d_height, 1f);
        a.recycle();
        if (value > 0) {
            ratio = value;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A width of 300 with a ratio of 1.5 gives a height of 200, and EXACTLY makes the children
        // measure against that height whatever the parent offered.
        int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / ratio);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
