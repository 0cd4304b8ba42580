/*
 * Groups the integer codes of the whiteboard protocol into nested classes, one per kind of field:
 * draw commands, scene content, packages, and a family prefixed KLWB with its own command, shape,
 * package, scene and countdown codes. Codes are unique only within their own class, and the same
 * number means different things across classes. For example, 1 is DrawingPen, SwitchScenePage and
 * KLWBSceneMain.
 */
package com.syvatro.live.control.bo2o.whiteboard.common;

public class WhiteBoardDefine {
    /**
     * Pen and shape drawing each use a begin, drawing, end triple of consecutive codes (0-2 and
     * 6-8). Eraser codes 3-5 are deprecated, and ErasePath 9 is a single code.
     */
    public static class KCommandType {
        public final static int KDrawCommandType_BeginPenDraw = 0;
        public final static int KDrawCommandType_DrawingPen = 1;
        public final static int KDrawCommandType_EndPenDraw = 2;
        //废弃
        @Deprecated
        public final static int KDrawCommandType_BeginEraser = 3;
        //废弃
        @Deprecated
        public final static int KDrawCommandType_Erasing = 4;
        //废弃
        @Deprecated
        public final static int KDrawCommandType_EndEraser = 5;
        public final static int KDrawCommandType_BeginDrawShape = 6;
        public final static int KDrawCommandType_DrawingShape = 7;
        public final static int KDrawCommandType_EndDrawShape = 8;
        public final static int KDrawCommandType_ErasePath = 9;
    }

    /**
     * Content codes run 100-103, with 0 meaning undefined.
     */
    public static class KSceneType {
        public static final int KSceneType_Undefine = 0;
        public static final int KSceneType_PDF = 100;       // pdf 格式数据
        public static final int KSceneType_Image = 101;     // 图片格式数据
        public static final int KSceneType_Whiteboard = 102;// 白板格式数据
        public static final int KSceneType_H5 = 103;        // h5 格式数据
    }

    public static class KPackageType {
        /**
         * Undefine is -1 because 0 is DrawCommand.
         */
        public final static int KPackageType_Undefine = -1;
        public final static int KPackageType_DrawCommand = 0;
        // 切换scene的page
        public final static int KPackageType_SwitchScenePage = 1;
        // 清空绘制内容
        public final static int KPackageType_CleanDraw = 2;
        public final static int KPackageType_ScenePageData = 3;

        // 新增scene
        public final static int KPackageType_SceneAdd = 5;
        public final static int KPackageType_SceneData = 6;
        // 修改scene状态 (是否允许学生互动)
        public final static int KPackageType_EnableStudentDraw = 7;
        // 删除scene
        public final static int KPackageType_SceneDelete = 8;
        // 修改scene状态
        public final static int KPackageType_SceneModify = 9;
        // 修改scene顺序
        public final static int KPackageType_SceneOrderChange = 10;
        public final static int KPackageType_PageParamChange = 11;
        // 废弃
        @Deprecated
        public final static int KPackageType_KeyFrame = 4;
    }

    /**
     * KLWB command codes and shape codes use the same numbers 1-3 in the same order: add, delete
     * some, delete all.
     */
    public static class KLWBCommandType
    {
        public final static int KKLWBCommandType_AddShape = 1;
        public final static int KLWBCommandType_Delete_Some = 2;
        public final static int KLWBCommandType_Delete_All = 3;
    }

    public static class KLWBShapeType
    {
        public final static int KLWBShapeType_Add = 1;
        public final static int KLWBShapeType_Delete_Some = 2;
        public final static int KLWBShapeType_Delete_All = 3;
    }

    public static class KLWBPackageType {
        // 空包
        public final static int KLWBPackageType_Empty = 0;
        // 画笔
        public final static int KLWBPackageType_Drawing = 1;
        // 新增场景
        public final static int KLWBPackageType_AddScene = 2;
        //删除场景
        public final static int KLWBPackageType_RemoveScene = 3;
        // 更新场景
        public final static int KLWBPackageType_UpdateScene = 4;

        /**
         * 5 and 6 carry all scenes, plain and zipped; 7 and 8 carry a single scene, plain and
         * zipped.
         */
        public final static int KLWBPackageType_AllSceneData = 5;
        public final static int KLWBPackageType_ZipSceneData = 6;
        public final static int KLWBPackageType_SingleSceneData = 7;
        public final static int KLWBPackageType_ZipSingleSceneData = 8;
        public final static int KLWBPackageType_SceneList = 9;
    }

    /**
     * Scene codes start at 1, unlike KSceneType, which uses 100 and up.
     */
    public static class KLWBSceneType {
        public final static int KLWBSceneMain = 1;
        public final static int KLWBSceneH5 = 2;
        public final static int KLWBScenePdf = 3;
        public final static int KLWBSceneJiguangbi = 4;
        public final static int KLWBSceneCountdown = 5;     // 倒计时
        public final static int KLWBSceneStopWatch = 6;     // 秒表
    }

    /**
     * 0 means no time set, 1 counting, 2 stopped.
     */
    public static class KLWBCountdownState {
        public final static int CountdownNone = 0;      // 时间未设置
        public final static int CountdownCounting = 1;  // 倒计时正在计时
        public final static int CountdownStop = 2;      // 停止时间流逝
    }

}
