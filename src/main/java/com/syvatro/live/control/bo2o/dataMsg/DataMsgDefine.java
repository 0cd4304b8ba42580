package com.syvatro.live.control.bo2o.dataMsg;

/**
 * 消息类型
 */

public class DataMsgDefine {

    /**
     * 无效数据
     */
    public static final int MESSAGE_TYPE_UNDEFINE = 0;
    /**
     * 白板数据类型
     */
    public static final int MESSAGE_TYPE_WHITEBOARD = 1;
    /**
     * 聊天信息类型
     */
    public static final int MESSAGE_TYPE_CHAT = 2;
    /**
     * 系统消息类型
     */
    public static final int MESSAGE_TYPE_SYSTEM = 3;
    /**
     * 接收服务器确认消息类型
     */
    public static final int MESSAGE_TYPE_ACK = 4;
    /**
     * H5课件控制消息类型
     */
    public static final int MESSAGE_TYPE_H5Courseware = 5;
    /**
     * 心跳类型
     */
    public static final int MESSAGE_TYPE_KEEPALIVE = 6;

    /**
     * 白板数据类型v2
     */
    public static final int MESSAGE_TYPE_WHITEBOARDV2 = 7;

    /**
     * 弹幕消息类型
     */
    public static class DanmuTypeDefine {
        /**
         * 弹幕类型：听讲
         */
        public static final int LISTEN = 1;
        /**
         * 弹幕类型：笔记
         */
        public static final int NOTE = 2;
        /**
         * 弹幕类型：提问
         */
        public static final int QUESTION = 3;
        /**
         * 弹幕类型：回答
         */
        public static final int ANSWER = 4;
        /**
         * 弹幕类型：分心
         */
        public static final int DISTRACT = 5;

    }

    /**
     * 系统消息
     */
    public static class SystemMsgDefine {
        /**
         * 无效
         */
        public static final int SYSTEM_MESSAGE_INVALID = 0;
        /**
         * 直播状态更改
         */
        public static final int SYSTEM_MESSAGE_LESSON_STATUS_CHANGE = 1;
        /**
         * 允许使用画笔
         */
        public static final int SYSTEM_MESSAGE_ENABLE_USER_DRAW = 2;
        /**
         * 锁定辅导区域
         */
        public static final int SYSTEM_MESSAGE_LOCK_TUTOR_ROOM = 3;
        /**
         * 同步当前直播时间
         */
        public static final int SYSTEM_MESSAGE_SYNC_LESSON_TIME = 4;
        /**
         * 同步当前白板比例
         */
        @Deprecated
        public static final int SYSTEM_MESSAGE_SYNC_WHITEBOARD_RATIO = 5;
        /**
         * 分派习题作业
         */
        public static final int SYSTEM_MESSAGE_ASSIGN_EXERCISE = 6;
        /**
         * 完成习题作业
         */
        public static final int SYSTEM_MESSAGE_FINISHED_EXERCISE = 7;
        /**
         * 关键标签变化
         */
        public static final int SYSTEM_MESSAGE_KEY_TAGS_CHANGED = 8;
        /**
         * 场景标签变化
         */
        public static final int SYSTEM_MESSAGE_SCENE_TAG_CHANGED = 9;
        /**
         * 答题时间锁
         */
        public static final int SYSTEM_MESSAGE_TIMELOCK = 10;
        /**
         * 设备信息
         */
        public static final int SYSTEM_MESSAGE_DEVICE_INFO = 11;
        /**
         * 上传软渲染图片
         */
        public static final int SYSTEM_MESSAGE_SOFTWARE_RENDER = 12;
        /**
         * 上传高清渲染图片
         */
        public static final int SYSTEM_MESSAGE_HIGH_SPI_RENDER = 13;
        /**
         * 答题进度
         */
        public static final int SYSTEM_MESSAGE_ANSWER_PROGRESS = 14;
        /**
         * 停止答题
         */
        public static final int SYSTEM_MESSAGE_STOP_ANSWER = 16;
        /**
         * 视频进度
         */
        public static final int SYSTEM_VIDEO_PROCESS = 17;
        /**
         * 开始自动答题
         */
        public static final int SYSTEM_START_EXAM_START = 19;
        /**
         * 考试进度
         */
        public static final int SYSTEM_EXAM_PROGRESS = 20;
        /**
         * 强制交卷
         */
        public static final int SYSTEM_EXAM_FORCE_STOP = 21;
        /**
         * 自动答题已结束
         */
        public static final int SYSTEM_EXAM_FINISH = 22;
        /**
         * 弹幕
         */
        public static final int SYSTEM_DANMU = 24;
        /**
         * 双12抽奖
         */
        public static final int SYSTEM_LOTTERY_1212 = 25;
        /**
         * 白板内工具：上传图片、画笔
         */
        public static final int SYSTEM_ROOM_TOOL_CONTROL = 26;
        /**
         * 618抽奖
         */
        public static final int SYSTEM_LOTTERY_618 = 27;
    }

