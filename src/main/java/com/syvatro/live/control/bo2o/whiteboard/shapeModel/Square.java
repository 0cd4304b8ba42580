/*
 * Forces the rectangle into a square whose side is the smaller of the two drag distances.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.view.View;

/**
 *  解析时注意强制正方形的规则不变
 */
public class Square extends Rectangle {

    public Square(View targetView, int uuid, float orgWidth) {
        super(targetView, uuid, orgWidth);
    }

    @Override
    public void touchMove(float x, float y, String ext) {
        float dx = Math.abs(x - mStartX);
        float dy = Math.abs(y - mStartY);
        // 强制取小
        float diameter = dx > dy ? dy : dx;
        // The square always grows right and down from the start point; start (10,10) dragged to
        // (4,30) gives dx 6 and dy 20, so the far corner becomes (16,16).
        super.touchMove(mStartX + diameter, mStartY + diameter, ext);
    }
}
