/*
 * Checks what the app sends to the test backend's two log endpoints. Tracking events are kept in a
 * local database and sent as one batch when the fiftieth arrives, after which the store is empty.
 * App log lines are sent only for the student that the remote log config names. Before and after
 * each test the tracking singleton's delegate, the event database, the log config and the login
 * are all cleared, so nothing carries over between tests. Helpers read the stored events on the IO
 * scheduler and wait, by idling the main looper and sleeping, until the count stops changing.
 */
package com.syvatro.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvatro.live.control.me.activity.SetActivity;
import com.syvatro.live.control.preferences.AppOssLogPreferences;
import com.syvatro.live.control.user.CaptchaLoginNewActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XiaoTrackingUtil;
import com.xiao.tracking.XiaoTracking;
import com.xiao.tracking.database.EventDatabase;
import com.xiao.tracking.database.entity.EventEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import io.reactivex.schedulers.Schedulers;

/**
 * What reaches the log service: the tracking part's events, kept in its database and sent in batches
 * of 50, and the app's log lines of the students that the remote log config names.
 */
@RunWith(AppTestRunner.class)
public class LogServiceTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Each test is a new process: no tracking part, tracking database or log config from another test. */
    @Before
    @After
    public void newProcess() throws Exception {
        // The XiaoTracking singleton outlives a test, so its private delegate field is set to null
        // by reflection, dropping what the last test set up.
        Field delegate = XiaoTracking.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        delegate.set(XiaoTracking.getInstance(), null);
        EventDatabase.destroyDataBase();
        AppOssLogPreferences.setConfig(null);
        AccountManager.userLogout(true);
    }

    /**
     * getAllEvent is run on Schedulers.io and blockingGet makes the test thread wait for its list.
     */
    private static List<EventEntity> stored() {
        return EventDatabase.getEventDatabase(MainApplication.getApplication()).getEventDatabase().getAllEvent()
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    /** Lets the answers of other threads arrive for half a second. */
    private static void pause() throws InterruptedException {
        // Idling before each sleep runs the main-thread callbacks that other threads posted
        // meanwhile, which a plain sleep would leave queued.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The stored events once no more come in. */
    private static List<EventEntity> settled() throws InterruptedException {
        // Only sizes are compared: it returns after the first half-second pause with no change in
        // count, e.g. counts 3, 5, 5 return the five events.
        List<EventEntity> before;
        List<EventEntity> now = stored();
        do {
            before = now;
            pause();
            now = stored();
        } while (now.size() != before.size());
        return now;
    }

    private static EventEntity find(List<EventEntity> events, String event, String pageId) {
        for (EventEntity e : events) {
            // A null pageId matches any page; the first match is returned, or null when none
            // matches.
            if (e.getEvent().equals(event) && (pageId == null || pageId.equals(e.getPage_id()))) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void pageViewsAndEventsAreKeptThenSentInBatchesOfFifty() throws Exception {
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        // SetActivity is blacklisted before it is built, so its page view must not be stored, as
        // asserted below.
        XiaoTracking.getInstance().addActivityBlackListWithFullName(SetActivity.class.getName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildActivity(SetActivity.class).setup();
        TestSession.tap(main.findViewById(R.id.calendar_btn));
        List<EventEntity> events = settled();

        EventEntity view = find(events, "sdk_view", MainActivity.class.getName());
        EventEntity calendar = find(events, "view_calendar", null);
        for (EventEntity e : new EventEntity[]{view, calendar}) {
            assertEquals(TestSession.PHONE, e.getPhone());
            assertEquals("林小雨", e.getUser_id());
            assertEquals("zb_oto", e.getModule());
        }
        assertTrue(calendar.getCustom_params().contains("learning_page"));
        assertNull(find(events, "sdk_view", SetActivity.class.getName()));

        // Batches sent before this point are counted so that the later checks look only at the
        // batch this test causes.
        int batches = Backend.logs("tracking").size();
        // Events are added one at a time, each awaited in the store, until 49 are held; at that
        // count no new batch may have been sent.
        while (events.size() < 49) {
            XiaoTrackingUtil.addEvent("click_version", "setting_page");
            int count = events.size();
            TestSession.waitFor(() -> stored().size() > count);
            events = stored();
        }
        assertEquals(49, events.size());
        assertEquals(batches, Backend.logs("tracking").size());

        XiaoTrackingUtil.addEvent("click_feedback_history", "feedback_page");
        // The fiftieth event must both add one batch on the backend and empty the local store
        // before the test goes on.
        TestSession.waitFor(() -> Backend.logs("tracking").size() > batches && stored().isEmpty());
        assertTrue(stored().isEmpty());
        List<List<Map<String, String>>> sent = Backend.logs("tracking");
        assertEquals(batches + 1, sent.size());
        List<String> expected = new ArrayList<>(), got = new ArrayList<>();
        for (EventEntity e : events) {
            // Stored events are keyed by name and cts; the last event was never read from the
            // store, so on both sides it is keyed by its name alone.
            expected.add(e.getEvent() + "@" + e.getCts());
        }
        expected.add("click_feedback_history");
        for (Map<String, String> log : sent.get(batches)) {
            got.add(log.get("event").equals("click_feedback_history") ? log.get("event") : log.get("event") + "@" + log.get("cts"));
            assertEquals("default", log.get("channel_source"));
        }
        // Both lists are sorted so that the order in which the batch lists its events does not
        // matter.
        expected.sort(null);
        got.sort(null);
        assertEquals(expected, got);
    }

    private static boolean logSent(String studentId, String msg) {
        // Searches every group the app-log endpoint received for a line with both this message and
        // this student id.
        for (List<Map<String, String>> group : Backend.logs("app-log")) {
            for (Map<String, String> log : group) {
                if (msg.equals(log.get("msg")) && studentId.equals(log.get("student_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void remoteLogConfigFlagsTheStudentsItNamesAndOnlyThose() throws Exception {
        TestSession.agreeToPrivacy();
        // the config (seed: student 10001) comes with the main screen
        TestSession.logIn();
        // Right after login the flag is still false; only the main screen's fetch of the config
        // sets it for the named student.
        assertFalse(AccountManager.getInstance().getHasStudentId());
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSession.waitFor(() -> AccountManager.getInstance().getHasStudentId());
        assertTrue(AccountManager.getInstance().getHasStudentId());
        KLog.e("LogServiceTest", "named student");
        TestSession.waitFor(() -> logSent("10001", "named student"));
        assertTrue(logSent("10001", "named student"));

        AccountManager.userLogout(true);
        // A second account logs in by captcha; its student id, 10003, is not the one the config
        // names, so the flag must stay false.
        CaptchaLoginNewActivity login = TestSession.requestCaptcha("13800000003");
        TestSession.submit(login, Backend.captcha("13800000003"));
        TestSession.waitFor(() -> AccountManager.getInstance().hasUserLogined());
        Robolectric.buildActivity(MainActivity.class).setup();
        pause();
        assertEquals("10003", AccountManager.getInstance().getLoginStudentId());
        assertFalse(AccountManager.getInstance().getHasStudentId());
        KLog.e("LogServiceTest", "other student");
        // A fixed pause instead of waitFor, because this part checks that nothing arrives, which
        // polling for a true result cannot show.
        pause();
        assertFalse(logSent("10003", "other student"));
    }
}
