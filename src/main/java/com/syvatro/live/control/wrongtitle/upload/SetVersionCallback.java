/*
 * Callback for the request that stores a newly picked book version from
 * ChoiceVersionChapterActivity. On success it records the version as saved and calls loadChapters
 * with the photo path and the chosen chapters. On failure it closes the loading dialog and shows
 * the net_error toast.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.widget.Toast;

import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.XToast;

/**
 * Once the newly picked book version is saved, the photo is uploaded to the chosen chapters.
 */
class SetVersionCallback extends RequestCallback<EmptyEntity> {

    private final ChoiceVersionChapterActivity activity;

    SetVersionCallback(ChoiceVersionChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        // currentBookVersionId becomes bookVersionId only once the server has accepted it, so a
        // failed save leaves the old id in place.
        activity.bookVersionId = activity.currentBookVersionId;
        activity.loadChapters(activity.imagePath, activity.getMyChapterselectionsList(activity.selectedChapters));
    }

    @Override
    protected void onFailure(String code, String message) {
        // The loading dialog is closed only on this path; on success it is left open for
        // loadChapters.
        activity.dismissLoadingDialog();
        XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, Toast.LENGTH_SHORT);
    }
}
