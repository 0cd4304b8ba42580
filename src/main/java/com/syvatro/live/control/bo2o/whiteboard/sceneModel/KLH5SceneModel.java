/*
 * Reuses the blank white single-page behavior of KEmptySceneModel, changing only the reported
 * scene type code from 102 to 103.
 */
package com.syvatro.live.control.bo2o.whiteboard.sceneModel;

import androidx.annotation.NonNull;

/**
 * <p>文件描述：LH5的场景model<p>
 */
public class KLH5SceneModel extends KEmptySceneModel {

    private KLH5SceneModel(){
        mSceneType = 103;
    }
    /**
     * 创建对象
     */
    @NonNull
    public static KLH5SceneModel create() {
        return new KLH5SceneModel();
    }
}
