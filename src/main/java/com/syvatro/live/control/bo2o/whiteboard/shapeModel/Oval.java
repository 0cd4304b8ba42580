/*
 * Draws an ellipse inside the box between the drag start and the latest point. touchMove keeps the
 * box normalized in bounds, and scale resizes it in place. getInvalidateRect hands back that same
 * object, which the base intersect tests against the touch square.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class Oval extends AbsShape {
    private RectF bounds = new RectF();

    public Oval(View targetView, int color, float pathWidth) {
        super(targetView, color, pathWidth);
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
            canvas.drawOval(bounds, mPaint);
        }
    }

    @Override
    public void touchMove(float x, float y, String data) {
        super.touchMove(x, y, data);
        // Orders the corners so left is below right and top below bottom for any drag direction,
        // so start (100,100) and a move to (40,160) give (40,100,100,160).
        if (x < mStartX) {
            if (y < mStartY) {
                bounds.set(x, y, mStartX, mStartY);
            } else {
                bounds.set(x, mStartY, mStartX, y);
            }
        } else {
            if (y < mStartY) {
                bounds.set(mStartX, y, x, mStartY);
            } else {
                bounds.set(mStartX, mStartY, x, y);
            }
        }
        float padding = mOrgWidth + mOrgWidth;
        Rect invalidateRect = new Rect((int)(mStartX - padding), (int)(mStartY - padding), (int)(mStartX + padding), (int)(mStartY + padding));
        invalidateRect.union((int)(x - padding), (int)(y - padding), (int)(x + padding), (int)(y + padding));
        if (mTargetView != null) {
            mTargetView.postInvalidate();
        }
    }

    @Override
    public void scale(float degree) {
        super.scale(degree);
        // bounds is scaled here because the base only scales the stored points, so degree 2 turns
        // (40,100,100,160) into (80,200,200,320).
        bounds.set(bounds.left * degree, bounds.top * degree, bounds.right * degree, bounds.bottom * degree);
    }

    public RectF getInvalidateRect() {
        // Returns the field itself, not a copy, so any change to the result changes the drawn
        // oval.
        return bounds;
    }
}
