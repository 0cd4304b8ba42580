package com.syvatro.live.control.download.downloading;

import com.liulishuo.filedownloader.FileDownloadConnectListener;

/**
 * Once the download service is connected, the downloading list shows the lessons' states again.
 */
class DownloadListenerImpl extends FileDownloadConnectListener {
    private final DownloadingActivity activity;

    DownloadListenerImpl(DownloadingActivity activity) {
        this.activity = activity;
    }

    /** Told on the downloader's event thread: the list changes on the main thread. */
    @Override
    public void connected() {
        activity.runOnUiThread(() -> {
            if (activity.adapter != null) {
                activity.adapter.refresh();
            }
        });
    }

    @Override
    public void disconnected() {
    }
}
