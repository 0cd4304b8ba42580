/*
 * Replaces a text range with a drawable scaled to a fixed height, keeping its aspect ratio, and
 * draws it vertically centred in the line. The constructor sets the drawable bounds once; getSize
 * and draw both read those bounds.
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

public class CustomImageFixO2oSpan extends ReplacementSpan {
    private Drawable drawable;
    private float height;
    private float aspectRatio;
    /**
     * @param height 目标显示的高度
     */
    public CustomImageFixO2oSpan(Resources res, int resId, float height) {
        drawable = res.getDrawable(resId);
        this.height = height;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        // Example: a 40x20 drawable with height 30 gives aspectRatio 2 and bounds 60x30; a height
        // of 0 or less keeps the intrinsic size.
        if (height > 0){
            aspectRatio = (float) intrinsicWidth/intrinsicHeight;
            float newWidth = height * aspectRatio;
            drawable.setBounds(0, 0, (int)newWidth, (int)height);
        }else {
            aspectRatio = (float) intrinsicWidth/intrinsicHeight;
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        canvas.save();
        int drawableH = this.drawable.getBounds().bottom;
        // Centres the image in the line box, then moves it 3 pixels down; e.g. top 0, bottom 50
        // and image height 30 give 0 + 10 + 3 = 13.
        int transY = top + (bottom - top - drawableH)/2 + 3;
        canvas.translate(x, (float)transY);
        this.drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, @IntRange(from = 0) int start, @IntRange(from = 0) int end, @Nullable Paint.FontMetricsInt fm) {
        Rect rect = this.drawable.getBounds();
        // An ascent equal to the image height with zero descent makes the line tall enough for the
        // image; the returned width is the scaled width.
        if (fm != null) {
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right;
    }
}
