/*
 * Draws a circular progress indicator: a full track circle and, over it, an arc whose length
 * follows an integer progress in percent. The arc's colour blends from a start colour to an end
 * colour along its length. Colours, progress, stroke width, start angle and sweep are read from
 * XML attributes in the constructor. onMeasure fits the arc rectangle inside the padding, and
 * onDraw paints the track first, then the arc.
 */
package com.syvatro.live.common.widget.circle;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.syvatro.live.R;

public class ProgressRing extends View {
    private Paint bgPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect;
    PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);

    private int startColor;
    private int endColor;
    private int trackColor;
    private int highlightColor;
    private int dimColor;
    private int progress;
    private float strokeWidth;
    private int width;
    private int height;
    private float angleStep;
    private boolean useGradient;

    /**
     * 弧度起始位置
     */
    private int startAngle;

    /**
     * 封闭弧度角度
     */
    private int sweepAngle;


    public ProgressRing(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position within the ProgressRing styleable, so these indices must
        // follow that declaration's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
        startColor = typedArray.getColor(5, Color.YELLOW);
        endColor = typedArray.getColor(4, startColor);
        trackColor = typedArray.getColor(2, Color.LTGRAY);
        highlightColor = typedArray.getColor(1, trackColor);
        dimColor = typedArray.getColor(0, trackColor);
        progress = typedArray.getInt(3, 0);
        strokeWidth = typedArray.getDimension(6, 8f);
        startAngle = typedArray.getInt(8, 270);
        sweepAngle = typedArray.getInt(9, 360);
        useGradient = typedArray.getBoolean(7, true);
        typedArray.recycle();

        // Degrees per progress percent; the default sweep of 360 gives 3.6, so progress 100 fills
        // the whole circle.
        angleStep = (float) (sweepAngle / 100d);

        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint.setColor(getResources().getColor(R.color.white));
        bgPaint.setStrokeWidth(strokeWidth);

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    private void drawBackground(Canvas canvas) {
        bgPaint.setAntiAlias(true);
        bgPaint.setFilterBitmap(true);
        bgPaint.setColor(trackColor);
        // The radius comes from the width alone, pulled in by half the stroke so the stroke's
        // outer edge meets the left and right bounds.
        canvas.drawCircle(width/2, height /2, width / 2 - strokeWidth / 2, bgPaint);
    }

    private void drawProgress(Canvas canvas) {
        progressPaint.setAntiAlias(true);
        progressPaint.setFilterBitmap(true);

        // Arc length in whole degrees, e.g. progress 50 at 3.6 per step gives 180.
        int drawProgress = (int)(progress * angleStep);
        // Draws one-degree segments clockwise from startAngle, with i running from 0 to
        // drawProgress inclusive (181 segments for 180). Each segment is coloured by its position
        // along the arc, which yields the gradient. At progress 0 the single pass computes 0f/0,
        // which is NaN; every channel then casts to 0, so that segment is fully transparent.
        for (int i = 0; i <= drawProgress; i++) {
            progressPaint.setColor(getGradient((float) i / drawProgress, startColor,endColor));
            canvas.drawArc(arcRect, startAngle + i, 1, false, progressPaint);
        }
    }

    /**
     * Linear per-channel blend with truncation, e.g. red going from 0 to 255 at fraction 0.5 gives
     * 127. Fractions above 1 are clamped; negative ones are not.
     */
    public int getGradient(float fraction, int color1, int color2) {
        if (fraction > 1.0f) {
            fraction = 1.0f;
        }
        int alpha1 = Color.alpha(color1);
        int red1 = Color.red(color1);
        int blue1 = Color.blue(color1);
        int green1 = Color.green(color1);
        int alpha2 = Color.alpha(color2);
        int red2 = Color.red(color2);
        int blue2 = Color.blue(color2);
        int green2 = Color.green(color2);
        int currentAlpha = (int) (alpha1 + (alpha2 - alpha1) * fraction);
        int currentRed = (int) (red1 + (red2 - red1) * fraction);
        int currentGreen = (int) (green1 + (green2 - green1) * fraction);
        int currentBlue = (int) (blue1 + (blue2 - blue1) * fraction);
        return Color.argb(currentAlpha, currentRed, currentGreen, currentBlue);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Allocated on the first measure and updated on each measure from the current size and padding.
        if (arcRect == null) {
            arcRect = new RectF();
        }
        // Insetting by half the stroke keeps the arc's stroke inside the padded area.
        float offset = strokeWidth / 2;
        arcRect.set(getPaddingLeft() + offset, getPaddingTop() + offset, width - offset - getPaddingRight(), height - offset - getPaddingBottom());
    }

    /**
     * The range is an annotation only; the value is stored as given.
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        this.progress = progress;
        invalidate();
    }
}
