package cn.welvitor.player.fragment;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放器播放事件监听器
 */
public interface PlayerListener {
    /**
     * 当前视频播放完毕
     */
    void onComplete();
    /**
     * 播放器状态信息
     * @param iMediaPlayer
     * @param what
     * @param extra
     */
    void onInfo(IMediaPlayer iMediaPlayer, int what, int extra);
    /**
     * resume 时播放点播视频事件
     */
    void onResumeDemand();
    /**
     * resume 时播放直播视频事件
     */
    void refresh(boolean isLive);
}
