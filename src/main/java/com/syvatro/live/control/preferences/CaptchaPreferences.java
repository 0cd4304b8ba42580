/*
 * Stores one long per caller-supplied key, namespaced under the captcha prefix, in the shared
 * preferences file; getTime and setTime build the same combined key, so values round-trip only
 * through this class.
 */
package com.syvatro.live.control.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvatro.live.MainApplication;

public class CaptchaPreferences {

    public static long getTime(Context context, String key) {
        key = combineKey(PreferencesKeys.KEY_CAPTCHA, key);
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return 0;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        // Returns 0 both for a key never set and when no context is available, so callers cannot
        // tell those cases apart from a stored 0.
        long last = xiaoJiaoYuSp.getLong(key, 0);
        return last;
    }

    public static void setTime(Context context, String key, long value) {
        key = combineKey(PreferencesKeys.KEY_CAPTCHA, key);
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = xiaoJiaoYuSp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Joins with an underscore: prefix "captcha" and key "login" give "captcha_login", and a null
     * key gives "captcha_null".
     */
    private static String combineKey(String key, String value) {
        key = key + "_" + value;
        return key;
    }

}
