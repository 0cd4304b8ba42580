/*
 * Draws a round colour chip as an outer circle in outerColor with a smaller inner disc in
 * selectedColor, using maxRadius when selected and minRadius otherwise. A click marks the chip
 * selected, redraws it and reports its inner colour to the registered listener. Deselection comes
 * only from outside through setColorSelected, which does not call the listener.
 */
package com.syvatro.live.control.bo2o.whiteboard.ui.scrollwhiteboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.OnSingleClickListener;

public class OnlineWhiteboardPenColorSelectView extends View{

    public interface OnPenColorSelectedListener{
        void onColorSelected(OnlineWhiteboardPenColorSelectView penColorSelectView, @ColorInt int colorInt);
    }

    /**
     * One Paint is recoloured before each of the two circles in onDraw.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the full measured area, refreshed in onMeasure; both circles are centred on it.
     */
    private final Rect bounds = new Rect();

    //内部颜色
    @ColorInt
    private int selectedColor;
    //外部颜色
    @ColorInt
    private int outerColor;
    //最小半径
    private int minRadius;
    //最大半径
    private int maxRadius;
    //线条宽度
    private int strokeWidth;

    //是否被选中
    private boolean colorSelected;

    private OnPenColorSelectedListener penColorSelectedListener;


    public OnlineWhiteboardPenColorSelectView(Context context) {
        this(context, null);
    }

    public OnlineWhiteboardPenColorSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineWhiteboardPenColorSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public OnlineWhiteboardPenColorSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OnlineWhiteboardPenColorSelectView);
        // Attributes are read by position in the styleable array, so its order must match these
        // indices; the dimension defaults are in pixels.
        colorSelected = attributes.getBoolean(3, false);
        minRadius = attributes.getDimensionPixelSize(4, 19);
        maxRadius = attributes.getDimensionPixelSize(5, 20);
        selectedColor = attributes.getColor(0, Color.GREEN);
        outerColor = attributes.getColor(1, Color.WHITE);
        strokeWidth = attributes.getDimensionPixelSize(2, 4);
        attributes.recycle();
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The flag is set before the callback so the controller, which clears only a
                // different previously selected chip, leaves this one highlighted; postInvalidate
                // then redraws it larger.
                colorSelected = true;
                if (null != penColorSelectedListener){
                    penColorSelectedListener.onColorSelected(OnlineWhiteboardPenColorSelectView.this, selectedColor);
                }
                postInvalidate();
            }

        });
    }

    @ColorInt
    public int getSelectedColor(){
        return selectedColor;
    }

    @SuppressLint("unused")
    public boolean isColorSelected() {
        return colorSelected;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius;
        // With defaults, selected gives an outer radius of 20 and inner 16, a 4 pixel ring;
        // unselected gives 19 and 15.
        if (colorSelected){
            radius = maxRadius;
        } else {
            radius = minRadius;
        }
        int cX = bounds.centerX();
        int cY = bounds.centerY();
        paint.setColor(outerColor);
        canvas.drawCircle(cX, cY, radius, paint);
        paint.setColor(selectedColor);
        canvas.drawCircle(cX, cY, radius - strokeWidth, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The centre ignores padding: a 60 by 60 view draws around (30, 30).
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Used by the controller to clear a previous chip; it only redraws and does not call the
     * listener.
     */
    public void setColorSelected(boolean colorSelected) {
        this.colorSelected = colorSelected;
        postInvalidate();
    }

    @SuppressLint("unused")
    public void setInColor(@ColorInt int selectedColor) {
        this.selectedColor = selectedColor;
        postInvalidate();
    }

    public void setPenColorSelectedCallback(OnPenColorSelectedListener penColorSelectedListener) {
        this.penColorSelectedListener = penColorSelectedListener;
    }



}
