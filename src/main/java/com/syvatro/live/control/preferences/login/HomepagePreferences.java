/*
 * Stores two pending counts for the homepage in the "xiaojiaoyu_sp" file and reads them back as
 * one total, but only while AccountManager reports a logged-in user. Each key name is passed
 * through PreferencesKeys.getLoginKey before use, so the getter must wrap the same names that the
 * setter wrote.
 */
package com.syvatro.live.control.preferences.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvatro.live.MainApplication;
import com.syvatro.live.control.preferences.PreferencesKeys;
import com.syvatro.live.domain.user.AccountManager;

public class HomepagePreferences {


    /**
     * Both counts go into one editor and are applied together. A null context falls back to the
     * application, and the call does nothing when no user is logged in.
     */
    public static void setHomepageNewCount(Context context, int newOneCount, int newTwoCount){
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return;
        }
        if(!AccountManager.getInstance().hasUserLogined()){
            return;
        }

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(PreferencesKeys.getLoginKey("homepage_xpoint_un_do_num"), newOneCount);
        editor.putInt(PreferencesKeys.getLoginKey("homepage_subject_un_do_num"),newTwoCount);
        editor.apply();
    }

    public static int getHomepageNewCount(Context context){
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return 0;
        }
        if(!AccountManager.getInstance().hasUserLogined()){
            return 0;
        }
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        // Missing keys read as 0, so with 3 and 4 stored the result is 7, and with nothing stored
        // it is 0.
        return sharedPreferences.getInt(PreferencesKeys.getLoginKey("homepage_xpoint_un_do_num"), 0)
                +  sharedPreferences.getInt(PreferencesKeys.getLoginKey("homepage_subject_un_do_num"), 0);
    }
}
