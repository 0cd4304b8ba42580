/*
 * Draws a straight segment from the drag start to the latest point, rebuilding its path on each
 * move and scale. Before any move it draws and hit-tests as a dot.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public class Line extends AbsShape {
    private SerializablePath path;

    public Line(View targetView, int color, float pathWidth) {
        super(targetView, color, pathWidth);
        path = new SerializablePath();
    }

    /**
     * Reset first so the path holds only the current segment, not every earlier drag position.
     */
    private void updatePath() {
        path.reset();
        path.moveTo(mStartX, mStartY);
        path.lineTo(mLastX, mLastY);
    }

    @Override
    public boolean intersect(float x, float y, float size) {
        if (mHasOnlyStartPoint) {
            return hitStartPoint(x, y, size);
        }
        return super.intersect(x, y, size);
    }

    @Override
    public void drawShape(Canvas canvas, float scale) {
        if (mHasOnlyStartPoint) {
            mPaint.setStrokeWidth(mOrgWidth * 2 * scale);
            canvas.drawPoint(mStartX, mStartY, mPaint);
        } else {
            // Stroke width is multiplied by the screen scale; the single-point case above uses
            // twice that so a tap shows as a dot.
            mPaint.setStrokeWidth(mOrgWidth * scale);
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public void touchMove(float x, float y, String data) {
        super.touchMove(x, y, data);
        updatePath();

        if (mTargetView == null) return;
        float padding = mOrgWidth + mOrgWidth;
        RectF invalidateRect = new RectF(mStartX - padding, mStartY - padding, mStartX + padding, mStartY + padding);
        invalidateRect.union(x - padding, y - padding, x + padding, y + padding);
        mTargetView.postInvalidate();
    }

    @Override
    public void scale(float degree) {
        super.scale(degree);
        updatePath();
    }

    protected RectF getInvalidateRect() {
        // Both endpoints are padded by twice the stroke width and joined, and the base intersect
        // tests this whole box, so with width 3, start (0,0) and latest (100,0), any touch square
        // overlapping (-6,-6,106,6) hits.
        float padding = mOrgWidth + mOrgWidth;
        RectF rect = new RectF(mStartX - padding, mStartY - padding, mStartX + padding, mStartY + padding);
        rect.union(mLastX - padding, mLastY - padding, mLastX + padding, mLastY + padding);
        return rect;
    }
}
