/*
 * Contract the whiteboard shapes implement: build from touch events, draw at a screen scale,
 * hit-test a touch and scale coordinates.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

import android.graphics.Canvas;

public interface IShape {
    void startAt(float x, float y);

    void touchMove(float x, float y, String data);

    void touchEnd(float x, float y);

    void drawShape(Canvas canvas, float screenScale);

    boolean intersect(float x, float y, float size);

    void scale(float degree);
}
