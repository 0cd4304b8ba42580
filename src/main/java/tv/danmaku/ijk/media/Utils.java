/*
 * Works out which of the four ActivityInfo orientations the screen is in from the display rotation
 * and the current pixel size. The context must be an Activity, because the window manager is read
 * through it.
 */
package tv.danmaku.ijk.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.view.Surface;

/**
 * Player helpers.
 */
public class Utils {

    /**
     * The current screen orientation as an ActivityInfo.SCREEN_ORIENTATION_* value, reverse
     * orientations included, worked out from the display rotation and its natural shape.
     */
    public static int getScreenOrientation(Context context) {
        int rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // At 0 or 180 degrees the current shape is the natural one; at 90 or 270 it is swapped.
        boolean naturalPortrait = ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && dm.heightPixels > dm.widthPixels)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && dm.widthPixels > dm.heightPixels);
        int[] portraitFirst = {ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE};
        int[] landscapeFirst = {ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT};
        // Surface.ROTATION_0..3 are 0..3, so rotation indexes the table directly. For example, a
        // portrait-natural phone at ROTATION_90 measuring 2340 × 1080 is naturalPortrait, so entry
        // 1, LANDSCAPE, is returned.
        return (naturalPortrait ? portraitFirst : landscapeFirst)[rotation];
    }
}
