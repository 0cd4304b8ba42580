/*
 * Completion listener for the photo upload in the chapter-only picker. A full success passes the
 * uploaded images to the activity's uploadTitles; no chapters are passed from here. Any failure
 * closes the progress dialog and shows the network-error toast.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.widget.Toast;

import com.syvatro.live.control.oss.OssHelper;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;

/**
 * The question's photo is stored; it is then filed under the chosen chapters.
 */
class ChapterImageDownloadCallback implements OssHelper.OssUploadListener {

    private final ChoiceChapterActivity activity;
    private final String imagePath;

    ChapterImageDownloadCallback(ChoiceChapterActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void onResult(ArrayList<OssHelper.OssResultInfo> resultInfos, ArrayList<String> failedFilePaths) {
        // A single failed path rejects the whole batch, even when some results came back.
        if (resultInfos == null || resultInfos.isEmpty() || (failedFilePaths != null && !failedFilePaths.isEmpty())) {
            activity.dismissProgressDialog();
            XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, Toast.LENGTH_SHORT);
            return;
        }
        activity.uploadTitles(UploadedImages.titleImages(resultInfos));
    }

    /**
     * Per-file progress is not used.
     */
    @Override
    public void onProgressSuccess(OssHelper.OssResultInfo resultInfo) {
    }
}
