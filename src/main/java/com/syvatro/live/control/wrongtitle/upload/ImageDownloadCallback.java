/*
 * Completion listener for the photo upload in the lesson picker. A full success passes the
 * uploaded images to the activity's static startUpload; any failure closes the progress dialog and
 * shows the network-error toast.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.widget.Toast;

import com.syvatro.live.control.oss.OssHelper;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;

/**
 * The question's photo is stored; it is then filed under the chosen lesson.
 */
class ImageDownloadCallback implements OssHelper.OssUploadListener {

    private final CourseListChoiceChapterActivity activity;
    private final String image;

    ImageDownloadCallback(CourseListChoiceChapterActivity activity, String image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onResult(ArrayList<OssHelper.OssResultInfo> resultInfos, ArrayList<String> failedFilePaths) {
        // One failed path or an empty result cancels the whole step.
        if (resultInfos == null || resultInfos.isEmpty() || (failedFilePaths != null && !failedFilePaths.isEmpty())) {
            activity.dismissProgressDialog();
            XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, Toast.LENGTH_SHORT);
            return;
        }
        CourseListChoiceChapterActivity.startUpload(activity, UploadedImages.titleImages(resultInfos));
    }

    /**
     * Per-file progress is not used.
     */
    @Override
    public void onProgressSuccess(OssHelper.OssResultInfo resultInfo) {
    }
}
