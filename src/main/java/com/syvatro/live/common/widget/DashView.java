/*
 * Draws a 1dp grey dashed line through the middle of the view. The line is horizontal when the
 * view is at least as wide as it is tall, and vertical otherwise.
 */
package com.syvatro.live.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A grey dashed line along the view's longer side.
 */
public class DashView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(0xFFDDDDDD);
        paint.setStrokeWidth(density);
        // Dashes and gaps are both 3dp: at density 2 the stroke is 2px and each dash and gap is
        // 6px.
        paint.setPathEffect(new DashPathEffect(new float[]{3 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() >= getHeight()) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
        } else {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        }
    }
}
