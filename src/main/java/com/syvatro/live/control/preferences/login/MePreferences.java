/*
 * Records in the "xiaojiaoyu_sp" file whether the parent entry was clicked, under a key wrapped by
 * PreferencesKeys.getLoginKey. Unlike the neighbouring classes, neither method checks for a
 * logged-in user.
 */
package com.syvatro.live.control.preferences.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvatro.live.MainApplication;
import com.syvatro.live.control.preferences.PreferencesKeys;

public class MePreferences {

    /**
     * Returns true when no context can be found, so callers act as if the click already happened.
     * A key that was never set reads as false.
     */
    public static boolean hasClickParent(Context context){
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return true;
        }

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PreferencesKeys.getLoginKey("has_click_parent"), false);
    }

    public static void setClickParent(Context context){
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return;
        }

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(PreferencesKeys.getLoginKey("has_click_parent"), true);
        editor.apply();
    }
}
