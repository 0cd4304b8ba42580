/*
 * Finds the view that hosts a fragment in an activity and judges whether that view is actually on
 * screen. fetchFragmentView searches depth first from a root and returns the first view whose id
 * matches a fragment in the support fragment manager, or null if none does. isVisible then checks
 * that view and treats pages inside a ViewPager specially.
 */
package com.xiao.tracking.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class ViewUtil {

    /**
     * 从根布局开始，深度优先来获取：Fragment的直接父布局，Fragment根布局或者Fragment自身
     */
    public static View fetchFragmentView(@NonNull AppCompatActivity activity, @NonNull ViewGroup rootView) {
        // 先检查自身
        if (activity.getSupportFragmentManager().findFragmentById(rootView.getId()) != null) {
            return rootView;
        }

        // 遍历直接子view
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View childView = rootView.getChildAt(i);
            // A child that hosts a fragment is chosen before its own subtree is searched, and
            // earlier children are searched fully before later siblings.
            if (activity.getSupportFragmentManager().findFragmentById(childView.getId()) != null) {
                return childView;
            } else if (childView instanceof ViewGroup) {
                // Each ViewGroup child's subtree is searched in turn, and the first match found
                // is returned.
                View found = fetchFragmentView(activity, (ViewGroup) childView);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no view in this subtree hosts a fragment.
        return null;
    }

    /**
     * 检查Fragment的Visibility是否可以显示了
     */
    public static boolean isVisible(View fragmentContentView) {
        // A null view yields false.
        boolean isVisibleToUser = false;
        // 数据可见
        if (fragmentContentView != null) {
            // 如果布局位于ViewPager内，会出现该方式可见，但实质还是不可见的情况
            if (fragmentContentView.getParent() != null
                    && fragmentContentView.getParent() instanceof ViewPager) {
                ViewPager viewPager = (ViewPager) fragmentContentView.getParent();
                LogUtil.logDebug("jyj", "x=" + fragmentContentView.getX());
                LogUtil.logDebug("jyj", "scrollX=" + viewPager.getScrollX());
                // ViewPager lays its pages side by side and scrolls across them, so a page is on
                // screen only when its x equals the pager's scrollX. With 1080-pixel pages, the
                // second page has x 1080 and counts as visible at scrollX 1080 but not at 540 in
                // the middle of a swipe.
                isVisibleToUser = fragmentContentView.getVisibility() == View.VISIBLE
                        // 可见见且已显示
                        && fragmentContentView.getX()
                        - viewPager.getScrollX() == 0;
            } else {
                // 可见见，ViewPager之外
                isVisibleToUser = fragmentContentView.getVisibility() == View.VISIBLE;
            }
        }

        return isVisibleToUser;
    }
}
