package com.xiao.tracking.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device facts for the tracking SDK. The device id is made once (the Android id, or a random
 * one when there is none) and kept in SpUtil.
 */
public class DeviceUtil {

    public static void initDeviceId(Context context) {
        if (!TextUtils.isEmpty(SpUtil.getDeviceId(context))) {
            return;
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        SpUtil.setDeviceId(context, id);
    }

    public static String getDeviceId(Application application) {
        initDeviceId(application);
        return SpUtil.getDeviceId(application);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
