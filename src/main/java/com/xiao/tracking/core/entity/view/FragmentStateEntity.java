/*
 * Page state for a fragment that also keeps its global layout listener, held through a weak
 * reference so that this entity alone does not keep the listener alive.
 */
package com.xiao.tracking.core.entity.view;

import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class FragmentStateEntity extends PageStateEntity {

    /**
     * Only weakly reachable, so the getter returns null once the listener has been garbage
     * collected; the setter replaces the whole reference rather than updating it.
     */
    private WeakReference<ViewTreeObserver.OnGlobalLayoutListener> mViewGlobalLayoutListener;

    public FragmentStateEntity(String pageName, String fromPageName, long startTime, boolean isVisible, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        super(pageName, fromPageName, startTime, isVisible);
        mViewGlobalLayoutListener = new WeakReference<>(layoutListener);
    }

    public ViewTreeObserver.OnGlobalLayoutListener getmViewGlobalLayoutListener() {
        return mViewGlobalLayoutListener.get();
    }

    public void setmViewGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener mViewGlobalLayoutListener) {
        this.mViewGlobalLayoutListener = new WeakReference<>(mViewGlobalLayoutListener);
    }
}
