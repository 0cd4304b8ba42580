/*
 * Reads and writes the device id in the private "xiao_tracking" preferences file; getDeviceId
 * returns an empty string when none is stored, and setDeviceId writes asynchronously with apply.
 */
package com.xiao.tracking.util;

import android.content.Context;

public class SpUtil {

    public static final String SP_NAME = "xiao_tracking";

    public static final String KEY_DEVICE_ID = "device_id";

    public static String getDeviceId(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_DEVICE_ID, "");
    }

    public static void setDeviceId(Context context, String deviceId) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }
}
