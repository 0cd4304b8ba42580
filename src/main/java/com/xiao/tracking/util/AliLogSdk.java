package com.xiao.tracking.util;

import android.content.Context;

import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.syvatro.live.MainApplication;
import com.syvatro.live.domain.user.AccountManager;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Uploader of tracking events and app logs to the log service (project "xiao-tracking" on
 * log-service.example): tracking batches go to the "tracking" log store, app log lines of the
 * students that the remote log config names to "app-log".
 */
public class AliLogSdk {

    private static final AliLogSdk INSTANCE = new AliLogSdk();

    private final LOGClient client = new LOGClient("log-service.example", "xiao-tracking");

    public static AliLogSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Blocking post of a batch; true when the log service took it.
     */
    public boolean syncPostLog(Context context, List<Log> logs, boolean isTracking) {
        LogGroup group = new LogGroup(isTracking ? "tracking" : "app_log", context == null ? "" : context.getPackageName());
        for (Log log : logs) {
            group.PutLog(log);
        }
        try {
            client.postLog(isTracking ? "tracking" : "app-log", group);
            LogUtil.logDebug("AliLogSdk", "已上传 " + logs.size() + " 条日志");
            return true;
        } catch (Exception e) {
            LogUtil.logError("AliLogSdk", "上传日志失败: " + e.getMessage());
            return false;
        }
    }

    /**
     * Upload of one app log line, on an io thread, for a logged-in student that the remote log
     * config names (AccountManager.refreshStudentLogId); other lines are not uploaded.
     */
    public void asyncUploadLog(String tag, String msg) {
        AccountManager account = AccountManager.getInstance();
        if (!account.getHasStudentId()) {
            return;
        }
        Log log = new Log();
        log.PutContent("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.SIMPLIFIED_CHINESE).format(new Date()));
        log.PutContent("student_id", account.getLoginStudentId());
        log.PutContent("tag", tag);
        log.PutContent("msg", msg);
        Schedulers.io().scheduleDirect(() -> syncPostLog(MainApplication.getApplication(), Collections.singletonList(log), false));
    }
}
