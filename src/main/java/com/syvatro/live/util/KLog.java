/*
 * Routes app log calls to Logcat and, once the user has agreed to use the app, to AliLogSdk's
 * asynchronous upload. Every public method checks consent through canUploadLog on each call, so
 * messages logged before agreement are never uploaded later. The d and v levels skip Logcat
 * entirely and only upload.
 */
package com.syvatro.live.util;

import android.util.Log;

import com.syvatro.live.MainApplication;
import com.xiao.tracking.util.AliLogSdk;

public class KLog {

    /**
     * True only when the application instance exists and reports user agreement; a null instance,
     * for example very early in startup, disables upload.
     */
    private static boolean canUploadLog() {
        MainApplication application = MainApplication.getApplication();
        return application != null && application.getAgreeUseApp();
    }

    /**
     * Writes nothing to Logcat, so without consent the message is dropped entirely.
     */
    public static void d(String tag, String msg) {
        if (canUploadLog()) {
            AliLogSdk.getInstance().asyncUploadLog(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (canUploadLog()) {
            AliLogSdk.getInstance().asyncUploadLog(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        if (canUploadLog()) {
            AliLogSdk.getInstance().asyncUploadLog(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        if (canUploadLog()) {
            AliLogSdk.getInstance().asyncUploadLog(tag, msg);
        }
    }

    public static void throwable(String tag, Throwable e) {
        // A null throwable is ignored, so the e and w overloads that take a null throwable log
        // only the message.
        if (e == null) return;
        String info = Log.getStackTraceString(e);
        Log.e(tag, info);
        if (canUploadLog()) {
            AliLogSdk.getInstance().asyncUploadLog(tag, info);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
        if (canUploadLog()) {
            AliLogSdk.getInstance().asyncUploadLog(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        e(tag, msg);
        throwable(tag, e);
    }

    /**
     * isLocalLog only controls the Logcat copy; the upload still depends on consent alone.
     */
    public static void i(String tag, String msg, boolean isLocalLog) {
        if (isLocalLog) {
            Log.i(tag, msg);
        }
        if (canUploadLog()) {
            AliLogSdk.getInstance().asyncUploadLog(tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable e) {
        w(tag, msg);
        throwable(tag, e);
    }
}
