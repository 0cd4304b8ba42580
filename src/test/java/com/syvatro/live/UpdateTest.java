package com.syvatro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.syvatro.live.control.me.activity.SetActivity;
import com.syvatro.live.util.AppInfoUtil;

import backend.Backend;

/**
 * The update check that each resumed screen runs against the backend's update JSON: below its
 * minimum version the update is forced; below its update version it is offered, once per version
 * and again for a newer one;
 * Settings shows the app's version as the latest when it is the backend's.
 */
@RunWith(AppTestRunner.class)
public class UpdateTest {
    private static final String CHECK = "/product/update/android/version.json";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Brings the app to the foreground with a new main screen; returns once its update check, over HTTPS, is answered. */
    private static ActivityController<MainActivity> foreground() throws InterruptedException {
        int before = Backend.served("https:" + CHECK);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSession.waitFor(() -> Backend.served("https:" + CHECK) > before);
        assertTrue(Backend.served("https:" + CHECK) > before);
        long answered = System.currentTimeMillis() + 1000;
        TestSession.waitFor(() -> System.currentTimeMillis() > answered);
        return main;
    }

    private static Fragment updateDialog(ActivityController<MainActivity> main, String tag) throws InterruptedException {
        TestSession.waitFor(() -> main.get().getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.get().getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void forcedBelowMinimumVersionOfferedOnceBelowUpdateVersion() throws Exception {
        assertEquals(1, AppInfoUtil.getVersionCode(MainApplication.getApplication()));
        TestSession.agreeToPrivacy();
        try {
            Backend.setUpdate("buildVersion", 3);
            Backend.setUpdate("minSetupVersion", 2);
            ActivityController<MainActivity> main = foreground();
            Fragment forced = updateDialog(main, "updateDialogForce");
            assertFalse(forced.getView().findViewById(R.id.next_time).isShown());
            // update now: the update's file is downloaded, then handed to the installer
            TestSession.tap(forced.getView().findViewById(R.id.update_now));
            Intent[] install = new Intent[1];
            TestSession.waitFor(() -> {
                for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
                }
                return install[0] != null;
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            main.pause().stop();

            Backend.setUpdate("minSetupVersion", 0);
            Backend.setUpdate("minUpdateVersion", 3);
            main = foreground();
            Fragment offered = updateDialog(main, "updateDialogUnForce");
            assertTrue(offered.getView().findViewById(R.id.next_time).isShown());
            TestSession.tap(offered.getView().findViewById(R.id.next_time));
            main.pause().stop();
            assertEquals(3, PreferenceManager.getDefaultSharedPreferences(main.get()).getInt("key_update_code", -1));

            main = foreground();
            assertNull(main.get().getSupportFragmentManager().findFragmentByTag("updateDialogUnForce"));
            main.pause().stop();

            // a newer version is offered again, by the dialog that was dismissed before
            Backend.setUpdate("buildVersion", 4);
            Backend.setUpdate("minUpdateVersion", 4);
            main = foreground();
            assertTrue(updateDialog(main, "updateDialogUnForce").getView().findViewById(R.id.next_time).isShown());
        } finally {
            Backend.setUpdate("buildVersion", 1);
            Backend.setUpdate("minSetupVersion", 0);
            Backend.setUpdate("minUpdateVersion", 0);
        }
    }

    @Test
    public void settingsShowTheAppsVersionAsTheLatest() throws Exception {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView version = settings.findViewById(R.id.set_update_text);
        TestSession.waitFor(() -> version.length() > 0);
        assertEquals("已是最新版本 v1.0.0", version.getText().toString());
    }
}
