/*
 * Keeps one process-wide stack of live BaseActivity instances. Activities push themselves when
 * created and remove themselves when destroyed. clearAll pops and finishes each one, and the
 * token-expiry dialog relies on this before it opens the login screen.
 */
package com.syvatro.live.common.activity;

import java.util.Stack;

/**
 * activity管理类
 */
public class ActivityManager {

    private Stack<BaseActivity> activityStack = new Stack<>();

    public static ActivityManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void clearAll() {
        while (!activityStack.isEmpty()){
            BaseActivity activity = activityStack.pop();
            activity.finish();
        }
    }

    /**
     * 获取当前Activity栈
     */
    public Stack<BaseActivity> getStack() {
        return activityStack;
    }

    /**
     * 将当前Activity推入栈中
     */
    public void push(BaseActivity activity) {
        activityStack.push(activity);
    }

    /**
     * 移除栈中Activity
     */
    public void remove(BaseActivity activity){
        activityStack.remove(activity);
    }


    /**
     * The nested holder class is initialized only when getInstance first reads INSTANCE, so the
     * manager is created lazily and just once by the JVM's class initialization.
     */
    private static class InstanceHolder {
        private static final ActivityManager INSTANCE = new ActivityManager();
    }

}
