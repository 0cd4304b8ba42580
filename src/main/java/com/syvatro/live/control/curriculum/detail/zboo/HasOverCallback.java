package com.syvatro.live.control.curriculum.detail.zboo;

import android.view.View;
import android.widget.Toast;

import com.calrivel.student.R;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLessonDetailList;
import com.syvatro.live.util.XToast;

/**
 * A page of finished lessons for a first load (1), a refresh (2) or more (3): shown, with more
 * to load while fewer than the total are shown; failing, the error shows on an empty list, else a toast.
 */
class HasOverCallback extends BaseSubscriber<ZbooLessonDetailList> {
    private final ZbooHasOverCurriculumActivity activity;
    private final int loadStyle;

    HasOverCallback(ZbooHasOverCurriculumActivity activity, int loadStyle) {
        this.activity = activity;
        this.loadStyle = loadStyle;
    }

    @Override
    public void onSuccess(ZbooLessonDetailList data) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        if (loadStyle == 3) {
            activity.adapter.addLessons(data.getLessonList());
        } else {
            activity.adapter.setLessons(data.getLessonList());
        }
        activity.adapter.notifyDataSetChanged();
        activity.listView.setPullLoadEnable(activity.adapter.getCount() < data.getTotal());
        activity.listView.setVisibility(View.VISIBLE);
        activity.updateEmptyState(false);
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
        activity.updateEmptyState(true);
        if (activity.adapter.getCount() > 0) {
            XToast.show(activity, R.string.local_net_error, null, Toast.LENGTH_SHORT);
        }
    }
}
