/*
 * Sends push broadcasts to the app's own receiver and checks which screen each one leads to. The
 * opened helper makes a broadcast explicit to the app, runs the main looper so the receiver acts,
 * and returns the class name of the activity started next, or null. A received push with a report
 * payload must post a notification with the app's title and the push's alert. Its content intent
 * must open the report screen with the payload's URL. An opened push with no payload leads a
 * logged-in user to the main screen, and a click action without an entity leads a guest to log-in.
 */
package com.syvatro.live.control.msg.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.TestSession;
import com.syvatro.live.control.user.NewLoginActivity;
import com.syvatro.live.control.webreport.ZBOOReportWebActivity;
import com.syvatro.live.domain.user.AccountManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * A push as the push service delivers it: the received one becomes the app's notification, and its
 * click opens the screen that it names; an opened push and a click without an entity open the main
 * screen, or log-in for a guest.
 */
@RunWith(AppTestRunner.class)
public class PushTest {
    /**
     * Only compared as the url extra of the report screen; it is never loaded.
     */
    private static final String REPORT = "https://m.vip.example/app/report/77";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String opened(Intent broadcast) {
        // setPackage makes the broadcast explicit, so it reaches the app's own receiver. Idling
        // the main looper runs onReceive before the started activity is read.
        app().sendBroadcast(broadcast.setPackage(app().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app()).getNextStartedActivity();
        // Gives null when nothing was started, so a caller can tell that no screen opened.
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void receivedPushIsNotifiedAndItsClickOpensItsReport() throws Exception {
        TestSession.logIn();
        // The received action, the package category and the JSON extra imitate the push service's
        // delivery; the report type and reportURL choose the screen that the click opens.
        opened(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"report\",\"alert\":\"课堂报告已生成\",\"reportURL\":\"" + REPORT + "\"}"));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 relies on this push being the only notification posted in this test.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("晨曦课堂", shadowOf(shown).getContentTitle().toString());
        assertEquals("课堂报告已生成", shadowOf(shown).getContentText().toString());

        // Sending the content intent takes the same path as the user's tap; the looper is then
        // idled so the click handler starts its activity.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(ZBOOReportWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(REPORT, started.getStringExtra("url"));

        // An opened push carries no payload, so a logged-in user lands on the main screen.
        assertEquals(MainActivity.class.getName(), opened(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app().getPackageName())));
    }

    @Test
    public void clickWithoutEntityOpensLogInForAGuest() {
        // Signed out, the click action without an entity must lead to log-in rather than to the
        // main screen.
        AccountManager.userLogout(true);
        assertEquals(NewLoginActivity.class.getName(),
                opened(new Intent(app().getPackageName() + ".push.notification.action.clicked")));
    }
}
