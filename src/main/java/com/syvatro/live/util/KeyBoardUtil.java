/*
 * Shows and hides the soft keyboard through the system InputMethodManager, using either a given
 * view or the activity's focused view to find the window. Each method does nothing when its view
 * or activity is null.
 */
package com.syvatro.live.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {

    /**
     * 隐藏软键盘
     */
    public static boolean hideKeyboard(Context context, View editText) {
        if (editText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder windowToken = editText.getWindowToken();
            // A view not yet attached to a window has no token, so nothing is hidden and false is
            // returned.
            if (windowToken != null) {
                return inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
        return false;
    }

    public static boolean showKeyboard(Context context, View editText) {
        if (editText != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Returns the manager's own result; flags 0 asks for no special show mode.
            return inputMethodManager.showSoftInput(editText, 0);
        }
        return false;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to target, so the keyboard is left as it
        // is.
        if (activity.getCurrentFocus() != null) {
            IBinder windowToken = activity.getCurrentFocus().getWindowToken();
            if (windowToken != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }
}
