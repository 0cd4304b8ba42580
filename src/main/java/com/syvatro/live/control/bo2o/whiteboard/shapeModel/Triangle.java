/*
 * Draws a closed triangle from the start point, the latest pointer point and a third vertex set
 * through drawTriangle. updatePath rebuilds the outline whenever the third vertex or the scale
 * changes. A triangle with only its start point is drawn and hit-tested as a dot.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

public class Triangle extends AbsShape {
    private SerializablePath path = new SerializablePath();
    /**
     * The third vertex is zero until drawTriangle or scale sets it.
     */
    private float thirdX, thirdY;

    public Triangle(View targetView, int uuid, float orgWidth) {
        super(targetView, uuid, orgWidth);
    }

    private void updatePath() {
        float startX = mStartX;
        float startY = mStartY;
        float endX = mLastX;
        float endY = mLastY;
        float thiX = thirdX;
        float thiY = thirdY;

        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        path.lineTo(thiX, thiY);
        // close() adds the edge from the third vertex back to the start point.
        path.close();
    }

    @Override
    public void drawShape(Canvas canvas, float scale) {
        if (mHasOnlyStartPoint) {
            // 只有起点, 当普通点处理
            mPaint.setStrokeWidth(mOrgWidth * scale * 2);
            canvas.drawPoint(mStartX, mStartY, mPaint);
        } else {
            mPaint.setStrokeWidth(mOrgWidth * scale);
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * Sets the third vertex, rebuilds the outline and redraws the whole view; ext is not read.
     */
    public void drawTriangle(float x, float y, String ext) {
        thirdX = x;
        thirdY = y;
        updatePath();
        if (mTargetView != null) {
            float width = mOrgWidth;
            float cir = width + width;
            RectF mRect = new RectF(mStartX - cir, mStartY - cir, mStartX + cir, mStartY + cir);
            mRect.union(x - cir, y - cir, x + cir, y + cir);

            mTargetView.postInvalidate();
        }
    }

    @Override
    protected RectF getInvalidateRect() {
        // The box spans only the start and last points; the third vertex is not part of it.
        float left = Math.min(mStartX, mLastX);
        float top = Math.min(mStartY, mLastY);
        float right = Math.max(mStartX, mLastX);
        float bottom = Math.max(mStartY, mLastY);
        // 刷新区域为StartEndPoint封闭的矩形
        return new RectF(left, top, right, bottom);
    }

    @Override
    public boolean intersect(float startX, float startY, float eraserRadius) {
        if (mHasOnlyStartPoint) {
            return hitStartPoint(startX, startY, eraserRadius);
        } else {
            return super.intersect(startX, startY, eraserRadius);
        }
    }

    @Override
    public void scale(float scale) {
        super.scale(scale);
        thirdX *= scale;
        thirdY *= scale;
        // The start and last points are left to the base class, then the outline is rebuilt with
        // the scaled third vertex.
        updatePath();
    }

    @Override
    public void touchMove(float x, float y, String ext) {
        // The outline is not rebuilt here, so moving the second point shows only after the next
        // drawTriangle or scale call.
        super.touchMove(x, y, ext);


    }
}
