/*
 * Keeps one QuestionTemplate as Gson JSON in the shared preferences file. The getter filters what
 * it parses: nothing stored, empty text, or a template whose isWrong() is true all come back as
 * null, so callers only see templates that pass that check.
 */
package com.syvatro.live.control.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvatro.live.MainApplication;
import com.syvatro.live.domain.homework.list.paper.QuestionTemplate;

public class TemplatePreferences {

    public static QuestionTemplate getQuestionTemplate(Context context) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return null;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        String value = xiaoJiaoYuSp.getString(PreferencesKeys.KEY_QUESTION_TEMPLATE_V3, null);
        QuestionTemplate result = null;
        if (!TextUtils.isEmpty(value)) {
            result = new Gson().fromJson(value, QuestionTemplate.class);
        }
        // Gson returns null for stored text such as "null", so this check must come before
        // isWrong() is called.
        if (result == null) {
            return null;
        }
        // A rejected template stays in storage, so every later call parses and rejects it again
        // until setQuestionTemplate overwrites or clears it.
        if (result.isWrong()) {
            return null;
        }
        return result;
    }

    public static void setQuestionTemplate(Context context, QuestionTemplate sess) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences xiaoJiaoYuSp = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = xiaoJiaoYuSp.edit();
        if (sess == null) {
            editor.remove(PreferencesKeys.KEY_QUESTION_TEMPLATE_V3);
        } else {
            editor.putString(PreferencesKeys.KEY_QUESTION_TEMPLATE_V3, new Gson().toJson(sess));
        }
        editor.apply();
    }

}
