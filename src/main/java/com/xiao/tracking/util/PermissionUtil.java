package com.xiao.tracking.util;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

/**
 * Permission checks of the tracking SDK; init must be called first.
 */
public class PermissionUtil {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    /**
     * True when the app holds both INTERNET and ACCESS_NETWORK_STATE.
     */
    public static boolean hasInternetPermission() {
        return sApplication != null
                && sApplication.checkCallingOrSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
                && sApplication.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
