/*
 * Draws a circle whose diameter is the segment from the drag start to the latest point,
 * recomputing center and radius on each move and scale. Hit testing accepts touches in a ring
 * around the outline rather than anywhere inside.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

public class Circle extends AbsShape {
    private float centerX;
    private float centerY;
    private float radius;
    private Rect bounds = new Rect();

    public Circle(View targetView, int color, float pathWidth) {
        super(targetView, color, pathWidth);
    }

    private void updateGeometry() {
        // Example: start (0,0) and latest (60,80) give center (30,40) and radius 50.
        centerX = (mLastX + mStartX) / 2;
        centerY = (mLastY + mStartY) / 2;
        radius = (float) Math.sqrt(Math.pow(mLastX - mStartX, 2) + Math.pow(mLastY - mStartY, 2)) / 2;
    }

    @Override
    public boolean intersect(float x, float y, float size) {
        if (mHasOnlyStartPoint) {
            return hitStartPoint(x, y, size);
        }
        //圆心原理
        float dx = centerX - x;
        float dy = centerY - y;
        float maxRadius = radius + size;
        float minRadius = radius - size;
        float len = dx * dx + dy * dy;
        // Ring test on squared distances: with radius 50 and size 5, a touch hits only at
        // distances from 45 to 55 from the center; if the radius is no larger than size, anything
        // within radius plus size hits.
        if (len > maxRadius * maxRadius) return false;
        if (radius <= size) return true;
        return len >= minRadius * minRadius;
    }

    @Override
    public void drawShape(Canvas canvas, float scale) {
        if (mHasOnlyStartPoint) {
            mPaint.setStrokeWidth(mOrgWidth * 2 * scale);
            canvas.drawPoint(mStartX, mStartY, mPaint);
        } else {
            mPaint.setStrokeWidth(mOrgWidth * scale);
            canvas.drawCircle(centerX, centerY, radius, mPaint);
        }
    }

    @Override
    public void touchMove(float x, float y, String data) {
        super.touchMove(x, y, data);
        updateGeometry();
        if (mTargetView == null) return;
        float padding = mOrgWidth + mOrgWidth;
        bounds.set((int)(centerX - radius - padding), (int)(centerY - radius - padding)
                , (int)(centerX + radius + padding), (int)(centerY + radius + padding));
        mTargetView.postInvalidate();
    }

    @Override
    public void scale(float degree) {
        // Scaling the endpoints alone would leave the cached center and radius stale, so they are
        // recomputed afterwards.
        super.scale(degree);
        updateGeometry();
    }
}
