/*
 * Checks password log-in against the backend. A correct password logs the user in and finishes the
 * screen. For a different phone, four wrong passwords each leave the user logged out, and the
 * fifth shows a dialog while the screen stays open.
 */
package com.syvatro.live.control.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.TestSession;
import com.syvatro.live.domain.user.AccountManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * Password log-in: the right password logs in; five wrong ones lock password log-in for the day and
 * the screen offers captcha log-in.
 */
@RunWith(AppTestRunner.class)
public class PasswordLoginTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void loggedOut() {
        // Runs before each test, so a session left by another test cannot affect the logged-out
        // checks.
        AccountManager.userLogout(true);
    }

    @Test
    public void rightPasswordLogsIn() throws Exception {
        PasswordLoginNewActivity screen = TestSession.passwordLogIn(TestSession.PHONE, "abc123");
        assertTrue(AccountManager.getInstance().hasUserLogined());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fiveWrongPasswordsOfferCaptchaLogin() throws Exception {
        // Uses a phone other than TestSession.PHONE, so the failures counted against it do not
        // touch the account the other test logs into.
        String phone = "13800000003";
        for (int i = 0; i < 4; i++) {
            TestSession.passwordLogIn(phone, "wrong" + i);
            assertFalse(AccountManager.getInstance().hasUserLogined());
        }
        PasswordLoginNewActivity screen = TestSession.passwordLogIn(phone, "wrong4");
        // Drains pending main-looper work so that the dialog posted after the fifth failure exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertFalse(AccountManager.getInstance().hasUserLogined());
        assertFalse(screen.isFinishing());
    }
}
