/*
 * Base for whiteboard shapes: it holds a stroke Paint, the drag start and latest points, drawing
 * state and ids, plus default hit testing and scaling. A caller runs startAt, then touchMove for
 * each drag step, then touchEnd. Until the first touchMove the shape has only its start point,
 * which subclasses draw and hit-test as a dot. Subclasses derive their geometry from the start and
 * latest points, and some override getInvalidateRect to change the area that intersect tests.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class AbsShape implements IShape {

    protected boolean locked = false;

    protected Paint mPaint;
    protected View mTargetView;
    /**
     * True from startAt until the first touchMove, so a tap with no drag is treated as a single
     * point.
     */
    protected boolean mHasOnlyStartPoint = false;

    protected float mStartX = 0;
    protected float mStartY = 0;
    protected float mLastX = 0;
    protected float mLastY = 0;
    /**
     * Stroke width before screen scaling; drawShape multiplies it by the scale argument.
     */
    protected float mOrgWidth = 3;
    protected boolean mIsDrawing = false;

    protected long pathId = -1L;
    /**
     * 白板id
     */
    protected long mCanvasId = -1L;
    /**
     * 图形排序值
     */
    protected int index;

    public AbsShape(@NonNull View targetView, int color, float pathWidth) {
        mTargetView = targetView;
        mOrgWidth = pathWidth;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    boolean hitStartPoint(float x, float y, float radius) {
        // The hit square reaches sixteen times the tolerance on each side, so a tolerance of 2
        // accepts a start point up to 32 units away on either axis.
        float padding = radius * 16;
        RectF touchRect = new RectF(x - padding, y - padding, x + padding, y + padding);
        return touchRect.contains(mStartX, mStartY);
    }

    @Override
    public void startAt(float x, float y) {
        mStartX = x;
        mStartY = y;
        mHasOnlyStartPoint = true;
        mIsDrawing = true;
    }

    @Override
    public void touchMove(float x, float y, String data) {
        mHasOnlyStartPoint = false;
        mLastX = x;
        mLastY = y;
    }

    @Override
    public void touchEnd(float x, float y) {
        mIsDrawing = false;
    }

    protected RectF getInvalidateRect() {
        return new RectF(mStartX, mStartY, mLastX, mLastY);
    }


    @Override
    public boolean intersect(float x, float y, float size) {
        RectF selectRect = new RectF(x - size, y - size, x + size, y + size);
        return getInvalidateRect().intersect(selectRect);
    }

    @Override
    public void scale(float degree) {
        mStartX = mStartX * degree;
        mStartY = mStartY * degree;
        mLastX = mLastX * degree;
        mLastY = mLastY * degree;
    }

    public void setPathId(long pathId) {
        this.pathId = pathId;
    }

    public long getPathId() {
        return pathId;
    }

    public void setCanvasId(long id) {
        this.mCanvasId = id;
    }

    public long getCanvasId() {
        return mCanvasId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isDrawing() {
        return mIsDrawing;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean getLocked() {
        return locked;
    }
}
