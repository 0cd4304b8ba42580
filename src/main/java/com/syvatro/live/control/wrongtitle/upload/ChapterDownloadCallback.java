/*
 * Completion listener for the photo upload in the version-and-chapter picker. A full success
 * passes the uploaded images and the chapters given at construction to the activity's uploadTitle.
 * Any failure dismisses the loading dialog and shows the network-error toast.
 */
package com.syvatro.live.control.wrongtitle.upload;

import android.widget.Toast;

import com.syvatro.live.control.oss.OssHelper;
import com.syvatro.live.domain.wrongtitle.Chapter;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;

/**
 * The question's photo is stored; it is then filed under the given chapters.
 */
class ChapterDownloadCallback implements OssHelper.OssUploadListener {

    private final ChoiceVersionChapterActivity activity;
    private final String imagePath;
    private final ArrayList<Chapter> chapterList;

    ChapterDownloadCallback(ChoiceVersionChapterActivity activity, String imagePath, ArrayList<Chapter> chapterList) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.chapterList = chapterList;
    }

    @Override
    public void onResult(ArrayList<OssHelper.OssResultInfo> resultInfos, ArrayList<String> failedFilePaths) {
        // Failure means no results, an empty result list or at least one failed path; for example,
        // two results with one failed path still fail, and nothing is filed.
        if (resultInfos == null || resultInfos.isEmpty() || (failedFilePaths != null && !failedFilePaths.isEmpty())) {
            activity.dismissLoadingDialog();
            XToast.show(activity, activity.getString(com.calrivel.student.R.string.net_error), null, Toast.LENGTH_SHORT);
            return;
        }
        activity.uploadTitle(UploadedImages.titleImages(resultInfos), chapterList);
    }

    /**
     * Per-file progress is ignored; only the final result is acted on.
     */
    @Override
    public void onProgressSuccess(OssHelper.OssResultInfo resultInfo) {
    }
}
