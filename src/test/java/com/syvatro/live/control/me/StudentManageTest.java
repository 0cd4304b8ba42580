package com.syvatro.live.control.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.me.activity.RelationStudentActivity;
import com.syvatro.live.control.me.activity.StudentManageActivity;
import com.syvatro.live.control.user.HumanVerificationActivity;
import com.syvatro.live.domain.user.AccountManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import backend.Backend;

/**
 * The phone's students: another phone's student related with that phone's code, then the
 * student list switching to it and back.
 */
@RunWith(AppTestRunner.class)
public class StudentManageTest {
    private static final String OTHER = "13800000003";

    /** From the seed: a test before this one may have renamed the seed student. */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.stop();
        Backend.start();
    }

    /** A new server starts from the seed: the relation made here reaches no other test. */
    @After
    public void freshBackend() throws Exception {
        Backend.stop();
        Backend.start();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** Opens the student list, which holds both students of the phone, and taps the named one's row. */
    private static void switchTo(String name) throws InterruptedException {
        StudentManageActivity screen = Robolectric.buildActivity(StudentManageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSession.waitFor(() -> list.getChildCount() > 1);
        List<String> shown = names(list);
        assertEquals(List.of("林小雨", "周明"), shown);
        TestSession.tap(list.getChildAt(shown.indexOf(name)));
        TestSession.waitFor(() -> name.equals(AccountManager.getInstance().getLoginStudent().getName()));
        assertEquals(screen.getString(R.string.replace_student_success), TestSession.toastText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps a button of the relation screen as a person does, a moment after the one before. */
    private static void tap(View button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSession.tap(button);
    }

    /**
     * The human verification before another phone's code: the backend's verification page hands
     * the relation screen a token, with which the backend sends that phone its code, once. Nothing in
     * the tree opens the verification: the relation screen opens it with its start(...). WebView runs
     * no script under Robolectric, so the page's button is played by calling the bridge object that the
     * activity registered with what the page's script hands it.
     */
    @Test
    public void humanVerificationLetsThePhoneHaveItsCodeOnce() throws Exception {
        TestSession.logIn();
        RelationStudentActivity relation = Robolectric.buildActivity(RelationStudentActivity.class).setup().get();
        ((EditText) relation.findViewById(R.id.edit_phone_et)).setText(OTHER);
        HumanVerificationActivity.start(relation);
        ShadowActivity.IntentForResult opened = shadowOf(relation).getNextStartedActivityForResult();
        HumanVerificationActivity verification = Robolectric.buildActivity(HumanVerificationActivity.class, opened.intent).setup().get();
        WebView page = (WebView) ((ProgressWebView) verification.findViewById(R.id.base_webview)).getWebView().getView();
        String html = new OkHttpClient().newCall(new Request.Builder().url(page.getUrl()).build()).execute().body().string();
        Matcher data = Pattern.compile("var data = (\\{.*?\\});").matcher(html);
        assertTrue(html, data.find());
        ((HumanVerificationActivity.CaptchaJsBridge) shadowOf(page).getJavascriptInterface("WebViewJavascriptBridge"))
                .redirect("sendCaptchaResult", new String[]{data.group(1)});
        assertTrue(verification.isFinishing());

        shadowOf(relation).receiveResult(opened.intent, shadowOf(verification).getResultCode(), shadowOf(verification).getResultIntent());
        TestSession.waitFor(() -> Backend.captcha(OTHER) != null);
        assertTrue(Backend.captcha(OTHER).matches("\\d{4}"));
        // the same token again is refused
        String code = Backend.captcha(OTHER);
        shadowOf(relation).receiveResult(opened.intent, shadowOf(verification).getResultCode(), shadowOf(verification).getResultIntent());
        String refused = "人机验证已失效，请重新验证";
        TestSession.waitFor(() -> ShadowToast.getLatestToast() != null && refused.equals(TestSession.toastText()));
        assertEquals(refused, TestSession.toastText());
        assertEquals(code, Backend.captcha(OTHER));
    }

    @Test
    public void relatedStudentIsSwitchedToAndBack() throws Exception {
        TestSession.logIn();
        RelationStudentActivity relation = Robolectric.buildActivity(RelationStudentActivity.class).setup().get();
        ((EditText) relation.findViewById(R.id.edit_phone_et)).setText(OTHER);
        String previous = Backend.captcha(OTHER);
        TestSession.tap(relation.findViewById(R.id.get_verification_code_btn));
        TestSession.waitFor(() -> Backend.captcha(OTHER) != null && !Backend.captcha(OTHER).equals(previous));
        String code = Backend.captcha(OTHER);
        EditText codeEdit = relation.findViewById(R.id.edit_verification_code_et);
        codeEdit.setText(code.equals("0000") ? "1111" : "0000");
        tap(relation.findViewById(R.id.commit_btn));
        TextView codeError = relation.findViewById(R.id.edit_verification_code_error_tv);
        TestSession.waitFor(() -> codeError.length() > 0);
        assertEquals("验证码错误", codeError.getText().toString());

        codeEdit.setText(code);
        tap(relation.findViewById(R.id.commit_btn));
        TestSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog students = ShadowDialog.getLatestDialog();
        RecyclerView offered = students.findViewById(R.id.recycler_view);
        TestSession.waitFor(() -> offered.getChildCount() > 0);
        assertEquals(List.of("周明"), names(offered));
        TestSession.tap(offered.getChildAt(0));
        TestSession.tap(students.findViewById(R.id.commit_btn));
        TestSession.waitFor(relation::isFinishing);
        assertEquals("关联成功", TestSession.toastText());

        switchTo("周明");
        assertEquals("10003", AccountManager.getInstance().getLoginStudentId());
        // the session now serves that student
        assertEquals("10003", KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().getUserInfo().blockingFirst().getId());
        switchTo("林小雨");
        assertEquals("10001", AccountManager.getInstance().getLoginStudentId());
    }
}
