/*
 * Reads and writes the OSS configuration as Gson JSON under one key of the shared preferences
 * file, with no in-memory copy, so each get parses storage afresh. Both methods use the
 * application context when given null, and quietly give up (returning null or writing nothing) if
 * that is also missing.
 */
package com.syvatro.live.control.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvatro.live.MainApplication;
import com.syvatro.live.domain.other.AppOssConfig;

public class AppOssPreferences {

    public static AppOssConfig getAppOssConfig(Context context) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return null;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        String json = xiaoJiaoYuSp.getString(PreferencesKeys.KEY_APP_OSS_CONFIG, null);
        AppOssConfig result = null;
        // Null and empty text both count as nothing stored and yield null; text that is not valid
        // JSON for AppOssConfig makes Gson throw out of this method.
        if (!TextUtils.isEmpty(json)) {
            result = new Gson().fromJson(json, AppOssConfig.class);
        }
        return result;
    }

    public static void setAppOssConfig(Context context, AppOssConfig sess) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = xiaoJiaoYuSp.edit();
        // A null config deletes the key rather than storing a JSON null, so the next read returns
        // null.
        if (sess == null) {
            editor.remove(PreferencesKeys.KEY_APP_OSS_CONFIG);
        } else {
            editor.putString(PreferencesKeys.KEY_APP_OSS_CONFIG, new Gson().toJson(sess));
        }
        editor.apply();
    }

}
