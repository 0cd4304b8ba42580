/*
 * Keeps flags for whether several guides and tips have been shown, plus saved student answer
 * lists. Every method uses the same guard: resolve a context, require a login, then read or write.
 * The flags live in "xiaojiaoyu_sp", and each setter only ever writes true, so no flag can be
 * cleared through this class. Answer lists go to a separate "xiaojiaoyu_sp_timu" file as Gson JSON
 * wrapped in TimuAnswerHolder, keyed by a string built from five parameters that the getter and
 * the setter must build identically.
 */
package com.syvatro.live.control.preferences.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.syvatro.live.MainApplication;
import com.syvatro.live.control.preferences.PreferencesKeys;
import com.syvatro.live.domain.user.AccountManager;

import java.util.ArrayList;

public class TimuPreferences {

    /**
     * With no context or no login this reports true, so callers treat the guide as already shown.
     * When nothing is stored it reads false.
     */
    public static boolean hadShowGuide(Context context){
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return true;
        }

        if(!AccountManager.getInstance().hasUserLogined()){
            return true;
        }

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PreferencesKeys.getLoginKey("timu_had_show_guide"), false);
    }

    /**
     * Marks the guide as shown. The write is skipped while logged out, so a later hadShowGuide
     * after login still reads false.
     */
    public static void setHadShowGuide(Context context){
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
        editor.putBoolean(PreferencesKeys.getLoginKey("timu_had_show_guide"), true);
        editor.apply();
    }

    /**
     * Follows the same pattern as hadShowGuide under its own key: true when unavailable, false
     * until setHadShowWtResultTips runs.
     */
    public static boolean hadShowWtResultTips(Context context){
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return true;
        }

        if(!AccountManager.getInstance().hasUserLogined()){
            return true;
        }

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PreferencesKeys.getLoginKey("wt_timu_result_had_show_tips"), false);
    }

    public static void setHadShowWtResultTips(Context context){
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
        editor.putBoolean(PreferencesKeys.getLoginKey("wt_timu_result_had_show_tips"), true);
        editor.apply();
    }

    /**
     * Same rules again, paired only with setHadShowWtTimuSimilarTips.
     */
    public static boolean hadShowWtTimuSimilarTips(Context context){
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return true;
        }

        if(!AccountManager.getInstance().hasUserLogined()){
            return true;
        }

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PreferencesKeys.getLoginKey("wt_timu_similar_had_show_tips"), false);
    }

    public static void setHadShowWtTimuSimilarTips(Context context){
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
        editor.putBoolean(PreferencesKeys.getLoginKey("wt_timu_similar_had_show_tips"), true);
        editor.apply();
    }

    /**
     * Landscape counterpart of hadShowGuide with a separate key, so marking one guide as shown
     * does not mark the other.
     */
    public static boolean hadLandscapeShowGuide(Context context){
        if(null == context){
            context =  MainApplication.getApplication();
        }
        if(null == context){
            return true;
        }

        if(!AccountManager.getInstance().hasUserLogined()){
            return true;
        }

        SharedPreferences sharedPreferences = context
                .getSharedPreferences("xiaojiaoyu_sp", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(PreferencesKeys.getLoginKey("landscape_timu_had_show_guide"), false);
    }

    public static void setLandscapeHadShowGuide(Context context){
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
        editor.putBoolean(PreferencesKeys.getLoginKey("landscape_timu_had_show_guide"), true);
        editor.apply();
    }

    /**
     * Builds the key from type and the four ids joined by underscores. For example, type 1 with
     * course "c", quiz "q", class "k" and section "s" gives "timu_answer_1_c_q_k_s", and a null id
     * becomes the text "null". Returns null when there is no context, no login or no stored JSON;
     * otherwise it returns the list decoded from the holder.
     */
    public static ArrayList<String> getTikuTimuStudentAnswer(Context context,int type,String courseId,String quizId,String classId,String sectionId){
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
                .getSharedPreferences("xiaojiaoyu_sp_timu", Context.MODE_PRIVATE);
        String key = "timu_answer_"+type+"_"+courseId+"_"+quizId+"_"+classId+"_"+sectionId;
        String json =  sharedPreferences.getString(PreferencesKeys.getLoginKey(key), null);
        if(TextUtils.isEmpty(json)){
            return null;
        }else {
            // Decoding into the holder lets Gson restore the generic ArrayList<String> without a
            // type token. The field stays null if the JSON has no "answerList".
            TimuAnswerHolder c = new Gson().fromJson(json, TimuAnswerHolder.class);
            return c.answerList;
        }
    }

    /**
     * Replaces any earlier answers stored under the same five-part key. The key must match what
     * getTikuTimuStudentAnswer builds, or the saved list is never found.
     */
    public static void setTikuTimuStudentAnswer(Context context,int type,String courseId,String quizId,String classId,String sectionId,ArrayList<String> answers){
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
                .getSharedPreferences("xiaojiaoyu_sp_timu", Context.MODE_PRIVATE);
        String key = "timu_answer_"+type+"_"+courseId+"_"+quizId+"_"+classId+"_"+sectionId;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // With Gson's default settings a null answers list is left out of the JSON, so a later
        // read returns null.
        TimuAnswerHolder c = new TimuAnswerHolder();
        c.answerList = answers;
        editor.putString(PreferencesKeys.getLoginKey(key), new Gson().toJson(c));
        editor.apply();
    }

    /**
     * Wrapper that gives the list a fixed JSON field name, "answerList", so stored entries stay
     * readable even if the Java field is renamed.
     */
    private static class TimuAnswerHolder {
        @SerializedName("answerList")
        ArrayList<String> answerList;
    }
}
