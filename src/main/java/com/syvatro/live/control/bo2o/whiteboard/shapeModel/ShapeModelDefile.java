/*
 * Holds the integer type codes for whiteboard shapes and the eraser, with a range check for
 * drawable shape types.
 */
package com.syvatro.live.control.bo2o.whiteboard.shapeModel;

public class ShapeModelDefile {
    // 橡皮檫
    public static final int SHAPE_ERASER = 10000;


    public static final int SHAPE_DISABLE = -1;// 没有实际笔迹
    public static final int SHAPE_PATH = 1;//自由笔迹
    public static final int SHAPE_RECT = 2;//矩形
    public static final int SHAPE_OVAL = 3;//椭圆
    public static final int SHAPE_LINE = 4;//实线
    public static final int SHAPE_DASH_LINE = 5;//虚线
    public static final int SHAPE_TRIANGLE = 6;//三角形
    public static final int SHAPE_ARROW = 7;//有头箭头(一个头)
    public static final int SHAPE_ARROW2 = 8;//有头箭头(两个头)
    public static final int SHAPE_TEXT = 9;//text
    public static final int SHAPE_IMAGE = 10;//image

    /**
     * The check is inclusive from 1 to 10, so SHAPE_DISABLE (-1) and SHAPE_ERASER (10000) are both
     * outside it; for example, 7 passes and 11 does not.
     */
    public static boolean isDefineShape(int shapeType) {
        return shapeType >= SHAPE_PATH && shapeType <= SHAPE_IMAGE;
    }
}
