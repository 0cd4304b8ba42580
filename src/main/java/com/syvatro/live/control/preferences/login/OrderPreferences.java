/*
 * Keeps one integer count under the wrapped "order" key in the "xiaojiaoyu_sp" file, and it can be
 * read or written only while AccountManager reports a login.
 */
package com.syvatro.live.control.preferences.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvatro.live.MainApplication;
import com.syvatro.live.control.preferences.PreferencesKeys;
import com.syvatro.live.domain.user.AccountManager;

public class OrderPreferences {

    /**
     * Falls back to the application context, and returns 0 when there is no context, no login or
     * no stored value.
     */
    public static int getOrderRedCount(Context context) {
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
        return sharedPreferences.getInt(PreferencesKeys.getLoginKey("order"), 0);
    }

    /**
     * Overwrites the previous count rather than adding to it. Calls made while logged out are
     * dropped, not queued.
     */
    public static void setOrderRedCount(Context context, int value){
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
        editor.putInt(PreferencesKeys.getLoginKey("order"), value);
        editor.apply();
    }

}
