/*
 * Draws an arrow whose outline is rebuilt into mPath from the start and latest points each time
 * they move or scale. The outline is a shaft that widens from the start point into a head running
 * past the latest point. It is drawn filled and stroked, together with a straight line between the
 * two points. Before any move it draws and hit-tests as a single dot; afterwards hits use a padded
 * box around both endpoints.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

public class Arrow extends AbsShape {
    protected SerializablePath mPath;

    public Arrow(@NonNull View targetView, int color, float pathWidth) {
        super(targetView, color, pathWidth);
        // FILL_AND_STROKE makes the closed outline filled rather than only traced.
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPath = new SerializablePath();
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
            mPaint.setStrokeWidth(mOrgWidth * scale);
            canvas.drawPath(mPath, mPaint);
            canvas.drawLine(mStartX, mStartY, mLastX, mLastY, mPaint);
        }
    }

    @Override
    public void touchMove(float x, float y, String data) {
        super.touchMove(x, y, data);
        updatePath();
        if (mTargetView == null) return;
        float padding = mOrgWidth * 4;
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
        // Each endpoint is padded by twice the stroke width, and the base intersect accepts
        // touches anywhere in the joined box.
        float padding = mOrgWidth * 2;
        RectF rect = new RectF(mStartX - padding, mStartY - padding, mStartX + padding, mStartY + padding);
        rect.union(mLastX - padding, mLastY - padding, mLastX + padding, mLastY + padding);
        return rect;
    }

    protected synchronized void updatePath() {
        // Skipped when there is no drag yet or when both points coincide, since a zero length
        // would be divided by below.
        if (mHasOnlyStartPoint) return;

        if (mLastX == mStartX && mLastY == mStartY) return;

        // Example: width 2, start (0,0) and latest (10,0) give headSize 12, unit vector (1,0) and
        // quarter 3, so A=(10,-3), B=(10,-6), tip C=(22,0), D=(10,6), E=(10,3); the path runs
        // start, A, B, C, D, E and closes back to start.
        float headSize = 6 + mOrgWidth * 3;
        float dx = mLastX - mStartX;
        float dy = mLastY - mStartY;
        float length = (float) Math.sqrt(dx * dx + dy * dy);
        float llx = dx / length;
        float lly = dy / length;

        // offsets perpendicular to the line, a quarter of the head size
        float quarter = headSize / 4;
        float offsetX = lly * quarter;
        float offsetY = llx * quarter;
        float ax = mLastX + headSize * llx;
        float ay = mLastY + headSize * lly;

        float[] lineA = new float[]{mLastX + offsetX, mLastY - offsetY};
        float[] lineB = new float[]{lineA[0] + offsetX, lineA[1] - offsetY};
        float[] lineC = new float[]{ax, ay};
        float[] lineE = new float[]{mLastX - offsetX, mLastY + offsetY};
        float[] lineD = new float[]{lineE[0] - offsetX, lineE[1] + offsetY};

        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(lineA[0], lineA[1]);
        mPath.lineTo(lineB[0], lineB[1]);
        mPath.lineTo(lineC[0], lineC[1]);
        mPath.lineTo(lineD[0], lineD[1]);
        mPath.lineTo(lineE[0], lineE[1]);
        mPath.close();
    }
}
