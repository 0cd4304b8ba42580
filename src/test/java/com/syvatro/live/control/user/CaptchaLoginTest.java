package com.syvatro.live.control.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.input.CaptchaEditTextNew;
import com.syvatro.live.common.widget.input.PhoneEditTextNew;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.dynamic.main.NewHomePageFragment;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.params.HomePageNewParamsList;
import com.syvatro.live.params.HomePageParams;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Log-in with a captcha that the backend issued, then the home tab lists the tasks that the backend
 * holds for that account.
 */
@RunWith(AppTestRunner.class)
public class CaptchaLoginTest {
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Runs the main looper until the condition holds: the requests answer on other threads. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CaptchaLoginNewActivity requestCaptcha() throws InterruptedException {
        CaptchaLoginNewActivity login = Robolectric.buildActivity(CaptchaLoginNewActivity.class).setup().get();
        PhoneEditTextNew phone = login.findViewById(R.id.phone_edit_layout);
        phone.getEditText().setText(PHONE);
        String previous = Backend.captcha(PHONE);
        login.findViewById(R.id.countdown_btn).performClick();
        waitFor(() -> Backend.captcha(PHONE) != null && !Backend.captcha(PHONE).equals(previous));
        return login;
    }

    private static void submit(CaptchaLoginNewActivity login, String code) throws InterruptedException {
        EditText captcha = ((CaptchaEditTextNew) login.findViewById(R.id.captcha_layout)).getEditText();
        captcha.setText(code);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void serverIssuedCaptchaLogsInAndHomeListsServerTasks() throws Exception {
        logIn();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewHomePageFragment).findFirst().orElse(null);
        RecyclerView list = home.getView().findViewById(R.id.homepage_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        HomePageNewParamsList served = KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getXinghuoUrlApi().getMainPageList().blockingFirst();
        Set<String> expected = new HashSet<>();
        for (List<HomePageParams> part : Arrays.asList(served.getTodays(), served.getTomorrows(), served.getTestings(),
                served.getMeetings(), served.getExercises(), served.getFinishes())) {
            if (part != null) {
                part.forEach(task -> expected.add(task.getLessonName()));
            }
        }
        assertFalse(expected.isEmpty());
        Set<String> shown = new HashSet<>();
        CommonRecyclerAdapter<?> adapter = (CommonRecyclerAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof HomePageParams && ((HomePageParams) item).getLessonName() != null) {
                shown.add(((HomePageParams) item).getLessonName());
            }
        }
        assertTrue(shown + " lacks some of " + expected, shown.containsAll(expected));
    }

    private static void logIn() throws InterruptedException {
        CaptchaLoginNewActivity login = requestCaptcha();
        submit(login, Backend.captcha(PHONE));
        waitFor(() -> AccountManager.getInstance().hasUserLogined());
        assertTrue(AccountManager.getInstance().hasUserLogined());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() throws Exception {
        logIn();
        // a new server knows no token that the old one issued
        Backend.stop();
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AccountManager.getInstance().hasUserLogined());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("to_activity_type", 0));
    }

    @Test
    public void wrongCaptchaIsRefused() throws Exception {
        CaptchaLoginNewActivity login = requestCaptcha();
        String code = Backend.captcha(PHONE);
        submit(login, code.equals("0000") ? "1111" : "0000");
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AccountManager.getInstance().hasUserLogined());
        assertFalse(login.isFinishing());
    }
}
