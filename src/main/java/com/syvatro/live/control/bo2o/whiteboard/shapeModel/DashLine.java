/*
 * A Line whose paint draws dashes 8 units on and 8 off, starting 4 units into the pattern.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.DashPathEffect;
import android.view.View;

public class DashLine extends Line {

    public DashLine(View targetView, int color, float pathWidth) {
        super(targetView, color, pathWidth);
        mPaint.setPathEffect(new DashPathEffect(new float[]{8, 8}, 4));
    }
}
