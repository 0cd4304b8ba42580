/*
 * Reads runtime class names for use as page names, and the app's version name and code from the
 * package manager. It returns "" and 0 when the app's own package can't be found.
 */
package com.xiao.tracking.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

/**
 * Page names and app version for the tracking SDK.
 */
public class AppUtil {

    public static String getActivityFullClassName(Context context) {
        return context.getClass().getName();
    }

    public static String getFragmentFullClassName(Fragment fragment) {
        return fragment.getClass().getName();
    }

    public static String getVerName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Flags 0 asks for the basic package record only. A NameNotFoundException becomes null, which
     * the version getters turn into "" or 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
