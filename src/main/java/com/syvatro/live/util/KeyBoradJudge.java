/*
 * Infers soft keyboard show and hide by watching the bottom of the visible window frame on every
 * global layout of the activity's content view. Each layout pass calls checkKeyboardState, which
 * compares the new visible bottom with the last one and reports to the listener only when it
 * changed. Registration starts in the constructor, so clear must be called to remove the layout
 * listener and drop the listener reference.
 */
package com.syvatro.live.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘状态判断类
 * + 引入Activity即可监听软键盘
 * + 如有特殊情况使用 WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING 类型,
 * 这里可以使用带高度的构造函数, 然后传入特定高度, 该值可以为键盘高度减去导航栏高度的值
 *
 */

public class KeyBoradJudge {

    public interface KeyBoardStateListener {
        //键盘弹起,父窗口高度,键盘高度及可视区域底部坐标
        void onShow(int rootHeight, int keyboardHeight, int bottom);
        //键盘收缩
        void onHide(int rootHeight);
    }

    //主布局
    private View contentView;
    //指定的父窗口高度,<=0时使用根视图高度
    private int rootHeight = -1;
    //上次contentview的可视底部坐标
    private int lastVisibleBottom;
    //监听键盘高度变化
    private KeyBoardStateListener listener;
    //监听contentView高度变化
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * 初始化监听类的同时开始监听
     * @param activity
     * @param listener
     */
    public KeyBoradJudge(Activity activity, KeyBoardStateListener listener){
        this(activity,-1,listener);
    }

    public KeyBoradJudge(Activity activity,int rootHeight, KeyBoardStateListener listener) {
        this.listener=listener;
        this.rootHeight=rootHeight;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // The content frame must already have a child here, so construct this after
        // setContentView.
        contentView = content.getChildAt(0);
        //监听全局布局
        layoutListener=new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkKeyboardState();
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 清空 listener,防止内存泄遏情况
     */
    public void clear(){
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
    }

    /**
     * 获取contentView显示区域的bottom
     * @return
     */
    private int getVisibleBottom() {
        Rect r = new Rect();
        //获取contentView的可视区域
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    /**
     * 检查键盘状态
     */
    private void checkKeyboardState(){
        int visibleBottom = getVisibleBottom();
        if (visibleBottom != lastVisibleBottom) {
            // lastVisibleBottom starts at 0, so the first measured frame only sets the baseline
            // and fires no callback.
            if(lastVisibleBottom>0){
                int height = rootHeight;
                if(height<=0){
                    height=contentView.getRootView().getHeight();
                }
                // Example: a root height of 2340 and a visible bottom of 1500 gives onShow(2340,
                // 840, 1500), while a bottom of 2340 or more reports onHide. A change in keyboard
                // height while it is shown fires onShow again.
                if(height>visibleBottom){
                    //键盘弹起
                    if(listener!=null){
                        listener.onShow(height,height-visibleBottom,visibleBottom);
                    }
                }else {
                    //键盘收缩
                    if(listener!=null){
                        listener.onHide(height);
                    }
                }
            }
            this.lastVisibleBottom = visibleBottom;
        }
    }
}
