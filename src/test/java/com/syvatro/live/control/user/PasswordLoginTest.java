package com.syvatro.live.control.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.widget.input.PasswordEditTextNew;
import com.syvatro.live.common.widget.input.PhoneEditTextNew;
import com.syvatro.live.domain.user.AccountManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        AccountManager.userLogout(true);
    }

    private static PasswordLoginNewActivity attempt(String phone, String password) throws InterruptedException {
        // reached as a person does: the captcha screen's "password log-in" passes the typed phone on
        CaptchaLoginNewActivity captchaScreen = Robolectric.buildActivity(CaptchaLoginNewActivity.class).setup().get();
        ((PhoneEditTextNew) captchaScreen.findViewById(R.id.phone_edit_layout)).getEditText().setText(phone);
        captchaScreen.findViewById(R.id.password_login).performClick();
        Intent next = shadowOf(captchaScreen).getNextStartedActivity();
        assertEquals(PasswordLoginNewActivity.class.getName(), next.getComponent().getClassName());
        PasswordLoginNewActivity screen = Robolectric.buildActivity(PasswordLoginNewActivity.class, next).setup().get();
        ((PasswordEditTextNew) screen.findViewById(R.id.password_layout)).getEditText().setText(password);
        screen.findViewById(R.id.login_btn).performClick();
        Thread.sleep(300);
        TestSession.waitFor(() -> AccountManager.getInstance().hasUserLogined() || screen.isFinishing()
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog() != null));
        return screen;
    }

    @Test
    public void rightPasswordLogsIn() throws Exception {
        PasswordLoginNewActivity screen = attempt(TestSession.PHONE, "abc123");
        assertTrue(AccountManager.getInstance().hasUserLogined());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fiveWrongPasswordsOfferCaptchaLogin() throws Exception {
        String phone = "13800000003";
        for (int i = 0; i < 4; i++) {
            attempt(phone, "wrong" + i);
            assertFalse(AccountManager.getInstance().hasUserLogined());
        }
        PasswordLoginNewActivity screen = attempt(phone, "wrong4");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertFalse(AccountManager.getInstance().hasUserLogined());
        assertFalse(screen.isFinishing());
    }
}
