package com.syvatro.live;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.syvatro.live.common.widget.input.CaptchaEditTextNew;
import com.syvatro.live.common.widget.input.PhoneEditTextNew;
import com.syvatro.live.control.user.CaptchaLoginNewActivity;
import com.syvatro.live.domain.user.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * What the tests of logged-in jobs share: log-in through the captcha screen with the code the backend
 * issued, and waiting for answers that arrive on other threads.
 */
public final class TestSession {
    public static final String PHONE = "13800000001";

    private TestSession() {
    }

    /** Runs the main looper until the condition holds: the requests answer on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Agrees to the privacy terms on the launcher's first-run dialog: the SDKs and the update check start then. */
    public static void agreeToPrivacy() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        privacy.getDialog().findViewById(R.id.agress).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static CaptchaLoginNewActivity requestCaptcha() throws InterruptedException {
        CaptchaLoginNewActivity login = Robolectric.buildActivity(CaptchaLoginNewActivity.class).setup().get();
        PhoneEditTextNew phone = login.findViewById(R.id.phone_edit_layout);
        phone.getEditText().setText(PHONE);
        String previous = Backend.captcha(PHONE);
        login.findViewById(R.id.countdown_btn).performClick();
        waitFor(() -> Backend.captcha(PHONE) != null && !Backend.captcha(PHONE).equals(previous));
        return login;
    }

    public static void submit(CaptchaLoginNewActivity login, String code) {
        EditText captcha = ((CaptchaEditTextNew) login.findViewById(R.id.captcha_layout)).getEditText();
        captcha.setText(code);
        login.findViewById(R.id.login_btn).performClick();
    }

    public static void logIn() throws InterruptedException {
        CaptchaLoginNewActivity login = requestCaptcha();
        submit(login, Backend.captcha(PHONE));
        waitFor(() -> AccountManager.getInstance().hasUserLogined());
        assertTrue(AccountManager.getInstance().hasUserLogined());
    }
}
