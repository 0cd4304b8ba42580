package com.syvatro.live.util;

import android.os.Build;

/**
 * Before Android 6 the status bar can't show dark icons, so a light screen needs a dimmed status bar to
 * keep its white icons readable.
 */
public class StatusBarUtils {

    public static boolean needsDimStatusBar() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
