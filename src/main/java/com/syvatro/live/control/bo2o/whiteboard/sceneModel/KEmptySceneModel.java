/*
 * Provides a scene with no resource behind it. Loading it always succeeds at once, and its single
 * page 0 is a plain white drawable sent through the page listener inside the call. Any other page
 * index is reported as complete with no drawable and returns false, and paging never moves.
 */
package com.syvatro.live.control.bo2o.whiteboard.sceneModel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

/**
 * <p>文件描述：空白信息的场景model<p>
 */
public class KEmptySceneModel extends KSceneBaseModel {

    KEmptySceneModel() {
        mSceneType = 102;
    }

    /**
     * 创建对象
     */
    @NonNull
    public static KEmptySceneModel create() {
        return new KEmptySceneModel();
    }

    @Override
    public boolean loadScene() {
        // Begin, full 1/1 progress and success are all reported synchronously inside this call.
        // With no listener set, it still returns true.
        if (mLoadSceneListener != null) {
            mLoadSceneListener.onLoadSceneBegin(mSceneIndex, mSceneType);
            mLoadSceneListener.onLoadSceneProgress(mSceneIndex, 1, 1);
            mLoadSceneListener.onLoadSceneComplete(mSceneIndex, true);
        }
        return true;
    }

    @Override
    public boolean loadPage(int pageIndex) {
        // A non-zero index still gets a completion callback, with a null drawable and size 0x0, so
        // a listener waiting on the page is not left hanging.
        if (pageIndex != 0) {
            if (mLoadScenePageListener != null) {
                mLoadScenePageListener.onLoadScenePageComplete(mSceneIndex, pageIndex,
                        null, 0, 0);
            }
            return false;
        }

        if (mLoadScenePageListener != null) {
            mLoadScenePageListener.onLoadScenePageBegin(mSceneIndex, pageIndex);
            Drawable drawable = new ColorDrawable(Color.WHITE);
            // The page size is fixed at 1440x1080 instead of being read from the drawable.
            mLoadScenePageListener.onLoadScenePageComplete(mSceneIndex, mPageIndex, drawable, 1440, 1080);
        }
        return true;
    }

    @Override
    public void enterScene() {

    }

    @Override
    public void leaveScene() {

    }

    @Override
    public boolean nextPage() {
        return false;
    }

    @Override
    public boolean prevPage() {
        return false;
    }

}
