/*
 * Replaces a text range with a drawable at its intrinsic size, drawn from the top of the line plus
 * a fixed vertical offset rather than centred. Bounds are set once in the constructor and reused
 * by getSize and draw.
 */
package com.syvatro.live.common.widget.textview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomImageSpan extends ReplacementSpan {
    private Drawable drawable;
    private float offsetY;

    /**
     * @param offsetY 最终显示Y偏移值，这里固定高度和原图大小
     */
    public CustomImageSpan(Resources res, int resId, float offsetY) {
        drawable = res.getDrawable(resId);
        this.offsetY = offsetY;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Intrinsic dimensions are -1 for drawables without a natural size; those are clamped to 0
        // so the bounds stay non-negative.
        drawable.setBounds(0, 0, intrinsicWidth > 0 ? intrinsicWidth : 0, intrinsicHeight > 0 ? intrinsicHeight : 0);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.save();
        // offsetY is added in pixels to the line's top, so a positive value moves the image down.
        canvas.translate(x, top+offsetY);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        Rect rect = this.drawable.getBounds();
        if (fm != null) {
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right;
    }
}
