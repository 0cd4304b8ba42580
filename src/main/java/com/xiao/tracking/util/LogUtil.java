package com.xiao.tracking.util;

import android.util.Log;

/**
 * Logcat output of the tracking SDK; debug lines only while IS_LOG is on, errors always.
 */
public class LogUtil {

    private static final String TAG = "XiaoTracking";

    public static boolean IS_LOG = false;

    public static void logDebug(String msg) {
        logDebug(TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (IS_LOG) {
            Log.d(tag == null ? TAG : tag, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        logError(TAG, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }
}
