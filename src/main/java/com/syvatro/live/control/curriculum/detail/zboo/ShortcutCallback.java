package com.syvatro.live.control.curriculum.detail.zboo;

import com.syvatro.live.control.api.retrofit.BaseSubscriber;

/**
 * A page of a shortcut list for a first load (1), a refresh (2) or more (3): the subclass puts it
 * in the adapter; shown, with more to load while pages come full (15); failing, as the load style
 * says.
 */
abstract class ShortcutCallback<T> extends BaseSubscriber<T> {
    final ZbooCurriculumShortcutActivity activity;
    final int loadStyle;

    ShortcutCallback(ZbooCurriculumShortcutActivity activity, int loadStyle) {
        this.activity = activity;
        this.loadStyle = loadStyle;
    }

    /** Puts the page in the adapter; answers how many items it held. */
    abstract int show(T data);

    @Override
    public void onSuccess(T data) {
        if (activity.isDestroyed()) return;
        int count = show(data);
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.listView.setPullLoadEnable(count >= 15);
        activity.adapter.notifyDataSetChanged();
        activity.showContent();
        activity.showEmptyTips();
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        if (activity.isDestroyed()) return;
        activity.handleLoadError(loadStyle, showToastDialog);
    }
}
