/*
 * Keeps a map from xpoint id to point count in memory, backed by a JSON list in the shared
 * preferences file. Reads fill the map lazily from storage. tryToUpdateXpointNumInfo fetches a
 * fresh list from the server when storage is empty or was saved before today. updateXpointNumInfo
 * writes the list, its timestamp and the map together.
 */
package com.syvatro.live.control.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvatro.live.MainApplication;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.xpet.XpointNumInfo;
import com.syvatro.live.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XpointNumInfoPreferences {

    /**
     * Static and shared by every caller; an empty map counts as not loaded, so it is refilled from
     * storage on the next read.
     */
    private static final Map<Integer, Integer> xpointNumMap = new HashMap<>();

    private static void loadXpointNumInfo(Context context){
        if(!xpointNumMap.isEmpty()){
            return;
        }
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        String value = xiaoJiaoYuSp.getString(PreferencesKeys.KEY_XPOINT_NUM_INFO, null);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        List<XpointNumInfo> list = new Gson().fromJson(value, new TypeToken<List<XpointNumInfo>>(){}.getType());
        for (XpointNumInfo info : list){
            // When ids repeat, the last entry wins: id 19 with 5 and then id 19 with 7 leaves 7.
            xpointNumMap.put(info.getId(),info.getPoint());
        }
    }

    public static int getReviewXpointNum(Context context) {
        loadXpointNumInfo(context);
        // Only id 19 is looked up; a missing id and an unloaded map both give 0.
        Integer num = xpointNumMap.get(19);
        return num == null ? 0 : num;
    }

    public static boolean isXpointNumInfoGot(){
        // Checks only the in-memory map and does not load from storage.
        return !xpointNumMap.isEmpty();
    }

    public static void tryToUpdateXpointNumInfo(Context context){
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        // The network callback keeps this application context, so it holds no reference to a
        // shorter-lived caller such as an Activity.
        final Context appContext = context.getApplicationContext();
        SharedPreferences xiaoJiaoYuSp = appContext.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        long lastTime = xiaoJiaoYuSp.getLong(PreferencesKeys.KEY_XPOINT_NUM_INFO_TIME, 0);
        String pointNumInfo = xiaoJiaoYuSp.getString(PreferencesKeys.KEY_XPOINT_NUM_INFO, null);
        // A fetch is skipped only when stored JSON exists and was saved today; with no data, or
        // data from an earlier day, the request is sent.
        if(!TextUtils.isEmpty(pointNumInfo) && TimeUtil.isToday(lastTime)){
            return;
        }
        KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().getXPetApi().getXpointNumInfoList(), new BaseSubscriber<ArrayList<XpointNumInfo>>() {

            @Override
            public void onSuccess(ArrayList<XpointNumInfo> list) {
                updateXpointNumInfo(appContext,list);
            }

            @Override
            public void onFailed(int errCode, String errMsg, boolean isNetError) {

            }
        });
    }

    public static void updateXpointNumInfo(Context context, ArrayList<XpointNumInfo> list){
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        // A null or empty list changes nothing, so an empty server reply keeps the previous data
        // and timestamp.
        if(list == null || list.isEmpty()){
            return;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = xiaoJiaoYuSp.edit();
        editor.putString(PreferencesKeys.KEY_XPOINT_NUM_INFO,new Gson().toJson(list));
        editor.putLong(PreferencesKeys.KEY_XPOINT_NUM_INFO_TIME, System.currentTimeMillis());
        editor.apply();
        // Cleared before refilling so that ids absent from the new list do not linger from the old
        // one.
        xpointNumMap.clear();
        for (XpointNumInfo info : list){
            xpointNumMap.put(info.getId(),info.getPoint());
        }
    }
}
