/*
 * Draws an axis-aligned rectangle spanning the start point and the latest pointer point, and tests
 * whether an eraser square touches its outline. One normalized box comes from getInvalidateRect
 * and is used both to draw and to hit-test. A rectangle that has only its start point is drawn and
 * hit-tested as a single dot.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 *  矩形
 */
public class Rectangle extends AbsShape {

    public Rectangle(View targetView, int uuid, float orgWidth) {
        super(targetView, uuid, orgWidth);
    }

    @Override
    public void drawShape(Canvas canvas, float scale) {
        if (mHasOnlyStartPoint){
            // 只有起点, 当普通点处理
            mPaint.setStrokeWidth(mOrgWidth * scale * 2);
            canvas.drawPoint(mStartX, mStartY, mPaint);
        } else {
            mPaint.setStrokeWidth(mOrgWidth * scale);
            canvas.drawRect(getInvalidateRect(), mPaint);
        }
    }

    @Override
    protected RectF getInvalidateRect() {
        // Orders the two corners so the box is valid whatever the drag direction; start (50,10)
        // with last (20,40) gives (20,10,50,40).
        float left;
        float right;
        float top;
        float bottom;

        if(mLastX < mStartX){
            left = mLastX;
            right = mStartX;
        } else {
            left = mStartX;
            right = mLastX;
        }

        if(mLastY < mStartY){
            top = mLastY;
            bottom = mStartY;
        } else {
            top = mStartY;
            bottom = mLastY;
        }
        return new RectF(left, top, right, bottom);
    }

    @Override
    public boolean intersect(float startX, float startY, float eraserRadius) {
        if (mHasOnlyStartPoint) {
            return hitStartPoint(startX, startY, eraserRadius);
        } else {
            /**
             * 1. 判断橡皮檫和矩形的外接区域是否有交
             * 2. 判断橡皮檫是否完全在矩形内部
             */
            RectF eraserRect = new RectF(startX - eraserRadius, startY - eraserRadius,
                    startX + eraserRadius, startY + eraserRadius);
            RectF rectRect = getInvalidateRect();
            // 外接正方形相交
            RectF outGoingRect = new RectF(rectRect.left - eraserRadius,
                    rectRect.top - eraserRadius,
                    rectRect.right + eraserRadius,
                    rectRect.bottom + eraserRadius);
            // RectF.intersect also shrinks outGoingRect to the overlap, and it is not used after
            // this, so only the returned value matters here.
            if (!outGoingRect.intersect(eraserRect)) return false;
            // 矩形足够小时直接视为相交
            if (rectRect.height() + rectRect.width() < eraserRadius + eraserRadius) {
                return true;
            }
            // 内接正方形包含
            RectF internalRect = new RectF(rectRect.left + eraserRadius,
                    rectRect.top + eraserRadius,
                    rectRect.right - eraserRadius,
                    rectRect.bottom - eraserRadius);
            // An eraser that lies wholly inside the rectangle, past its edges by more than the
            // radius, touches no border line and so is not a hit; if the rectangle is thinner than
            // twice the radius, internalRect is empty, contains returns false and the result is a
            // hit.
            if (internalRect.contains(eraserRect)) {// 橡皮檫完全在矩形内部, 未碰到边
                return false;
            }
            return true;// 橡皮档和矩形相交， 薄弱处理为相交
        }
    }

    @Override
    public void scale(float scale) {
        super.scale(scale);
    }

    @Override
    public void touchMove(float x, float y, String ext) {
        super.touchMove(x, y, ext);

        if (mTargetView != null) {
            float width = mOrgWidth;
            float cir = width + width;
            RectF mRect = new RectF(mStartX - cir, mStartY - cir, mStartX + cir, mStartY + cir);
            mRect.union(x - cir, y - cir, x + cir, y + cir);

            // postInvalidate redraws the whole view and may be called off the UI thread.
            mTargetView.postInvalidate();
        }
    }
}
