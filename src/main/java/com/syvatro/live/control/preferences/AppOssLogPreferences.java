/*
 * Keeps the OSS log configuration as Gson JSON in the shared preferences file, with a static field
 * that short-circuits reads once it is set. setAppOssLogConfig saves the value, updates that
 * field, and then has AccountManager refresh the student log id. setConfig changes only the field
 * and leaves storage as it was.
 */
package com.syvatro.live.control.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvatro.live.MainApplication;
import com.syvatro.live.domain.other.AppOssLogConfig;
import com.syvatro.live.domain.user.AccountManager;

public class AppOssLogPreferences {

    /**
     * Cached value, null until setConfig or setAppOssLogConfig assigns it; it is public, so other
     * code can also replace it directly.
     */
    public static AppOssLogConfig appOssLogConfig;

    public static void setConfig(AppOssLogConfig appOssLogConfig2){
        appOssLogConfig = appOssLogConfig2;
    }

    public static AppOssLogConfig getAppOssLogConfig(Context context) {
        // Once the field is non-null, stored JSON is never read; setAppOssLogConfig keeps the
        // field in step with the value it saves.
        if(appOssLogConfig != null){
            return appOssLogConfig;
        }
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return null;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        String json = xiaoJiaoYuSp.getString(PreferencesKeys.KEY_APP_OSS_LOG_CONFIG, null);
        // A value parsed here is returned but not kept in the field, so while the field is null
        // every call reads and parses the JSON again.
        AppOssLogConfig result = null;
        if (!TextUtils.isEmpty(json)) {
            result = new Gson().fromJson(json, AppOssLogConfig.class);
        }
        return result;
    }

    public static void setAppOssLogConfig(Context context, AppOssLogConfig sess) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = xiaoJiaoYuSp.edit();
        if (sess == null) {
            editor.remove(PreferencesKeys.KEY_APP_OSS_LOG_CONFIG);
        } else {
            editor.putString(PreferencesKeys.KEY_APP_OSS_LOG_CONFIG, new Gson().toJson(sess));
        }
        editor.apply();
        appOssLogConfig = sess;
        // Runs after the field is assigned, so a getAppOssLogConfig call made during the refresh
        // returns the new value, or null after a clear.
        AccountManager.getInstance().refreshStudentLogId();
    }

}
