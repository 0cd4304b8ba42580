/*
 * A round color swatch. It draws a circle in the border color and, over it, a smaller circle in
 * the pen color, using a larger radius while selected. Colors, radii and border width come from
 * styleable attributes, with pixel defaults. Clicking an unselected swatch reports the swatch and
 * its color to the callback but does not select it. The receiver must call setColorSelected for
 * that.
 */
package com.syvatro.live.control.bo2o.whiteboard.ui;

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

import com.syvatro.live.R;
import com.syvatro.live.common.widget.OnSingleClickListener;

public class OnlineWhiteboardPenColorSelectView extends View {

    private Paint paint =new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set to the measured size in onMeasure, so onDraw centers the circles in the view.
     */
    private final Rect bounds = new Rect();

    int penColor;
    private int selectedRadius;
    private int normalRadius;
    boolean selected;

    private int borderColor;
    private int borderWidth;

    public OnlineWhiteboardPenColorSelectView(Context context) {
        this(context,null);
    }

    public OnlineWhiteboardPenColorSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public OnlineWhiteboardPenColorSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
    @TargetApi(21)
    public OnlineWhiteboardPenColorSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * The defaults are a normal radius of 19 px, a selected radius of 20 px, a border of 4 px, a
     * green pen color and a white border.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OnlineWhiteboardPenColorSelectView);
        // indices into the OnlineWhiteboardPenColorSelectView styleable
        selected = typedArray.getBoolean(3, false);
        normalRadius = typedArray.getDimensionPixelSize(4, 19);
        selectedRadius = typedArray.getDimensionPixelSize(5, 20);
        penColor = typedArray.getColor(0, Color.GREEN);
        borderColor = typedArray.getColor(1, Color.WHITE);
        borderWidth = typedArray.getDimensionPixelSize(2, 4);
        typedArray.recycle();
        setOnClickListener(clickListener);
    }

    public int getSelectedColor() {
        return penColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius;
        if (selected){
            radius = selectedRadius;
        }else {
            radius = normalRadius;
        }
        // The center comes from the measured size and ignores padding.
        final int x = bounds.centerX(), y = bounds.centerY();
        paint.setColor(borderColor);
        canvas.drawCircle(x,y,radius,paint);
        paint.setColor(penColor);
        // The inner radius is the outer radius minus the border width. For example, 20 - 4 = 16
        // leaves a 4 px ring in the border color.
        canvas.drawCircle(x,y,radius - borderWidth,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setColorSelected(boolean selected) {
        this.selected = selected;
        // postInvalidate schedules the redraw and can be called from a non-UI thread.
        postInvalidate();
    }

    @SuppressLint("unused")
    public void setInColor(int color) {
        this.penColor = color;
        postInvalidate();
    }

    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Clicks on the swatch that is already selected are ignored, and so are clicks when no
            // callback is set.
            if (!selected){
                if (callback != null){
                    callback.onPenColorSelected(OnlineWhiteboardPenColorSelectView.this,penColor);
                }
            }
        }
    };

    PenColorSelectedCallback callback;

    public void setPenColorSelectedCallback(PenColorSelectedCallback callback) {
        this.callback = callback;
    }

    public interface PenColorSelectedCallback{
        void onPenColorSelected(OnlineWhiteboardPenColorSelectView view, int color);
    }
}
