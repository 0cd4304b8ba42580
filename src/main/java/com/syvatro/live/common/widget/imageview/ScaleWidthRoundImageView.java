/*
 * Rounded image view that can keep a fixed width-to-height ratio by deriving its width from the
 * measured height, and that can paint a press highlight over itself. Ratio and press settings come
 * from XML attributes in the three-argument constructor. onMeasure applies the ratio only when it
 * is positive, and draw adds the highlight after normal drawing.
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
 * 圆角图片 宽高比例显示，求宽
 */
public class ScaleWidthRoundImageView extends RoundedImageView {
    //宽度：高度
    private float ratio = -1;
    private int pressShape = 0;
    private int pressCornerRadius = 0;
    private int pressColor = 0;
    private boolean pressedState = false;
    private boolean pressAble = false;

    /**
     * Reads no attributes, and this class has no ratio setter, so a view built this way always
     * measures normally.
     */
    public ScaleWidthRoundImageView(Context context) {
        super(context);
    }

    public ScaleWidthRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleWidthRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //高度正常缩放，宽度通过比例尺计算
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView, defStyle, 0);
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
     * Multiplies the height spec's size by the ratio and truncates it into an EXACTLY width spec:
     * height 200 with ratio 1.5 gives width 300.
     */
    private int getWidthMeasureSpec(int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int w = (int) (h * ratio);
        return MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The highlight is skipped when disabled, and shapes other than 0, 1 and 2 draw none.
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
            super.onMeasure(getWidthMeasureSpec(heightMeasureSpec), heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void refreshDrawableState() {
        pressedState = PressSelect.refreshDrawableState(this, pressedState);
        super.refreshDrawableState();
    }

    /**
     * Nothing is invalidated here, so the change shows at the next draw.
     */
    public void setIsPressAble(boolean pressAble){
        this.pressAble = pressAble;
    }
}
