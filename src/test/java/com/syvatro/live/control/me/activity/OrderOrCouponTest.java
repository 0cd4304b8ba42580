/*
 * Drives the orders screen under Robolectric against a local backend started once for the class.
 * The first test logs in and opens the screen from the main activity. It waits for the first
 * fragment's web page to get a URL and checks the URL's shape, and that the backend ties its code
 * to the logged-in phone. It then checks that the page's script bridge gives out the login token
 * only while the orders host is loading. The second test opens the screen signed out, expects it
 * to send the user to log-in, and expects it to close when it is shown again with nobody logged
 * in.
 */
package com.syvatro.live.control.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.me.fragment.OrderOrCouponFragment;
import com.syvatro.live.control.user.NewLoginActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

/**
 * My orders: a tab per curriculum, whose page loads the curriculum's orders URL with a one-time
 * code that the backend issued to the account.
 */
@RunWith(AppTestRunner.class)
public class OrderOrCouponTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for all tests of the class, so each test sets up its own log-in state
        // first.
        Backend.start();
    }

    @Test
    public void theOrdersPageLoadsWithTheOneTimeCode() throws Exception {
        TestSession.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // start only asks main to launch the screen; the test takes that intent from main's shadow
        // and builds the activity itself, with setup() running it through to resumed.
        OrderOrCouponActivity.start(main, OrderOrCouponActivity.TYPE_ORDER);
        OrderOrCouponActivity orders = Robolectric.buildActivity(OrderOrCouponActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The fragment list can still be empty right after setup, so the test polls until one is
        // attached before it reads index 0.
        TestSession.waitFor(() -> orders.getSupportFragmentManager().getFragments().size() > 0);
        Fragment first = orders.getSupportFragmentManager().getFragments().get(0);
        assertTrue(first instanceof OrderOrCouponFragment);
        WebView page = first.getView().findViewById(R.id.web_view);
        // The web view has no URL until loading begins; polling keeps the matcher off a null
        // string.
        TestSession.waitFor(() -> page.getUrl() != null);

        // the maths curriculum (1000), which has one-to-one lessons only
        Matcher url = Pattern.compile(Pattern.quote(XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/order?curriculumId=1000&authCode=")
                + "(\\w+)&tab=vip&notabs").matcher(page.getUrl());
        // The actual URL is the failure message, so a mismatch shows what was loaded. The code is
        // captured as word characters only, between the fixed prefix and the fixed tail.
        assertTrue(page.getUrl(), url.matches());
        // The backend maps the captured code back to the phone it was issued to, so a valid but
        // foreign code would fail here.
        assertEquals(TestSession.PHONE, Backend.ssoCodeOwner(url.group(1)));
        assertEquals("我的订单", orders.titleView.getTitleTextView().getText().toString());

        // the page's bridge hands the login token to the orders host alone
        android.webkit.WebView shown = (android.webkit.WebView) page.getView();
        // The bridge's class is not referenced directly, so getToken is found by reflection and
        // made accessible before it is invoked.
        Object bridge = shadowOf(shown).getJavascriptInterface("WebViewJavascriptBridge");
        Method token = bridge.getClass().getDeclaredMethod("getToken");
        token.setAccessible(true);
        // onPageStarted is called by hand to tell the client which URL is loading; the bridge's
        // answer follows the URL last started.
        shadowOf(shown).getWebViewClient().onPageStarted(shown, page.getUrl(), null);
        assertEquals(AccountManager.getInstance().getLoginToken(), token.invoke(bridge));
        // A page start on any other host must withdraw the token, even though the orders page had
        // it a moment earlier.
        shadowOf(shown).getWebViewClient().onPageStarted(shown, "https://elsewhere.example/page", null);
        assertNull(token.invoke(bridge));
    }

    @Test
    public void signedOutBackFromTheLogInScreenCloses() throws Exception {
        // Logging out first makes the screen open with no account.
        AccountManager.userLogout(true);
        ActivityController<OrderOrCouponActivity> orders = Robolectric.buildActivity(OrderOrCouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderOrCouponActivity.class).putExtra("type", OrderOrCouponActivity.TYPE_ORDER)).setup();
        // setup alone is enough to send a signed-out user to the log-in screen.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(orders.get()).getNextStartedActivity().getComponent().getClassName());
        // back from the log-in screen without logging in
        orders.pause().stop().restart().start().resume();
        // The pause-stop-restart-resume run stands for returning from log-in without logging in:
        // the screen must not open log-in a second time, and must finish instead.
        assertNull(shadowOf(orders.get()).getNextStartedActivity());
        assertTrue(orders.get().isFinishing());
    }
}
