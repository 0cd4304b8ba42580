/*
 * Sizes itself to the largest 16:9 box that fits the device display, taking its size from the
 * display rather than from the measure specs its parent passes.
 */
package com.syvatro.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welvitor.player.util.DisplayUtil;

public class AutoFit16vs9FrameLayout extends FrameLayout {
    private float aspectWidth = 16;
    private float aspectHeight = 9;

    public AutoFit16vs9FrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        float parentWidth = DisplayUtil.getDisplayWidth(getContext());
        float parentHeight = DisplayUtil.getDisplayHeight(getContext());

        // When the display size is unknown, fall back to normal FrameLayout measuring.
        if(parentHeight <= 0 || parentWidth <= 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // A ratio wider than the display's is width-limited: on a 1080x2340 display 1.78 > 0.46,
        // so the box is 1080 wide and 1080*9/16 = 607 tall after truncation.
        if(aspectWidth / aspectHeight > parentWidth / parentHeight){
            int width = (int) parentWidth;
            int height = (int) (parentWidth * aspectHeight/aspectWidth);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }else{
            // Otherwise height-limited: on a 2400x1080 display 1.78 < 2.22, so the box is 1080
            // tall and 1080*16/9 = 1920 wide.
            int width = (int) (parentHeight * aspectWidth/aspectHeight);
            int height = (int) (parentHeight);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public AutoFit16vs9FrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFit16vs9FrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
