/*
 * Callback for the upload from ChoiceVersionChapterActivity. On success it posts an RxBus event
 * with the chosen chapters and a version-changed flag. It then returns the chosen book version's
 * id and name and the chapters as the activity result and finishes. On failure it only closes the
 * dialog and shows the net_error toast.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.XToast;

/**
 * The question is filed: the picker closes with RESULT_OK, the book version and the chapters.
 */
class UploadTitleCallback extends RequestCallback<EmptyEntity> {

    private final ChoiceVersionChapterActivity activity;

    UploadTitleCallback(ChoiceVersionChapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        activity.dismissLoadingDialog();
        // The flag is true only when the chosen version differs from the bookVersionID extra the
        // picker was opened with. For example, opened with "A" and "B" chosen gives true.
        // TextUtils.equals counts two nulls as equal, so no extra and no choice gives false.
        RxBus.getInstance().post(new RxEvents.UploadWrongTitleSucceedEvent(activity.getMyChapterselectionsList(activity.selectedChapters),
                !TextUtils.equals(activity.currentBookVersionId, activity.getIntent().getStringExtra("bookVersionID"))));
        Intent intent = new Intent();
        // The result uses the same bookVersionID key the picker reads its starting version from,
        // so the caller can pass it straight back on the next start.
        intent.putExtra("bookVersionID", activity.currentBookVersionId);
        intent.putExtra("bookVersionName", activity.currentBookVersionName);
        intent.putExtra("chapters", activity.getMyChapterselectionsList(activity.selectedChapters));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void onFailure(String code, String message) {
        activity.dismissLoadingDialog();
        XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, Toast.LENGTH_SHORT);
    }
}
