/*
 * Checks that the Me tab's web entries load their pages with the logged-in account's token. The
 * test logs in, opens the main screen on the Me tab, and taps the class hours row, the feedback
 * row and the feedback page's history link in turn. The open helper replays each started intent
 * into a new WebActivity. The loaded helper reads the address its web view was given, which is
 * compared with the H5 root plus path plus token.
 */
package com.syvatro.live.control.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.activity.WebActivity;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.domain.user.AccountManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.Backend;

/**
 * The Me tab's web pages: feedback, its history and the class hours load with the account's token.
 */
@RunWith(AppTestRunner.class)
public class MeWebPagesTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Taps the view and opens the web page that it starts; gives the address the page loads. */
    private static WebActivity open(Activity from, View tapped) {
        TestSession.tap(tapped);
        Intent next = shadowOf(from).getNextStartedActivity();
        // The started intent must target WebActivity, and it is then replayed into a new
        // WebActivity so that its load can be read.
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, next).setup().get();
    }

    private static String loaded(WebActivity page) {
        // Reads the URL handed to the inner web view of the page's ProgressWebView.
        return ((ProgressWebView) page.findViewById(R.id.base_webview)).getWebView().getUrl();
    }

    @Test
    public void feedbackHistoryAndClassHoursLoadWithTheAccountsToken() throws Exception {
        TestSession.logIn();
        // Expected addresses are built from the same H5 root and token the app reads, so they hold
        // for whichever host and account the session uses. With root R and token T, the feedback
        // page is R/app/feedback?token=T.
        String h5 = XinghuoLineUrls.getXinghuoLineH5RootUrl(), token = AccountManager.getInstance().getLoginToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSession.tap(main.findViewById(R.id.tab_me_layout));
        // Running the queued main-looper tasks lets the switch to the Me tab settle before its
        // rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        WebActivity classHours = open(main, main.findViewById(R.id.class_hour_container));
        assertEquals(h5 + "/app/my-lesson?token=" + token, loaded(classHours));
        // back on the Me tab a moment later, the page scrolled down to the feedback row below the screen's edge
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View row = main.findViewById(R.id.feedback);
        // Passing true asks for an immediate scroll, so the row is brought on screen before it is
        // tapped.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        WebActivity feedback = open(main, row);
        assertEquals(h5 + "/app/feedback?token=" + token, loaded(feedback));
        // History is opened from the feedback page's title bar text, so the started intent is read
        // from feedback and not from main.
        WebActivity history = open(feedback, ((LImageRTextTitle) feedback.findViewById(R.id.title_view)).getRightTextView());
        assertEquals(h5 + "/app/history?token=" + token, loaded(history));
    }
}
