/*
 * Stores three media settings in the shared preferences file: hardware encoding and the legacy
 * audio recorder as booleans, and the preferred video codec as text exposed as a boolean. Each
 * getter returns the same default when no context is available as when the key is unset: true for
 * hardware encoding, false for the other two.
 */
package com.syvatro.live.control.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvatro.live.MainApplication;

public class ZBOOPreferences {

    /**
     * Defaults to true, so hardware encoding stays enabled until false has been saved through
     * setEnableHardwareEncoding.
     */
    public static boolean getEnableHardwareEncoding(Context context) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return true;
        }
        SharedPreferences spTimu = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        return spTimu.getBoolean(PreferencesKeys.KEY_ZBOO_ENABLE_HARDWARE,true);
    }

    public static void setEnableHardwareEncoding(Context context, boolean enable) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences spTimu = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spTimu.edit();
        editor.putBoolean(PreferencesKeys.KEY_ZBOO_ENABLE_HARDWARE, enable);
        editor.apply();
    }

    /**
     * Defaults to false, so this returns true only after setEnableLegacyAudioRecorder(true) has
     * been saved.
     */
    public static boolean getEnableLegacyAudioRecorder(Context context) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return false;
        }
        SharedPreferences spTimu = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        return spTimu.getBoolean(PreferencesKeys.KEY_ZBOO_USE_LEGACY_AUDIO_RECORDER,false);
    }

    public static void setEnableLegacyAudioRecorder(Context context, boolean enable) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences spTimu = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spTimu.edit();
        editor.putBoolean(PreferencesKeys.KEY_ZBOO_USE_LEGACY_AUDIO_RECORDER, enable);
        editor.apply();
    }

    public static boolean getPreferVp9VideoCodec(Context context) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return false;
        }
        SharedPreferences spTimu = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        // The comparison ignores case, so a stored "VP9" also returns true, while "h264", the
        // default, or any other text returns false.
        String codec = spTimu.getString(PreferencesKeys.KEY_ZBOO_PREFERRED_VIDEO_CODEC,"h264");
        return "vp9".equalsIgnoreCase(codec);
    }

    public static void setPreferVp9VideoCodec(Context context, boolean value) {
        if (context == null) {
            context = MainApplication.getApplication();
        }
        if (context == null) {
            return;
        }
        SharedPreferences spTimu = context.getSharedPreferences(PreferencesKeys.SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spTimu.edit();
        // Writes one of two fixed strings, so a value set here always reads back as the same
        // boolean.
        editor.putString(PreferencesKeys.KEY_ZBOO_PREFERRED_VIDEO_CODEC, value ? "vp9" : "h264");
        editor.apply();
    }
}
