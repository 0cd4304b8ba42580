/*
 * Plays a two-phase completion animation inside a centred disc. First a clockwise wedge is cut out
 * of a filled disc over 1.5 s. Once progress reaches 1 the disc is full again, and a check mark
 * grows in, holds and shrinks away over another 1.5 s before the view hides itself. start() is the
 * entry point: the progress animator drives setProgress through progressProperty, its end listener
 * starts the fade animator, and the fade updates the shared alpha field that onDraw reads through
 * drawCheck. OnAnimListener hears onStart when the first phase begins and onEnd when the fade
 * finishes.
 */
package com.syvatro.live.common.widget.circle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class ClearCacheView extends View {
    private static final Interpolator progressInterpolator = new LinearInterpolator();
    private static final Interpolator fadeInterpolator = new LinearInterpolator();

    /**填充色*/
    private int fillColor = 0xFFFBD402;
    /**对勾颜色*/
    private int checkColor = 0xFFFFFFFF;
    /**外环颜色*/
    private int ringColor = 0xffffffff;
    /**对勾线宽*/
    private float strokeWidth = 3;

    /**
     * Centred square of side min(width, height), set in onSizeChanged; both the wedge and the
     * check are placed from it.
     */
    private final RectF arcRect = new RectF();
    /**
     * progress runs 0 to 1 from the progress animator; alpha runs 0 to 1 from the fade animator
     * and scales both the check's size and its opacity; radius is half the square's side.
     */
    private float progress,radius,alpha;
    private int viewHeight,viewWidth;

    private PaintFlagsDrawFilter drawFilter;
    private Paint fillPaint,arcPaint,checkPaint;
    private Path checkPath;
    private ObjectAnimator progressAnimator;
    private ValueAnimator fadeAnimator;

    /**
     * SRC_OUT keeps the fill only where the layer holds no wedge pixels, so the wedge drawn first
     * is punched out of the disc.
     */
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

    /**
     * Lets the ObjectAnimator call getProgress and setProgress directly, so each animation frame
     * goes through setProgress and triggers a redraw.
     */
    private Property<ClearCacheView, Float> progressProperty = new Property<ClearCacheView, Float>(Float.class, "progress") {
        @Override
        public Float get(ClearCacheView object) {
            return object.getProgress();
        }

        @Override
        public void set(ClearCacheView object, Float value) {
            object.setProgress(value);
        }
    };

    private OnAnimListener animListener;
    public interface OnAnimListener{
        void onStart();
        void onEnd();
    }

    public ClearCacheView(Context context) {
        this(context, null);
    }

    public ClearCacheView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearCacheView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Converts the 3 dp default to pixels, e.g. 6 px at density 2.
        strokeWidth = strokeWidth * context.getResources().getDisplayMetrics().density;

        drawFilter = new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.DITHER_FLAG);

        fillPaint = new Paint();
        fillPaint.setXfermode(xfermode);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setStrokeWidth(strokeWidth);
        checkPaint.setColor(checkColor);
        checkPath = new Path();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(ringColor);

        initAnimators();
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Builds a three-point stroke around the square's centre with each offset scaled by alpha. For
     * a 100 px square at alpha 1 it runs from (cx-25, cy) down to (cx-10, cy+18) and up to (cx+25,
     * cy-20). At alpha 0.5 every offset halves, so the check grows and shrinks about the centre.
     */
    private void drawCheck(Canvas canvas) {
        checkPath.reset();
        checkPath.moveTo(arcRect.centerX() - arcRect.width() * 0.25f * alpha, arcRect.centerY());
        checkPath.lineTo(arcRect.centerX() - arcRect.width() * 0.1f * alpha, arcRect.centerY() + arcRect.height() * 0.18f * alpha);
        checkPath.lineTo(arcRect.centerX() + arcRect.width() * 0.25f * alpha, arcRect.centerY() - arcRect.height() * 0.2f * alpha);
        canvas.drawPath(checkPath, checkPaint);
    }

    private void initAnimators() {
        // Linear 0 to 1 over 1500 ms, played once.
        progressAnimator = ObjectAnimator.ofFloat(this, progressProperty, 0, 1);
        progressAnimator.setInterpolator(progressInterpolator);
        progressAnimator.setDuration(1500);
        progressAnimator.setRepeatCount(0);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the check phase so it begins only after the wedge phase ends.
                fadeAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Makes the view visible again, since start() hides it first.
                ClearCacheView.this.setVisibility(View.VISIBLE);
                if (animListener != null) {
                    animListener.onStart();
                }
            }
        });

        // With four values over 1500 ms the animator moves through three equal 500 ms spans: 0 to
        // 255, held at 255, then back to 0.
        fadeAnimator = ValueAnimator.ofInt( 0, 255, 255, 0);
        fadeAnimator.setInterpolator(fadeInterpolator);
        fadeAnimator.setDuration(1500);
        fadeAnimator.setRepeatCount(0);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Same value as the paint alpha, normalised to 0..1 for the check geometry.
                alpha = (Integer) animation.getAnimatedValue() / 255f;
                checkPaint.setAlpha((Integer) animation.getAnimatedValue());
                invalidate();

            }
        });
        fadeAnimator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                if (animListener != null) {
                    animListener.onEnd();
                }
            }
        });
    }

    private void cancelAnimations() {
        if (progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }
        if (fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }
        // Hides the view so nothing shows until the progress animator's start listener makes it
        // visible.
        setVisibility(View.GONE);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * True during either phase.
     */
    public boolean isRunning(){
        return progressAnimator.isRunning() || fadeAnimator.isRunning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(Color.TRANSPARENT);

        // Draws into an offscreen layer so SRC_OUT combines the fill only with this view's wedge,
        // not with whatever lies under the view.
        int saveCount = canvas. saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        // Progress equals 1 only on the animator's final frame and afterwards. From then on a full
        // disc with no xfermode is drawn, with the check on top.
        if (progress == 1){
            fillPaint.setXfermode(null);
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, radius, fillPaint);
            drawCheck(canvas);
        } else {
            fillPaint.setXfermode(xfermode);
            float sweep = progress * 360;
            // Wedge from the top (-90 degrees) clockwise; e.g. progress 0.25 gives a 90-degree
            // quarter. useCenter makes it a pie slice rather than a bare arc.
            canvas.drawArc(arcRect, -90, sweep, true, arcPaint);
            // Fill drawn over the wedge clears it inside radius - 1. This leaves the disc with the
            // wedge missing and a thin edge of the wedge just outside the disc.
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, radius - 1, fillPaint);
        }

        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // Centres a square of side min(w, h); e.g. 200x100 gives left 50, right 150, top 0, bottom
        // 100 and radius 50.
        int minSize = Math.min(w,h);
        arcRect.left = (viewWidth - minSize) / 2f;
        arcRect.right = viewWidth - (viewWidth - minSize) / 2f;

        arcRect.top = (viewHeight - minSize) / 2f;
        arcRect.bottom = viewHeight - (viewHeight - minSize) / 2f;

        float diameter = Math.min(arcRect.right - arcRect.left, arcRect.bottom - arcRect.top);
        radius = diameter / 2f;
    }

    public void setOnAnimListener(OnAnimListener listener){
        this.animListener = listener;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void start() {
        // Cancelling any running phase first means each call replays from progress 0.
        cancelAnimations();
        progressAnimator.start();
    }

}
