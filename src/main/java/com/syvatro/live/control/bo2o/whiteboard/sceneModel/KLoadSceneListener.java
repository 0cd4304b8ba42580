package com.syvatro.live.control.bo2o.whiteboard.sceneModel;

/**
 * <p>文件描述：加载场景监听<p>
 */
public interface KLoadSceneListener {

    /**
     * 场景加载开始
     *
     * @param sceneIndex 场景下标
     * @param sceneType  场景类型
     */
    void onLoadSceneBegin(int sceneIndex, int sceneType);

    /**
     * 加载过程
     *
     * @param sceneIndex 场景下标
     * @param current    当前进度
     * @param total      总进度
     */
    void onLoadSceneProgress(int sceneIndex, long current, long total);

    /**
     * 场景加载完毕，可能会失败
     *
     * @param sceneIndex 场景下标
     * @param success    true表示成功，false表示失败
     */
    void onLoadSceneComplete(int sceneIndex, boolean success);
}
