/*
 * Runs two password flows through the log-in screens under Robolectric against a local backend.
 * Before each test the account is logged out, and after each one the server is restarted so that
 * the next test meets the seed data again. The first flow logs a phone without a password in by
 * captcha. It is sent to set a password, where a short one is refused and a longer one logs in.
 * The second flow goes from the captcha screen to password log-in and then to the
 * forgotten-password screens. There an unregistered phone is refused, and a freshly sent code
 * resets the password. Both flows end by logging in again with the password alone, which shows
 * that the backend stored it.
 */
package com.syvatro.live.control.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.widget.input.CaptchaEditTextNew;
import com.syvatro.live.common.widget.input.PasswordEditTextNew;
import com.syvatro.live.common.widget.input.PhoneEditTextNew;
import com.syvatro.live.domain.user.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.Backend;

/**
 * Passwords of the account: the first one set at captcha log-in, and a forgotten one reset with a
 * code the backend sends.
 */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void loggedOut() {
        // No log-in from an earlier test carries over, since each flow begins at a log-in screen.
        AccountManager.userLogout(true);
    }

    /** A new server starts from the seed: the passwords changed here reach no other test. */
    @After
    public void freshBackend() throws Exception {
        Backend.stop();
        Backend.start();
    }

    private static boolean loggedIn() {
        // Reads the app's own account state, not the server's.
        return AccountManager.getInstance().hasUserLogined();
    }

    @Test
    public void firstPasswordIsSetAtCaptchaLogInAndThenLogsIn() throws Exception {
        // Going by the flow below, this seed phone has no password yet, so a correct captcha leads
        // to the set-password screen and does not log in.
        String phone = "13800000002";
        CaptchaLoginNewActivity login = TestSession.requestCaptcha(phone);
        TestSession.submit(login, Backend.captcha(phone));
        // The screen to open next is only known once the captcha answer is handled, so the test
        // waits for that answer before it reads the started intent.
        TestSession.waitForAnswer();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SetPasswordLoginActivity.class.getName(), next.getComponent().getClassName());
        // The captcha alone must not log this account in; the password screen comes first.
        assertFalse(loggedIn());

        SetPasswordLoginActivity screen = Robolectric.buildActivity(SetPasswordLoginActivity.class, next).setup().get();
        EditText password = ((PasswordEditTextNew) screen.findViewById(R.id.password_layout)).getEditText();
        // A three-letter password is refused: the hint text turns red and the account stays logged
        // out.
        password.setText("abc");
        TestSession.tap(screen.findViewById(R.id.login_btn));
        TestSession.waitForAnswer();
        // The expected colour is resolved through the screen's own resources, so it matches
        // whatever red the theme defines.
        assertEquals(screen.getColor(R.color.red), ((TextView) screen.findViewById(R.id.password_desc)).getCurrentTextColor());
        assertFalse(loggedIn());

        // Letters plus a digit, ten characters long, is accepted: the account logs in and the
        // screen finishes.
        password.setText("first1pass");
        TestSession.tap(screen.findViewById(R.id.login_btn));
        TestSession.waitForAnswer();
        assertTrue(loggedIn());
        assertTrue(screen.isFinishing());

        AccountManager.userLogout(true);
        // Logging out and back in with the new password alone shows that the backend stored it,
        // and not just that the screen logged in.
        TestSession.passwordLogIn(phone, "first1pass");
        assertTrue(loggedIn());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCode() throws Exception {
        // The chain of screens runs captcha log-in, then password log-in, then forgotten password,
        // each built from the intent its predecessor started.
        CaptchaLoginNewActivity captchaScreen = Robolectric.buildActivity(CaptchaLoginNewActivity.class).setup().get();
        TestSession.tap(captchaScreen.findViewById(R.id.password_login));
        Intent next = shadowOf(captchaScreen).getNextStartedActivity();
        PasswordLoginNewActivity passwordScreen = Robolectric.buildActivity(PasswordLoginNewActivity.class, next).setup().get();
        TestSession.tap(passwordScreen.findViewById(R.id.forget_password));
        next = shadowOf(passwordScreen).getNextStartedActivity();
        ForgetPasswordPhoneActivity phoneScreen = Robolectric.buildActivity(ForgetPasswordPhoneActivity.class, next).setup().get();
        EditText phone = ((PhoneEditTextNew) phoneScreen.findViewById(R.id.phone_edit_layout)).getEditText();
        // An unregistered number gets a toast and no next screen.
        phone.setText("13899999999");
        TestSession.tap(phoneScreen.findViewById(R.id.login_btn));
        TestSession.waitForAnswer();
        assertEquals("该手机号还没有注册", TestSession.toastText());
        assertNull(shadowOf(phoneScreen).getNextStartedActivity());

        phone.setText(TestSession.PHONE);
        TestSession.tap(phoneScreen.findViewById(R.id.login_btn));
        TestSession.waitForAnswer();
        next = shadowOf(phoneScreen).getNextStartedActivity();
        // The code held before the reset screen opens is kept so that the wait below can tell a
        // newly sent code from it.
        String previous = Backend.captcha(TestSession.PHONE);
        // the screen asks for a code as it opens
        ForgetPasswordCaptchaActivity reset = Robolectric.buildActivity(ForgetPasswordCaptchaActivity.class, next).setup().get();
        // The reset screen requests a code as it opens, so the test waits until the backend holds
        // a different one, and then types that code.
        TestSession.waitFor(() -> Backend.captcha(TestSession.PHONE) != null && !Backend.captcha(TestSession.PHONE).equals(previous));
        ((CaptchaEditTextNew) reset.findViewById(R.id.captcha_layout)).getEditText().setText(Backend.captcha(TestSession.PHONE));
        ((PasswordEditTextNew) reset.findViewById(R.id.password_layout)).getEditText().setText("new2pass");
        TestSession.tap(reset.findViewById(R.id.login_btn));
        TestSession.waitForAnswer();
        // A successful reset also logs the account in.
        assertTrue(loggedIn());

        AccountManager.userLogout(true);
        // After the reset an earlier password is refused and only the new one logs in, so the
        // change reached the backend.
        TestSession.passwordLogIn(TestSession.PHONE, "abc123");
        assertFalse(loggedIn());
        TestSession.passwordLogIn(TestSession.PHONE, "new2pass");
        assertTrue(loggedIn());
    }
}
