package com.syvatro.live.util;

import android.view.Window;
import android.view.WindowManager;

/**
 * Window settings for full-screen dialogs.
 */
public class WindowUtils {

    /**
     * Hides (or shows again) the status bar while the window is shown.
     */
    public static void setFullScreen(Window window, boolean fullScreen) {
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
