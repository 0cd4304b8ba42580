/*
 * Arrow variant that keeps the parent's drawing and hit testing but builds its path as a straight
 * shaft to the latest point plus a triangular head.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.view.View;

import androidx.annotation.NonNull;

public class Arrow2 extends Arrow {
    public Arrow2(@NonNull View targetView, int color, float pathWidth) {
        super(targetView, color, pathWidth);
    }

    @Override
    protected synchronized void updatePath() {
        if (mHasOnlyStartPoint) return;

        // Equal points would make length zero and the unit vector undefined.
        if (mLastX == mStartX && mLastY == mStartY) return;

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

        // With the parent's example (width 2, start (0,0), latest (10,0)), B=(10,-6), tip C=(22,0)
        // and D=(10,6); the path goes start, latest, B, C, D, back to latest, then closes.
        float[] lineB = new float[]{mLastX + offsetX + offsetX, mLastY - offsetY - offsetY};
        float[] lineC = new float[]{ax, ay};
        float[] lineD = new float[]{mLastX - offsetX - offsetX, mLastY + offsetY + offsetY};
        mPath.reset();
        mPath.moveTo(mStartX, mStartY);
        mPath.lineTo(mLastX, mLastY);
        mPath.lineTo(lineB[0], lineB[1]);
        mPath.lineTo(lineC[0], lineC[1]);
        mPath.lineTo(lineD[0], lineD[1]);
        mPath.lineTo(mLastX, mLastY);
        mPath.close();
    }
}
