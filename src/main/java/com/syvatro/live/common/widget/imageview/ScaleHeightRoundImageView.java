/*
 * Rounded image view that can keep a fixed width-to-height ratio by deriving its height from the
 * measured width, and that can paint a press highlight over itself. The ratio and press settings
 * are read from XML attributes in the three-argument constructor. onMeasure uses the ratio when it
 * is positive, draw adds the highlight after normal drawing, and refreshDrawableState keeps the
 * pressed flag that PressSelect returns.
 */
package com.syvatro.live.common.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.imageview.round.RoundedImageView;
import com.syvatro.live.common.widget.presslayout.PressSelect;

/**
 * 圆角图片 宽高比例显示，求高
 */
public class ScaleHeightRoundImageView extends RoundedImageView {
    //宽度：高度
    private float ratio = -1;
    private int pressShape = 0;
    private int pressCornerRadius = 0;
    private int pressColor = 0;
    private boolean pressedState = false;
    private boolean pressAble = false;

    /**
     * Reads no attributes, so ratio stays -1 (normal measuring) and the press highlight stays off
     * until setIsPressAble(true) is called.
     */
    public ScaleHeightRoundImageView(Context context) {
        super(context);
    }

    public ScaleHeightRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleHeightRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //宽度正常缩放，高度通过比例尺计算
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView, defStyle, 0);
        // A missing attribute gives -1, which onMeasure treats as no ratio.
        ratio = a.getFloat(0, -1);
        a.recycle();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PressImageView);
        pressAble = typedArray.getBoolean(2, pressAble);
        pressShape = typedArray.getInt(0, pressShape);
        pressCornerRadius = typedArray.getDimensionPixelSize(3, pressCornerRadius);
        pressColor = typedArray.getColor(1, pressColor);
        typedArray.recycle();
    }

    /**
     * Turns the width spec's size into an EXACTLY height spec with truncation: width 300 with
     * ratio 1.5 gives height 200, and width 301 with ratio 2 gives 150.
     */
    private int getHeightMeasureSpec(int widthMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = (int) (w / ratio);
        return MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Shapes other than 0, 1 and 2 draw no highlight.
        if(!pressAble) return;
        if(2 == pressShape){
            PressSelect.pressOval(this, canvas, pressColor);
        } else if(1 == pressShape){
            PressSelect.pressCorner(this, canvas, pressColor, pressCornerRadius);
        } else if(0 == pressShape) {
            PressSelect.press(this, canvas, pressColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            super.onMeasure(widthMeasureSpec, getHeightMeasureSpec(widthMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void refreshDrawableState() {
        // The returned flag is kept and handed back on the next call, and it is updated before the
        // superclass refresh runs.
        pressedState = PressSelect.refreshDrawableState(this, pressedState);
        super.refreshDrawableState();
    }

    public void setIsPressAble(boolean pressAble){
        this.pressAble = pressAble;
    }

    public void setWidthDHeight(float longDir) {
        // requestLayout makes the new ratio apply in the next measure pass; a value of 0 or less
        // restores normal measuring.
        this.ratio = longDir;
        requestLayout();
    }
}
