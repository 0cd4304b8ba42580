/*
 * Remembers, for each wrong-item id, the last course id and course type as two strings in
 * "xiaojiaoyu_sp", available only while logged in. The id is appended directly to each key name,
 * with no separator, before PreferencesKeys.getLoginKey wraps it.
 */
package com.syvatro.live.control.preferences.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvatro.live.MainApplication;
import com.syvatro.live.control.preferences.PreferencesKeys;
import com.syvatro.live.domain.user.AccountManager;

public class WrongTitlePreferences {

    /**
     * When logged in, always returns a two-slot array of [course id, course type], with either
     * slot null if it was never saved. With no context or no login it returns null instead. For
     * wrongId "12" the keys are "save_wrong_title_course_id12" and
     * "save_wrong_title_course_type12".
     */
    public static String[] getWrongTitleLastCurriculum(Context context,String wrongId){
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
        String[] courses = new String[2];
        courses[0] = sharedPreferences.getString(PreferencesKeys.getLoginKey("save_wrong_title_course_id"+wrongId), null);
        courses[1] = sharedPreferences.getString(PreferencesKeys.getLoginKey("save_wrong_title_course_type"+wrongId), null);
        return courses;
    }

    public static void setWrongTitleLastCurriculum(Context context,String wrongId,String newCourseId,String newCourseType){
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
        editor.putString(PreferencesKeys.getLoginKey("save_wrong_title_course_id"+wrongId), newCourseId);
        editor.putString(PreferencesKeys.getLoginKey("save_wrong_title_course_type"+wrongId), newCourseType);
        editor.apply();
    }
}
