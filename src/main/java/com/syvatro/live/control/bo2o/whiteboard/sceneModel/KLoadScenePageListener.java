package com.syvatro.live.control.bo2o.whiteboard.sceneModel;

import android.graphics.drawable.Drawable;

/**
 * <p>文件描述：加载场景中页面的监听器<p>
 */
public interface KLoadScenePageListener {
    /**
     * 场景中的页面开始加载
     *
     * @param sceneIndex 场景下标
     * @param pageIndex  页面坐标
     */
    void onLoadScenePageBegin(int sceneIndex, int pageIndex);

    /**
     * 场景中的页面加载完毕
     *
     * @param sceneIndex 场景坐标
     * @param pageIndex  页面坐标
     * @param drawable   如果页面图片加载成功，该值非空
     * @param width      页面宽度
     * @param height     页面高度
     */
    void onLoadScenePageComplete(int sceneIndex, int pageIndex, Drawable drawable, int width, int height);
}
