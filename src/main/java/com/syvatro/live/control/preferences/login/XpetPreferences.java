/*
 * Caches an XPetPointInfo as Gson JSON, plus two one-way seen flags, in "xiaojiaoyu_sp", each
 * under a key wrapped by PreferencesKeys.getLoginKey. Every method resolves a context and then
 * requires a login before touching storage. Unlike the guide flags in TimuPreferences, these
 * readers return false when no context or login is available.
 */
package com.syvatro.live.control.preferences.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvatro.live.MainApplication;
import com.syvatro.live.control.preferences.PreferencesKeys;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.xpet.XPetPointInfo;

public class XpetPreferences {

    /**
     * Returns null when there is no context, no login or nothing stored; otherwise it returns the
     * object Gson rebuilds from the saved JSON.
     */
    public static XPetPointInfo getXPetPointInfo(Context context) {
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return null;
        }
        if(!AccountManager.getInstance().hasUserLogined()){
            return null;
        }
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        // This key name is shared with setXPetPointInfo, so both must change together or the
        // cached data is lost.
        String json = sharedPreferences.getString(PreferencesKeys.getLoginKey("xpet_point_info_3_1"), null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, XPetPointInfo.class);
        }
        return null;
    }

    /**
     * A null info is ignored rather than stored, so this method cannot clear the cache and the
     * previous value stays.
     */
    public static void setXPetPointInfo(Context context, XPetPointInfo info){
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return;
        }
        if(!AccountManager.getInstance().hasUserLogined()){
            return;
        }
        if(null == info){
            return;
        }
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole object is serialized each time, replacing the earlier JSON rather than merging
        // fields.
        editor.putString(PreferencesKeys.getLoginKey("xpet_point_info_3_1"), new Gson().toJson(info));
        editor.apply();
    }

    /**
     * Reports false both when nothing is stored and when no context or login exists. Only
     * setHadCheckXpetIntroduce turns it true.
     */
    public static boolean hadCheckXpetIntroduce(Context context){
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return false;
        }
        if(!AccountManager.getInstance().hasUserLogined()){
            return false;
        }
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PreferencesKeys.getLoginKey("xpet_had_check_introduce"), false);
    }

    /**
     * Writes only true, so nothing in this class resets the flag to false.
     */
    public static void setHadCheckXpetIntroduce(Context context){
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
        editor.putBoolean(PreferencesKeys.getLoginKey("xpet_had_check_introduce"), true);
        editor.apply();
    }

    /**
     * Same rules as hadCheckXpetIntroduce under its own key, paired with setHadCheckXpetPetGuide.
     */
    public static boolean hadCheckXpetPetGuide(Context context){
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return false;
        }
        if(!AccountManager.getInstance().hasUserLogined()){
            return false;
        }
        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PreferencesKeys.getLoginKey("xpet_had_check_pet_guide"), false);
    }

    /**
     * Skipped while logged out, so a flag set at that time is not remembered.
     */
    public static void setHadCheckXpetPetGuide(Context context){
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
        editor.putBoolean(PreferencesKeys.getLoginKey("xpet_had_check_pet_guide"), true);
        editor.apply();
    }
}
