package com.syvatro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.syvatro.live.common.widget.input.CaptchaEditTextNew;
import com.syvatro.live.common.widget.input.PasswordEditTextNew;
import com.syvatro.live.common.widget.input.PhoneEditTextNew;
import com.syvatro.live.common.widget.progress.KLoadingDialog;
import com.syvatro.live.control.user.CaptchaLoginNewActivity;
import com.syvatro.live.control.user.PasswordLoginNewActivity;
import com.syvatro.live.domain.user.AccountManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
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

    /**
     * Taps a view as a finger does: a touch (down, up) at its centre, sent to its window's root. A view that is
     * hidden, 0 px or covered by another view does not get it.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen draw its frames for a second, as a device does: a pager's page turn or a drawer's slide ends. */
    public static void frames(View view) {
        View root = view.getRootView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(new Canvas(frame));
        }
    }

    /** Agrees to the privacy terms on the launcher's first-run dialog: the SDKs and the update check start then. */
    public static void agreeToPrivacy() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        tap(privacy.getDialog().findViewById(R.id.agress));
    }

    /** Waits until the screen's request has its answer: every answer hides the loading dialog that the request shows. */
    public static void waitForAnswer() throws InterruptedException {
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof KLoadingDialog && ShadowDialog.getLatestDialog().isShowing()));
    }

    /** The text of the latest toast (XToast shows it in its own view). */
    public static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.x_toast_textview)).getText().toString();
    }

    public static CaptchaLoginNewActivity requestCaptcha() throws InterruptedException {
        return requestCaptcha(PHONE);
    }

    public static CaptchaLoginNewActivity requestCaptcha(String number) throws InterruptedException {
        CaptchaLoginNewActivity login = Robolectric.buildActivity(CaptchaLoginNewActivity.class).setup().get();
        PhoneEditTextNew phone = login.findViewById(R.id.phone_edit_layout);
        phone.getEditText().setText(number);
        String previous = Backend.captcha(number);
        tap(login.findViewById(R.id.countdown_btn));
        waitFor(() -> Backend.captcha(number) != null && !Backend.captcha(number).equals(previous));
        return login;
    }

    public static void submit(CaptchaLoginNewActivity login, String code) {
        EditText captcha = ((CaptchaEditTextNew) login.findViewById(R.id.captcha_layout)).getEditText();
        captcha.setText(code);
        tap(login.findViewById(R.id.login_btn));
    }

    /** Password log-in as a person reaches it: the captcha screen's "password log-in" passes the typed phone on. */
    public static PasswordLoginNewActivity passwordLogIn(String phone, String password) throws InterruptedException {
        CaptchaLoginNewActivity captchaScreen = Robolectric.buildActivity(CaptchaLoginNewActivity.class).setup().get();
        ((PhoneEditTextNew) captchaScreen.findViewById(R.id.phone_edit_layout)).getEditText().setText(phone);
        tap(captchaScreen.findViewById(R.id.password_login));
        Intent next = shadowOf(captchaScreen).getNextStartedActivity();
        assertEquals(PasswordLoginNewActivity.class.getName(), next.getComponent().getClassName());
        PasswordLoginNewActivity screen = Robolectric.buildActivity(PasswordLoginNewActivity.class, next).setup().get();
        ((PasswordEditTextNew) screen.findViewById(R.id.password_layout)).getEditText().setText(password);
        tap(screen.findViewById(R.id.login_btn));
        waitForAnswer();
        return screen;
    }

    public static void logIn() throws InterruptedException {
        // AccountManager outlives a test: wait for this log-in's token, not an earlier test's.
        String before = AccountManager.getInstance().hasUserLogined() ? AccountManager.getInstance().getLoginToken() : null;
        CaptchaLoginNewActivity login = requestCaptcha();
        submit(login, Backend.captcha(PHONE));
        waitFor(() -> AccountManager.getInstance().hasUserLogined()
                && !AccountManager.getInstance().getLoginToken().equals(before));
        assertTrue(AccountManager.getInstance().hasUserLogined());
    }
}
