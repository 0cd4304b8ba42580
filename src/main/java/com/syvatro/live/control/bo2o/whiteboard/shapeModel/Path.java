/*
 * Models a freehand stroke that is smoothed with quadratic curves and also kept as a list of boxes
 * used for eraser hit tests. startAt creates a new path and the first box, each touchMove adds a
 * curve segment and another box, and touchEnd closes the stroke with a short line. scale resizes
 * the boxes and the stored points, then redraws the whole curve from them. The previous point
 * (prevX, prevY) is shared by touchMove, scale and quadToMidpoint, and each of them must leave it
 * at the last point added.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 *  path shape
 */
public class Path extends AbsShape {

    protected SerializablePath mPath;
    /**
     * One box per segment, in drawing order; intersect scans all of them, so its cost grows with
     * the length of the stroke.
     */
    private LinkedList<RectF> dirtyRects = new LinkedList<>();

    public Path(View targetView, int uuid, float orgWidth) {
        super(targetView, uuid, orgWidth);
    }

    /**
     * The last point added to the curve; quadToMidpoint uses it as the control point.
     */
    private float prevX, prevY;
    /**
     * Curves from the current pen position to the midpoint of prev and (cx, cy), using prev as the
     * control point, so the joins between segments stay smooth; for example, prev (0,0) and cx,cy
     * (10,20) end the segment at (5,10).
     */
    private void quadToMidpoint(float cx, float cy) {
        mPath.quadTo(prevX, prevY, (cx + prevX) / 2, (cy + prevY) / 2);
    }

    private RectF bounds(float x0, float y0, float x1, float y1) {
        return new RectF(Math.min(x0, x1), Math.min(y0, y1), Math.max(x0, x1),
                Math.max(y0, y1));
    }

    @Override
    public void drawShape(Canvas canvas, float scale) {
        if (mHasOnlyStartPoint){
            // 只有起点, 当普通点处理
            mPaint.setStrokeWidth(mOrgWidth * scale * 2);
            canvas.drawPoint(mStartX, mStartY, mPaint);
        } else {
            mPaint.setStrokeWidth(mOrgWidth * scale);
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public boolean intersect(float startX, float startY, float eraserRadius) {
        if (mHasOnlyStartPoint) {
            return hitStartPoint(startX, startY, eraserRadius);
        } else {
            // The eraser box extends twice the radius from the center on each side, so the hit
            // area is wider than the eraser.
            float diameter = eraserRadius + eraserRadius;
            RectF eraserRect = new RectF(startX - diameter, startY - diameter, startX + diameter, startY + diameter);

            // 将链表里所有的矩形都取出来和橡皮檫的矩形做相交运算, 只要有一个相交就表示此 shape 和橡皮檫相交
            for (RectF mRect : dirtyRects) {
                if(RectF.intersects(mRect, eraserRect)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void scale(float scale) {
        super.scale(scale);
        mPath.scale(scale);
        for (RectF rect : dirtyRects) {
            rect.set(rect.left * scale, rect.top * scale, rect.right * scale, rect.bottom * scale);
        }

        // 所有的点缩放后再划线
        ArrayList<Float> points = mPath.getPathPoints();
        // The points are x,y pairs, so an empty list or an odd count skips the rebuild and keeps
        // the existing curve.
        if (points.size() == 0 || (points.size() & 0x1) == 1) {
            return;
        }

        // SerializablePath.scale changes only the stored numbers, not the curve, so the curve is
        // rebuilt here with the same midpoint smoothing that touchMove uses.
        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
        prevX = mStartX;
        prevY = mStartY;
        for (int i = 0;i < points.size(); i += 2) {
            quadToMidpoint(points.get(i), points.get(i + 1));
            prevX = points.get(i);
            prevY = points.get(i + 1);
        }
    }

    @Override
    public void startAt(float x, float y) {
        super.startAt(x, y);
        mPath = new SerializablePath();
        dirtyRects.clear();

        mPath.moveTo(x, y);

        prevX = x;
        prevY = y;

        // The first box reaches 2 × mOrgWidth from the start point on each side, so a stroke that
        // is only a dot can still be erased.
        float cir = mOrgWidth;
        float diameter = cir + cir;
        RectF mRect = new RectF(x-diameter, y-diameter, x+diameter, y+diameter);
        dirtyRects.add(mRect);
    }

    @Override
    public void touchEnd(float x, float y) {
        // The closing lineTo draws to prev, so for a tap with no moves it makes a zero-length
        // segment.
        super.touchEnd(x, y);
        // 对于只有起点的数据,画一小段线段，绘制时会当点来处理，所以这里的线段长短不会影响最终的显示效果
        mPath.lineTo(prevX, prevY);
    }

    @Override
    public void touchMove(float x, float y, String ext) {
        super.touchMove(x, y, ext);

        // The raw point is recorded before the curve is drawn so that scale can rebuild the curve
        // later.
        mPath.addNextPoints(x, y);
        quadToMidpoint(x, y);

        float width = mOrgWidth;
        // Each segment box is the box around prev and the new point, grown by 8 × mOrgWidth; with
        // a width of 2, a move from (0,0) to (10,5) gives (-16,-16,26,21).
        float cir = width * 8;// 放大8倍
        RectF mRect = bounds(prevX, prevY, x, y);
        RectF dirtyRect = new RectF(mRect.left - cir, mRect.top - cir, mRect.right + cir, mRect.bottom + cir);
        dirtyRects.add(dirtyRect);

        if (mTargetView != null) {
            mTargetView.postInvalidate();
        }

        prevX = x;
        prevY = y;
    }
}
