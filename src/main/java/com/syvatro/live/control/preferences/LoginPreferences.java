/*
 * Saves the last login's phone number and student id as plain strings, and two user objects as
 * Gson JSON, each under its own key in the shared preferences file. Every getter and setter
 * resolves a context the same way: the argument, else the application instance, else nothing is
 * read (null) or written. Getters never cache, so each call goes back to SharedPreferences, and
 * the object getters build a new instance from JSON on every call.
 */
package com.syvatro.live.control.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvatro.live.MainApplication;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.domain.user.UserOtherInfo;

public class LoginPreferences {

    public static String getLastLoginPhone(Context context) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return null;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        // Null when the phone was never saved or was saved as null.
        String last = xiaoJiaoYuSp.getString(PreferencesKeys.KEY_LOGIN_PHONE_NUM, null);
        return last;
    }

    public static void setLastLoginPhone(Context context, String phone) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = xiaoJiaoYuSp.edit();
        // Passing a null phone to putString removes the key, which matches the explicit remove
        // used by the object setters.
        editor.putString(PreferencesKeys.KEY_LOGIN_PHONE_NUM, phone);
        editor.apply();
    }

    public static String getLastLoginStudentId(Context context) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return null;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        // Stored under its own key, separate from the O2oUser JSON; updating one leaves the other
        // as it was.
        String last = xiaoJiaoYuSp.getString(PreferencesKeys.KEY_LOGIN_STUDENT_ID, null);
        return last;
    }

    public static void setLastLoginStudentId(Context context, String studentId) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = xiaoJiaoYuSp.edit();
        // As with the phone, a null studentId clears the stored value.
        editor.putString(PreferencesKeys.KEY_LOGIN_STUDENT_ID, studentId);
        editor.apply();
    }

    public static O2oUser getLoginUserInfo(Context context) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return null;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        String json = xiaoJiaoYuSp.getString(PreferencesKeys.KEY_LOGIN_XIAO_USER_INFO, null);
        O2oUser result = null;
        // Null or empty stored text yields null; otherwise a fresh O2oUser is built, so changes to
        // the returned object are not saved until it is passed to setLoginUserInfo.
        if (!TextUtils.isEmpty(json)) {
            result = new Gson().fromJson(json, O2oUser.class);
        }
        return result;
    }

    public static void setLoginUserInfo(Context context, O2oUser sess) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = xiaoJiaoYuSp.edit();
        // A null user removes the key, so a later getLoginUserInfo returns null rather than an
        // empty object.
        if (sess == null) {
            editor.remove(PreferencesKeys.KEY_LOGIN_XIAO_USER_INFO);
        } else {
            editor.putString(PreferencesKeys.KEY_LOGIN_XIAO_USER_INFO, new Gson().toJson(sess));
        }
        editor.apply();
    }

    public static UserOtherInfo getLoginUserOtherInfo(Context context) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return null;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        String json = xiaoJiaoYuSp.getString(PreferencesKeys.KEY_LOGIN_USER_OTHER_INFO, null);
        UserOtherInfo result = null;
        // Same rule as getLoginUserInfo: missing or empty JSON gives null, and anything else is
        // parsed into a new UserOtherInfo on each call.
        if (!TextUtils.isEmpty(json)) {
            result = new Gson().fromJson(json, UserOtherInfo.class);
        }
        return result;
    }

    public static void setLoginUserOtherInfo(Context context, UserOtherInfo sess) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = xiaoJiaoYuSp.edit();
        // Null clears the other-info entry alone; the O2oUser entry is untouched.
        if (sess == null) {
            editor.remove(PreferencesKeys.KEY_LOGIN_USER_OTHER_INFO);
        } else {
            editor.putString(PreferencesKeys.KEY_LOGIN_USER_OTHER_INFO, new Gson().toJson(sess));
        }
        editor.apply();
    }

}
