/*
 * Downloads one file to a given path with a FileDownloader task and passes progress and the final
 * result to a KLoadSceneListener, always with scene number -1. download builds and starts the
 * task, and the inner listener's callbacks run as the task moves through its states. The error and
 * completed callbacks clear the task and url fields. paused only logs, so a paused download
 * reports nothing to the listener.
 */
package com.syvatro.live.control.bo2o.whiteboard.pdf;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.syvatro.live.control.bo2o.whiteboard.sceneModel.KLoadSceneListener;
import com.syvatro.live.util.KLog;

public class KPDFDownloadHelper{

    private final static String TAG = "BPDFDownloadHelper";

    private KLoadSceneListener listener;

    private BaseDownloadTask task = null;
    private String url = null;

    /**
     * Returns a new helper on every call, so each download keeps its own task, url and listener.
     */
    public static KPDFDownloadHelper instance(){
        return new KPDFDownloadHelper();
    }

    public void init() {
    }

    /**
     * A null url is ignored, and then the listener is never called. The false argument to setPath
     * makes path the target file, not a directory. Progress callbacks come at most every 200 ms,
     * and a failing task is retried up to three times before error runs.
     */
    public void download(String url, String path, KLoadSceneListener listener) {
        if (url != null) {
            this.url = url;
            this.listener = listener;

            task = FileDownloader.getImpl().create(url).setPath(path, false)
                    .setCallbackProgressMinInterval(200)
                    .setAutoRetryTimes(3)
                    .setListener(new DownloadListener());
            task.setWifiRequired(false);
            task.start();
        }
    }

    public void pause() {
        if (task != null) {
            task.pause();
            // Dropping the task makes a second pause do nothing.
            task = null;
        }
    }

    public void close() {
    }

    private class DownloadListener extends FileDownloadListener {

        protected void error(BaseDownloadTask task, Throwable e) {
            KLog.w(TAG, "error", e);
            KPDFDownloadHelper.this.task = null;
            KPDFDownloadHelper.this.url = null;

            if (listener != null) {
                // Failure is reported as complete with false, and the listener is kept, unlike
                // after success.
                listener.onLoadSceneComplete(-1, false);
            }
        }

        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            KLog.i(TAG, "pending");
            if (listener != null) {
                // Pending reports the same byte counts as progress, so the listener cannot tell
                // the two apart.
                listener.onLoadSceneProgress(-1, soFarBytes, totalBytes);
            }
        }

        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            KLog.d(TAG, "progress update");
            if (listener != null) {
                listener.onLoadSceneProgress(-1, soFarBytes, totalBytes);
            }
        }

        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            KLog.i(TAG, "paused");
        }

        protected void completed(BaseDownloadTask task) {
            KLog.i(TAG, "completed");
            KPDFDownloadHelper.this.task = null;
            KPDFDownloadHelper.this.url = null;

            if (listener != null) {
                listener.onLoadSceneComplete(-1, true);
            }
            // Releasing the listener after success stops this helper from reporting the same
            // download twice.
            listener = null;
        }

        protected void warn(BaseDownloadTask task) {
            KLog.i(TAG, "warning!!!!the same task is already exists");
        }

        protected void retry(final BaseDownloadTask task, final Throwable ex,
                             final int retryingTimes, final int soFarBytes) {
            // The super call keeps the library's default handling, and this override only adds a
            // log line.
            super.retry(task, ex, retryingTimes, soFarBytes);
            KLog.d(TAG, "retry: " +retryingTimes+"   "+soFarBytes);
        }
    }

}
