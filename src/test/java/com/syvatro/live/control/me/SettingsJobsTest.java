/*
 * Exercises three settings jobs behind log-in against the backend. The settings helper logs in and
 * builds the settings screen, and the open helper taps one of its rows and replays the started
 * intent into the expected screen. The cache test seeds a file and compares the shown size before
 * and after clearing. The password test fetches the code the backend sent, submits it with a new
 * password and logs in again with that password. The overlay test counts windows painted in the
 * eye-protection color. Because every test ends with a backend restart, a changed password is
 * confined to the test that changed it.
 */
package com.syvatro.live.control.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.widget.input.CaptchaEditTextNew;
import com.syvatro.live.common.widget.input.PasswordEditTextNew;
import com.syvatro.live.control.me.activity.ProtectEyeActivity;
import com.syvatro.live.control.me.activity.SetActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.FileUtil;
import com.syvatro.live.util.StoragePathUtil;
import com.syvatro.live.util.StringUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;

import backend.Backend;

/**
 * Settings behind log-in: the cache size shown and cleared, a new password set with a code the
 * backend sends, and the eye-protection overlay turned on and off.
 */
@RunWith(AppTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** A new server starts from the seed: the password changed here reaches no other test. */
    @After
    public void freshBackend() throws Exception {
        Backend.stop();
        Backend.start();
    }

    /**
     * Logs in first, so the settings screen is built for a logged-in account.
     */
    private static SetActivity settings() throws InterruptedException {
        TestSession.logIn();
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    /** The screen that a tap on the settings row opens. */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        TestSession.tap(from.findViewById(row));
        // getNextStartedActivity consumes the intent, and the class check fails the test when the
        // row opened another screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the images that earlier tests' screens cached are not part of this count
        FileUtil.deleteDir(new File(StoragePathUtil.getImageCacheDir(app)));
        // A 3 MiB file (3 × 1024 × 1024 = 3,145,728 bytes) is placed in the voice cache. The size
        // text is then expected to equal getSizeText of that length.
        File cached = new File(StoragePathUtil.getVoiceCacheDir(app), "lesson/1.mp3");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[3 * 1024 * 1024]);
        SetActivity settings = settings();
        TextView size = settings.findViewById(R.id.set_clearcache_text);
        // The size is compared only once the text view holds some text.
        TestSession.waitFor(() -> size.getText().length() > 0);
        assertEquals(StringUtil.getSizeText(app, cached.length()), size.getText().toString());

        TestSession.tap(settings.findViewById(R.id.set_clearcache_layout));
        // The file's removal and the refreshed zero-size text are awaited together, since either
        // may happen first.
        TestSession.waitFor(() -> !cached.exists() && size.getText().toString().equals(StringUtil.getSizeText(app, 0)));
        assertFalse(cached.exists());
        assertEquals(StringUtil.getSizeText(app, 0), size.getText().toString());
    }

    @Test
    public void passwordIsChangedFromSettings() throws Exception {
        SetPasswordActivity screen = open(settings(), R.id.set_password_layout, SetPasswordActivity.class);
        // The code held before the tap is recorded, so the wait below accepts only a newly sent
        // code and not one left from an earlier request.
        String previous = Backend.captcha(TestSession.PHONE);
        TestSession.tap(screen.findViewById(R.id.countdown_btn));
        TestSession.waitFor(() -> Backend.captcha(TestSession.PHONE) != null && !Backend.captcha(TestSession.PHONE).equals(previous));
        ((CaptchaEditTextNew) screen.findViewById(R.id.captcha_layout)).getEditText().setText(Backend.captcha(TestSession.PHONE));
        ((PasswordEditTextNew) screen.findViewById(R.id.password_layout)).getEditText().setText("changed3");
        TestSession.tap(screen.findViewById(R.id.sure));
        TestSession.waitForAnswer();
        // The screen finishing after the server's answer is taken as the change having been
        // accepted.
        assertTrue(screen.isFinishing());

        // Logging out and back in with the new password shows that the server stored it, and the
        // @After restart returns the seed password for other tests.
        AccountManager.userLogout(true);
        TestSession.passwordLogIn(TestSession.PHONE, "changed3");
        assertTrue(AccountManager.getInstance().hasUserLogined());
    }

    /**
     * Counts the windows added through the window manager whose background is a plain color equal
     * to the eye-protection color, ignoring all other windows.
     */
    private static int overlays(Activity screen) {
        int eyeProtect = screen.getColor(R.color.color_eye_protect), shown = 0;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews()) {
            if (v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor() == eyeProtect) shown++;
        }
        return shown;
    }

    @Test
    public void eyeProtectionOverlayTurnsOnAndOff() throws Exception {
        ProtectEyeActivity eye = open(settings(), R.id.set_eye_protection_layout, ProtectEyeActivity.class);
        // Starting from zero ties the overlay counted later to the switch tap, not to an earlier
        // state.
        assertEquals(0, overlays(eye));
        TestSession.tap(eye.findViewById(R.id.soft_light_switch_button_layout));
        TestSession.waitFor(() -> overlays(eye) > 0);
        assertTrue(overlays(eye) > 0);
        // A second tap on the same switch turns it off, and the overlay window must be removed so
        // that the count returns to 0.
        TestSession.tap(eye.findViewById(R.id.soft_light_switch_button_layout));
        TestSession.waitFor(() -> overlays(eye) == 0);
        assertEquals(0, overlays(eye));
    }
}
