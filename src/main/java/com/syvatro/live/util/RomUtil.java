/*
 * Identifies a vivo device by either its manufacturer or its brand, ignoring case, and reads the
 * Android ID, giving an empty string for a null context or a missing id.
 */
package com.syvatro.live.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's maker and id.
 */
public class RomUtil {

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
