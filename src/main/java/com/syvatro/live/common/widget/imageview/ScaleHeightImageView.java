/*
 * An ImageView that, when given a positive width-to-height ratio from rv_width_d_height or
 * setWidthDHeight, derives an exact height from the width it is offered; otherwise it measures
 * normally.
 */
package com.syvatro.live.common.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvatro.live.R;

public class ScaleHeightImageView extends ImageView {
    /**
     * -1, or any value of 0 or below, turns ratio sizing off.
     */
    private float widthDHeight = -1;

    public ScaleHeightImageView(Context context) {
        super(context);
    }

    public ScaleHeightImageView(Context context, AttributeSet attrs) {
        this(context,attrs, 0);
    }

    public ScaleHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioView, defStyleAttr, 0);
        widthDHeight = ta.getFloat(R.styleable.RatioView_rv_width_d_height, -1);
        ta.recycle();
    }

    /**
     * Reads only the size of the width spec, whatever its mode. With width 600 and ratio 1.5 it
     * returns EXACTLY 400, and the int cast drops any fraction.
     */
    private int makeRatioMeasureSpec(int oldMeasureSpec) {
        int width = MeasureSpec.getSize(oldMeasureSpec);
        int height = (int) (width / widthDHeight);
        return MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }

    public float getWidthDHeight() {
        return widthDHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The guard keeps zero and negative ratios out of makeRatioMeasureSpec.
        if (widthDHeight > 0f) {
            super.onMeasure(widthMeasureSpec, makeRatioMeasureSpec(widthMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setWidthDHeight(float widthDHeight) {
        this.widthDHeight = widthDHeight;
        // requestLayout makes the new ratio take effect on the next measure pass.
        requestLayout();
    }
}
