/*
 * Vibrates the device once for the given number of milliseconds through the system vibrator
 * service.
 */
package com.syvatro.live.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Description : 震动工具类
 */

public class VibratorUtil {
    public static void Vibrate(final Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}
