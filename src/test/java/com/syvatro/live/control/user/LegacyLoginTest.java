/*
 * Drives two screens of the login flow under Robolectric against a backend started once for the
 * class. The first test fetches the logged-in user by token and logs out. It then starts the
 * student list for a result from a login screen, picks the row named 林小雨 and presses log-in. It
 * checks that the list finishes with RESULT_OK and her curriculum id. The second test opens the
 * code web page for a lesson URL and waits until the web view's URL carries an authCode query,
 * then checks that the backend's SSO endpoint was served exactly once more.
 */
package com.syvatro.live.control.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.activity.GetCodeWebActivity;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.XiaoUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.regex.Pattern;

import backend.Backend;

/**
 * The other version's log-in: the student picked after log-in, and the web page that gets a
 * one-time code for the account.
 */
@RunWith(AppTestRunner.class)
public class LegacyLoginTest {

    /**
     * Runs once before any test in the class, so both tests talk to the same backend; the SSO
     * count in the second test is therefore read as a before-and-after difference.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void pickedStudentLogsInAndReturnsItsCurriculum() throws Exception {
        // the log-in's user (token and students) as the password log-in hands it on; nobody is logged in yet
        TestSession.logIn();
        // Fetched before the logout below, while the account manager still holds the login token
        // this lookup needs.
        XiaoUser user = KRetrofit.getInstance().getXiaoHttpService().getAuthApi()
                .getUserByToken(AccountManager.getInstance().getLoginToken()).blockingFirst();
        AccountManager.userLogout(true);
        // The login screen only serves as a caller whose shadow records the intent that
        // startForResult launches.
        Activity caller = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        LoginStudentListActivity.startForResult(caller, user, 2, true, true, "", "");
        // Robolectric does not run the started activity; its intent is taken from the caller's
        // shadow and used to build the real list screen.
        ShadowActivity.IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
        LoginStudentListActivity screen = Robolectric.buildActivity(LoginStudentListActivity.class, next.intent).setup().get();

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Rows are bound after the student list arrives, so the loop below would find no children
        // if it ran straight away.
        TestSession.waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the row whose name matches is tapped; if no row matches, nothing is selected
            // and the result checks below fail.
            if ("林小雨".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText())) {
                TestSession.tap(list.getChildAt(i));
            }
        }
        TestSession.tap(screen.findViewById(R.id.login_btn));
        // Finishing is the sign that the screen has set its result, which is only read after this
        // wait.
        TestSession.waitFor(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // 林小雨's first curriculum (course c1)
        assertEquals("1000", shadowOf(screen).getResultIntent().getStringExtra("curriculum_id"));
    }

    @Test
    public void codePageLoadsWithTheAccountsOneTimeCode() throws Exception {
        TestSession.logIn();
        // Built from the same H5 root the app uses, so the pattern below can be anchored on it
        // exactly.
        String page = XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/my-lesson";
        // Read before the screen opens, so the final check counts only the request this page
        // makes, whatever earlier tests served.
        int issued = Backend.served("/tequila/sso");
        Activity caller = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        GetCodeWebActivity.start(caller, page);
        GetCodeWebActivity screen = Robolectric.buildActivity(GetCodeWebActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ProgressWebView web = screen.findViewById(R.id.base_webview);
        // The URL is null before the first load and lacks the code until the second, so both
        // conditions are checked.
        TestSession.waitFor(() -> web.getWebView().getUrl() != null && web.getWebView().getUrl().contains("authCode="));
        // The whole URL must be the page followed by ?authCode= and exactly 16 lowercase hex
        // digits; Pattern.quote keeps the dots and slashes of the page literal.
        assertTrue(web.getWebView().getUrl(), web.getWebView().getUrl().matches(Pattern.quote(page) + "\\?authCode=[0-9a-f]{16}"));
        assertEquals(issued + 1, Backend.served("/tequila/sso"));
    }
}
