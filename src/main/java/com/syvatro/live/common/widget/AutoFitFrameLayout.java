/*
 * Sizes itself to the largest box with the 1900:1000 design ratio that fits the device display,
 * ignoring the parent's measure specs unless the display size is unknown, in which case normal
 * FrameLayout measuring applies.
 */
package com.syvatro.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welvitor.player.util.DisplayUtil;

public class AutoFitFrameLayout extends FrameLayout {
    private float designWidth = 1900;
    private float designHeight = 1000;

    public AutoFitFrameLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        float parentWidth = DisplayUtil.getDisplayWidth(getContext());
        float parentHeight = DisplayUtil.getDisplayHeight(getContext());

        if(parentHeight <= 0 || parentWidth <= 0){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // The design ratio is 1.9: on a 1920x1080 display (1.78) the box is width-limited, 1920
        // wide and 1920*1000/1900 = 1010 tall after truncation.
        if(designWidth / designHeight > parentWidth / parentHeight){
            int width = (int) parentWidth;
            int height = (int) (parentWidth * designHeight/designWidth);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }else{
            // Height-limited case: on a 2400x1080 display (2.22) the box is 1080 tall and
            // 1080*1900/1000 = 2052 wide.
            int width = (int) (parentHeight * designWidth/designHeight);
            int height = (int) (parentHeight);
            super.onMeasure(MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    public AutoFitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