    /**
     * 系统消息中的直播状态
     */
    public static class SystemMsgClassStatusDefine {
        /**
         * 1，直播状态：直播前
         */
        public static final int SYSTEM_CLASS_STATUS_BEFORE = 1;
        /**
         * 2，直播状态：直播中
         */
        public static final int SYSTEM_CLASS_STATUS_IN = 2;
        /**
         * 3，直播状态：直播结束
         */
        public static final int SYSTEM_CLASS_STATUS_FINISH = 3;
        /**
         * 4，直播状态：进入教室
         */
        public static final int SYSTEM_CLASS_STATUS_ENTER_CLASS = 4;

    }


    /**
     * 系统消息中的视频播放状态
     */
    public static class SystemMsgVideoStatusDefine {
        /**
         * 1，视频状态：开始下载
         */
        public static final int SYSTEM_VIDEO_STATUS_START_DOWNLOAD = 1;
        /**
         * 2，视频状态：停止下载
         */
        public static final int SYSTEM_VIDEO_STATUS_STOP_DOWNLOAD = 2;
        /**
         * 3，视频状态：状态改变
         */
        public static final int SYSTEM_VIDEO_STATUS_CHANGE = 3;
        /**
         * 4，视频状态：进度改变
         */
        public static final int SYSTEM_VIDEO_STATUS_PROGRESS_CHANGE = 4;
        /**
         * 5，视频状态：播放
         */
        public static final int SYSTEM_VIDEO_STATUS_PLAY = 5;
        /**
         * 6，视频状态：视频显示
         */
        public static final int SYSTEM_VIDEO_STATUS_SHOW = 6;
        /**
         * 7，视频状态：seek
         */
        public static final int SYSTEM_VIDEO_STATUS_SEEK = 7;
        /**
         * 8，视频状态：参数改变
         */
        public static final int SYSTEM_ARGS_CHANGE = 8;
        /**
         * 9，视频状态：视频关闭
         */
        public static final int SYSTEM_VIDEO_STATUS_STOP = 9;

        /**
         * 10，视频状态：视频隐藏
         */
        public static final int SYSTEM_VIDEO_STATUS_HIDE = 10;
    }

    /**
     * 系统消息中下载课件的描述
     */
    public static class SystemMsgDownloadDefine {
        /**
         * 0，课件下载状态：等待
         */
        public static final int SYSTEM_DOWNLOAD_STATUS_WAIT = 0;
        /**
         * 1，课件下载状态：下载中
         */
        public static final int SYSTEM_DOWNLOAD_STATUS_RUNNING = 1;
        /**
         * 2，课件下载状态：错误
         */
        public static final int SYSTEM_DOWNLOAD_STATUS_ERROR = 2;
        /**
         * 3，课件下载状态：已取消
         */
        public static final int SYSTEM_DOWNLOAD_STATUS_CANCEL = 3;
        /**
         * 4，课件下载状态：已完成
         */
        public static final int SYSTEM_DOWNLOAD_STATUS_COMPLETE = 4;
    }


}
