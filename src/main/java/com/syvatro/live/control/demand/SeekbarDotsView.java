/*
 * Draws one white filled circle per fraction in dots, placed at that fraction of the view's width
 * and centred vertically. onMeasure records the size, setDots swaps the list and asks for a
 * redraw, and onDraw scales each fraction by the recorded width.
 */
package com.syvatro.live.control.demand;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import java.util.ArrayList;

public class SeekbarDotsView extends View {

    /**
     * Fractions of the width, with 0 at the left edge and 1 at the right. setDots keeps the
     * caller's list itself, so later changes to that list show on the next redraw.
     */
    ArrayList<Float> dots = new ArrayList<>();
    private int width;
    private int height;
    private Paint paint;

    public SeekbarDotsView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3.0f);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < dots.size(); i++) {
            // For example, a fraction of 0.5 at width 600 gives cx 300. With height 10 the circle
            // sits at y 5 with radius 5 and fills the view's height; integer division rounds an
            // odd height down.
            float cx = dots.get(i) * width;
            canvas.drawCircle(cx, height / 2, height / 2, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    public void setDots(ArrayList<Float> dots) {
        // A null list is ignored and the current dots stay, but the view still redraws.
        if (dots != null) {
            this.dots = dots;
        }
        invalidate();
    }

    public SeekbarDotsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekbarDotsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SeekbarDotsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
