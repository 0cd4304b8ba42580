package com.xiao.tracking.util;

import android.content.Context;

import com.aliyun.sls.android.sdk.model.Log;

import java.util.List;

/**
 * Uploader of tracking events and app logs to the log service. This build has no log service to
 * reach (its SDK is a stand-in), so the logs are only counted in the debug log and dropped.
 */
public class AliLogSdk {

    private static final AliLogSdk INSTANCE = new AliLogSdk();

    public static AliLogSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Blocking post of a batch; false, since nothing is sent.
     */
    public boolean syncPostLog(Context context, List<Log> logs, boolean isTracking) {
        LogUtil.logDebug("AliLogSdk", "未上传 " + (logs == null ? 0 : logs.size()) + " 条日志: 没有日志服务");
        return false;
    }

    /**
     * Upload of one app log line; dropped, since there is no log service.
     */
    public void asyncUploadLog(String tag, String msg) {
    }
}
