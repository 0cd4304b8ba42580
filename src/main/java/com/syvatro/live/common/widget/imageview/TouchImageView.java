/*
 * Shows an image through its own matrix. resetZoom fits the image centred in the view, pinch and
 * double tap go through zoomBy, and drags translate the matrix. Every zoom or drag ends in
 * fixBounds, which keeps the image positioned against the view. The scale field holds the zoom
 * relative to the fitted size, kept between 1 and MAX_SCALE, so the gesture handlers and
 * canScrollHorizontally read it instead of the matrix.
 */
package com.syvatro.live.common.widget.imageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view and can be zoomed (pinch or double tap, up to MAX_SCALE) and, when zoomed,
 * dragged. A single tap is a click.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private final Matrix imageMatrix = new Matrix();
    private final RectF rect = new RectF();
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above fit, a double tap returns to 1; at fit it zooms to 2.5 around the tapped
                // point.
                zoomBy((scale > 1f ? 1f : DOUBLE_TAP_SCALE) / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // dx and dy are the previous position minus the current one, so they are negated
                // to make the image follow the finger.
                imageMatrix.postTranslate(-dx, -dy);
                fixBounds();
                return true;
            }
        });
    }

    public void resetZoom() {
        Drawable d = getDrawable();
        imageMatrix.reset();
        scale = 1f;
        // Before layout the width is 0, and a drawable may have no intrinsic size. In those cases
        // the matrix stays identity until onSizeChanged calls this again.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageMatrix.setRectToRect(rect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(imageMatrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can set a drawable from the layout before this class's fields are
        // initialised, and at that point imageMatrix is still null.
        if (imageMatrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * True while the zoomed image can still move that way, so a pager does not take the drag.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (scale <= 1f || !mappedRect()) {
            return false;
        }
        // The 1px margin keeps an image edge that rounds onto the view edge from counting as room
        // to scroll.
        return direction < 0 ? rect.left < -1 : rect.right > getWidth() + 1;
    }

    private void zoomBy(float factor, float x, float y) {
        // The target is clamped, e.g. scale 3 with factor 2 gives 4 and a post-scale of 4/3, so
        // the matrix and scale stay in step.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        imageMatrix.postScale(target / scale, target / scale, x, y);
        scale = target;
        fixBounds();
    }

    private boolean mappedRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return false;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageMatrix.mapRect(rect);
        return true;
    }

    /**
     * Keeps the image centred along a side smaller than the view and its edges on the view's edges
     * along a larger side.
     */
    private void fixBounds() {
        if (mappedRect()) {
            imageMatrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(imageMatrix);
    }

    private static float offset(float start, float end, int size) {
        if (end - start <= size) {
            // When the image is smaller than the view, it is centred: in a 1000px view, an image
            // at 100 to 700 moves by 200 - 100 = 100.
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        // When the image is larger than the view, a start edge inside the view is pulled back to
        // 0, and an end edge short of the view is pushed out to it. For example, -600 to 900 in a
        // 1000px view moves by 100.
        return end < size ? size - end : 0;
    }
}
