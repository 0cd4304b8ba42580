/*
 * Clips the image to the oval inscribed in the view's current size, then strokes a border of the
 * set width inside the same oval. The path is rebuilt on each draw, so it follows size changes.
 */
package com.syvatro.live.common.widget.imageview.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image clipped to an oval (a circle for a square view, as for avatars), with an optional border.
 */
public class RoundedImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * @param dimenRes the border width as a dimension resource
     */
    public void setBorderWidth(int dimenRes) {
        // Converts the resource to whole pixels; the stroke width and the inset both use this
        // value.
        borderWidth = getResources().getDimensionPixelSize(dimenRes);
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // Saving before the clip and restoring after the image keeps the clip away from the border
        // and from later drawing.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // The width stays 0, so no border is drawn, until setBorderWidth gives a positive size.
        if (borderWidth > 0) {
            // A stroke straddles its path, so insetting by half the width keeps the stroke inside
            // the view: a width of 4 draws the oval 2 px in from each edge.
            float inset = borderWidth / 2f;
            canvas.drawOval(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
        }
    }
}
