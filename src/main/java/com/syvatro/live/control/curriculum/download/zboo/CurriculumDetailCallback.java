package com.syvatro.live.control.curriculum.download.zboo;


import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooCurriculum;

/**
 * The curriculum (its name and cover go with each download) arrived: its lessons load next.
 * Failing, the error tips offer a retry.
 */
class CurriculumDetailCallback extends BaseSubscriber<ZbooCurriculum> {
    private final ZbooCurriculumDownloadActivity activity;

    CurriculumDetailCallback(ZbooCurriculumDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ZbooCurriculum data) {
        activity.curriculum = data;
        activity.loadLessons();
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        LessonsCallback.showError(activity);
    }
}
