/*
 * Loads a curriculum's detail screen in one request and hands the result to the screen, tagged
 * with the load type it was started for. request zips four API calls into an array. onSuccess
 * unpacks that array by position into the screen's detail callback, and a failure goes to the
 * screen's error callback.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.xiao.ZbooCurriculumApi;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooCurriculum;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLessonDetailList;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooNoDoNumData;

import io.reactivex.Observable;

/**
 * The curriculum detail: the curriculum, its unfinished homework count and the first pages of its
 * finished and coming lessons, fetched together; loadType 1 is a full load, 2 a refresh.
 */
class CurriculumDetailSubscriber extends BaseSubscriber<Object[]> {
    private final ZbooCurriculumDetailActivity activity;
    private final int loadType;

    CurriculumDetailSubscriber(ZbooCurriculumDetailActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    static Observable<Object[]> request(String curriculumId) {
        ZbooCurriculumApi api = KRetrofit.getInstance().getXiaoHttpService().getZbooCurriculumApi();
        // zip emits only once all four calls have answered and fails as soon as any one of them
        // fails; both lesson lists ask from 0 with the screen's page size.
        return Observable.zip(api.getZBooCurriculum(curriculumId), api.getZBooNoDoNumData(curriculumId),
                api.getZBooLessonList(curriculumId, true, 0, ZbooCurriculumDetailActivity.PAGE_SIZE),
                api.getZBooLessonList(curriculumId, false, 0, ZbooCurriculumDetailActivity.PAGE_SIZE),
                (curriculum, noDoNum, finished, unstarted) -> new Object[]{curriculum, noDoNum, finished, unstarted});
    }

    @Override
    public void onSuccess(Object[] data) {
        // Results that arrive after the screen is destroyed are dropped.
        if (activity.isDestroyed()) return;
        // The indices follow the order of the zip's array: curriculum, unfinished count, finished
        // lessons, coming lessons.
        activity.onDetailLoaded(loadType, (ZbooCurriculum) data[0], (ZbooNoDoNumData) data[1],
                (ZbooLessonDetailList) data[2], (ZbooLessonDetailList) data[3]);
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        if (activity.isDestroyed()) return;
        activity.onLoadError(loadType, err, msg, showToastDialog);
    }
}
