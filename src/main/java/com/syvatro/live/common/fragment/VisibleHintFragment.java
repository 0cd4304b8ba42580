/*
 * Turns resume, pause and user-visible-hint changes into onShow and onHide calls, firing them only
 * while the fragment is resumed. onResume and onPause fire them only when the last hint was
 * visible, so a fragment whose hint was never set gets no calls from them.
 */
package com.syvatro.live.common.fragment;

import androidx.fragment.app.Fragment;

/**
 * 跟踪Fragment可见状态的父类
 */

public class VisibleHintFragment extends Fragment {

    // -1: 未设置, 0: 不可见, 1: 可见
    private int userVisibleHintState = -1;
    private boolean resumed = false;

    public boolean isResume() {
        return resumed;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (userVisibleHintState == 1) {
            onShow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        if (userVisibleHintState == 1) {
            onHide();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While resumed this fires whatever the previous state was, so a repeated true calls
        // onShow again and false calls onHide even if nothing was shown.
        if (isVisibleToUser) {
            if (resumed) {
                onShow();
            }
            userVisibleHintState = 1;
        } else {
            if (resumed) {
                onHide();
            }
            userVisibleHintState = 0;
        }
    }

    /**
     * Fragment从可见到隐藏，由setUserVisibleHint、onPause触发
     */
    public void onHide() {}

    /**
     * Fragment从隐藏到可见，由setUserVisibleHint、onResume触发
     */
    public void onShow() {}
}
