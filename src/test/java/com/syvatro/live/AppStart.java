/*
 * Drives a full start of the app under Robolectric and records what ends up on screen. After the
 * backend is up, it follows the launch intent through a chain of activities, building each one,
 * giving it main-looper time, then taking whatever activity it started next. It then names the
 * dialog that is showing, preferring the DialogFragment that owns it, and draws the activity's
 * window into a PNG file, with the dialog dimmed over it and centred.
 */
package com.syvatro.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would and plays the host's part: the manifest's Application, then the
 * launcher activity, then each activity that the shown one starts. Prints which activity (and dialog)
 * shows and writes a PNG of the screen to target/screen.png. Run: see README ("Start the app").
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        backend.Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity shown = null;
        // The chain ends when an activity starts nothing more or after five hops, so activities
        // that keep starting each other cannot loop forever; shown keeps the last one built.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            // The wait is five seconds unless the start.seconds system property sets it; idleFor
            // also runs posts delayed within that time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("start.seconds", 5)));
            intent = shadowOf(shown).getNextStartedActivity();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShows = dialog != null && dialog.isShowing();
        System.out.println("Activity shown: " + shown.getClass().getName());
        String dialogName = dialogShows ? dialog.getClass().getName() : "none";
        if (shown instanceof androidx.fragment.app.FragmentActivity) {
            for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                // The match is by identity of the Dialog object, so only the fragment that owns
                // the shown dialog replaces the dialog's class name.
                if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() == dialog) {
                    dialogName = f.getClass().getName();
                }
            }
        }
        System.out.println("Dialog shown: " + dialogName);
        View screen = shown.getWindow().getDecorView();
        // A decor view that was never laid out has zero size, so a 1080 by 1920 canvas is used
        // instead of asking createBitmap for an empty one.
        int width = screen.getWidth() > 0 ? screen.getWidth() : 1080;
        int height = screen.getHeight() > 0 ? screen.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialogShows) {
            View window = dialog.getWindow().getDecorView();
            // Alpha 0x80 darkens the screen by about half under the dialog; the translate centres
            // it, e.g. a 600-wide dialog on a 1080-wide canvas starts at x 240.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File(System.getProperty("start.png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
