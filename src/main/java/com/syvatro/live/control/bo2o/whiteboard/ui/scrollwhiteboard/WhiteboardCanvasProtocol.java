/*
 * Interface for driving a whiteboard canvas: setting a background sized in dp, clearing, and
 * building each shape through drawShapeBegin, then drawShapeTo for each further point, then
 * drawShapeEnd, each returning a long. Erasing goes through erasePath; the radius-based erase and
 * undo are marked deprecated.
 */
package com.syvatro.live.control.bo2o.whiteboard.ui.scrollwhiteboard;

import android.graphics.drawable.Drawable;

/**
 * 白板画线的控制器，包括画线状态的开始、结束，结束当前一画线的标识
 */

public interface WhiteboardCanvasProtocol {
    //白板画布使用的背景
    void setWhiteboardBackground(Drawable backgroundDrawable, int widthInDp, int heightInDp);

    //清除画布
    void cleanCanvas();

    //白板画线的控制，包括画线状态的开始、结束，结束当前一画线的标识
    long drawShapeBegin(long sceneID, long style, float x, float y, int color, int size, float ratio);
    long drawShapeTo(long sceneID, long style, float x, float y, int color, int size, float pressure,
                     String str);
    long drawShapeEnd(long sceneID, long style, float x, float y);

    //按柱形进行擦除的控制
    @Deprecated
    boolean erase(long sceneID, long style, float x, float y, float radius);
    boolean erasePath(long sceneID, long style);
    //撤退控制
    @Deprecated
    boolean undo();
}
