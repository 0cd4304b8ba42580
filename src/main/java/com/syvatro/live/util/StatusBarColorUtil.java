/*
 * Switches status bar icons between dark and light through two vendor-specific reflection paths.
 * setStatusBarDarkMode tries the window extra-flags path first and the LayoutParams flag path
 * second. It returns true on the first that succeeds and false when neither exists on the device.
 */
package com.syvatro.live.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏深色字体设置，支持小米与魅族
 */

public class StatusBarColorUtil {

    /**
     * 设置魅族状态栏字体色
     */
    private static boolean setMeizuDarkIcon(Window window, boolean darkIcon) {
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The static flag bit is read with a null receiver, then set or cleared in the
            // instance field of this window's LayoutParams; setAttributes applies the change.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkIcon) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            // A missing field or an access failure means the device lacks this extension, reported
            // as false.
            return false;
        } catch (Error error) {
            error.printStackTrace();
            return false;
        }
    }

    /**
     * 设置小米状态栏字体色
     */
    private static boolean setMiuiDarkMode(Window window, boolean darkMode) {
        Class clazz = window.getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask; passing the flag as the mask changes only
            // that bit, setting it for dark mode and clearing it otherwise.
            extraFlagField.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {

        } catch (Error error) {
            // Errors are printed rather than rethrown, and both failure paths return false.
            error.printStackTrace();
        }
        return false;
    }

    public static boolean setStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (setMiuiDarkMode(activity.getWindow(), darkMode)) return true;
        if (setMeizuDarkIcon(activity.getWindow(), darkMode)) return true;
        return false;
    }

    public static boolean setStatusBarDarkMode(Window window, boolean darkMode) {
        if (setMiuiDarkMode(window, darkMode)) return true;
        if (setMeizuDarkIcon(window, darkMode)) return true;
        return false;
    }
}
