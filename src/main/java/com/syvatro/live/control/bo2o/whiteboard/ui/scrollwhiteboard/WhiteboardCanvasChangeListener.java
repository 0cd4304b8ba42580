/*
 * Callbacks a canvas uses to report local edits: a drawn stroke with its points, width and path
 * type, an erased shape with its eraser path id, and placed text with position, colour, size and
 * bottom-right corner.
 */
package com.syvatro.live.control.bo2o.whiteboard.ui.scrollwhiteboard;

import java.util.List;

import pb.Canvas2;

public interface WhiteboardCanvasChangeListener {
    //画线后画布状态的变化了
    void onLocalShapeDrew(long sceneId, long shapeID, int type, int penId,  
                           List<Canvas2.Point> points, float width, int pathType);
    //擦除后画布状态的变化
    void onLocalShapeErased(long sceneId, long shapeID, long erasePathID);
    //输入文字的画布状态
    void onLocalTextDraw(long sceneId, int textType, long shapeID, int x, int y, int fontColor,
                          Canvas2.Point writeRightBottom, int fontSize, String text);
}
