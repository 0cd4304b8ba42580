package com.syvatro.live.wxapi;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the QQ app is installed, to share through it.
 */
public class QQAppUtils {

    public static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
