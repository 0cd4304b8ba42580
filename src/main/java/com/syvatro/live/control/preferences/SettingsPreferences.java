/*
 * Saves the grade info list as Gson JSON and the replay definition as an int, both in the shared
 * preferences file. The list follows the pattern of the other JSON entries: null clears it, and
 * missing or empty text yields null. The definition instead falls back to 2, whether the key is
 * missing or no context can be found, so callers always get a usable value.
 */
package com.syvatro.live.control.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvatro.live.MainApplication;
import com.syvatro.live.params.auth.GradeInfoList;

public class SettingsPreferences {

    public static GradeInfoList getGradeInfoList(Context context) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return null;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        String json = xiaoJiaoYuSp.getString(PreferencesKeys.KEY_GRADE_INFO_LIST, null);
        GradeInfoList result = null;
        // Missing or empty JSON gives null, and each call parses into a new GradeInfoList.
        if (!TextUtils.isEmpty(json)) {
            result = new Gson().fromJson(json, GradeInfoList.class);
        }
        return result;
    }

    public static void setGradeInfoList(Context context, GradeInfoList sess) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = xiaoJiaoYuSp.edit();
        if (sess == null) {
            editor.remove(PreferencesKeys.KEY_GRADE_INFO_LIST);
        } else {
            editor.putString(PreferencesKeys.KEY_GRADE_INFO_LIST, new Gson().toJson(sess));
        }
        editor.apply();
    }


    public static int getReplayDefinition(Context context) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            // Same default as the getInt below, so a missing context and a missing key behave
            // alike.
            return 2;
        }
        SharedPreferences spTimu = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        return spTimu.getInt(PreferencesKeys.KEY_REPLAY_DEFINITION, 2);
    }

    public static void setReplayDefinition(Context context, int definition) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences spTimu = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spTimu.edit();
        // Any int is stored without a range check and is later returned unchanged by
        // getReplayDefinition.
        editor.putInt(PreferencesKeys.KEY_REPLAY_DEFINITION, definition);
        editor.apply();
    }
}
