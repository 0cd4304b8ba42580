/*
 * Reports whether the app holds a permission. hasPermission is the entry point and sends the
 * overlay permission, and every permission on versions before API 23, to checkPermission2. From
 * API 23, checkPermission2 asks Settings.canDrawOverlays about the overlay permission by
 * reflection; in all other cases it checks the package manager's grant for this package.
 */
package com.syvatro.live.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

/**
 * Description : 权限检查帮助类
 */

public class XPermissionUtil {


    private static boolean checkPermission2(Context context, String permission){
        if (Build.VERSION.SDK_INT >= 23) {
            if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                // If the reflective lookup or call throws, the exception is dropped and the check
                // falls through to the package manager.
                try {
                    Class clazz = Settings.class;
                    Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                    return (Boolean) canDrawOverlays.invoke(null, context);
                } catch (Exception e) {

                }
            }
        }
        boolean result = true;
        // The result is true only for PERMISSION_GRANTED; every other result gives false.
        if (context.getPackageManager().checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            result = false;
        }
        return result;
    }

    public static boolean hasPermission(Context context,String permission){
        // Uses the runtime permission check from API 23, except for the overlay permission, which
        // goes through checkPermission2. Older versions check the install-time
        // grant through the package manager.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && !Manifest.permission.SYSTEM_ALERT_WINDOW.equals(permission)){
            return ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_GRANTED;
        }else {
            return checkPermission2(context,permission);
        }
    }

}
