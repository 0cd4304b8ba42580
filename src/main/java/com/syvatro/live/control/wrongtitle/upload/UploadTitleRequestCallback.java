/*
 * Callback for the upload from ChoiceChapterActivity. On success it closes the progress dialog,
 * posts an RxBus success event with the selected chapters and returns them under "chapters" with
 * RESULT_OK before finishing. On failure it shows the net_error toast and keeps the picker open.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.XToast;

/**
 * The question is filed: the chapter picker closes with RESULT_OK and the chosen chapters.
 */
class UploadTitleRequestCallback extends RequestCallback<EmptyEntity> {

    private final ChoiceChapterActivity activity;

    UploadTitleRequestCallback(ChoiceChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        activity.dismissProgressDialog();
        // The version-changed flag is always false here; this callback has no book version to
        // compare.
        RxBus.getInstance().post(new RxEvents.UploadWrongTitleSucceedEvent(activity.getMyselectionsList(activity.selectedChapters), false));
        Intent intent = new Intent();
        // Only the chapters go back; unlike UploadTitleCallback, no book version id or name is put
        // in the result.
        intent.putExtra("chapters", activity.getMyselectionsList(activity.selectedChapters));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.dismissProgressDialog();
        XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, Toast.LENGTH_SHORT);
    }
}
