/*
 * Tests captcha log-in and the home tab against a local backend under Robolectric. The homeTasks
 * helper logs in, sets up the main screen, finds the home fragment and waits for its list to fill.
 * Two tests compare the list with the backend's own home data and tap a finished lesson's review
 * and a live lesson's enter button, checking the intents these start. One test binds a stage-test
 * row into the entry test's holder and rebinds it, checking that the row resets. Two more restart
 * the backend so that the stored token is unknown, and submit a captcha that cannot match; both
 * must leave the account logged out.
 */
package com.syvatro.live.control.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.control.dynamic.main.NewHomePageFragment;
import com.syvatro.live.control.me.KeciDetailActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.params.HomePageNewParamsList;
import com.syvatro.live.params.HomePageParams;
import com.syvatro.live.params.HomePageParamsExam;
import com.syvatro.live.recyclerview.LiveRoomAdapter;
import com.syvatro.live.recyclerview.base.BaseHolder;
import com.syvatro.live.recyclerview.base.CommonRecyclerAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.Backend;

/**
 * Log-in with a captcha that the backend issued, then the home tab lists the tasks that the backend
 * holds for that account, and a task's enter button opens the live class of its lesson.
 */
@RunWith(AppTestRunner.class)
public class CaptchaLoginTest {
    private static final String PHONE = TestSession.PHONE;

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Logs in, starts the main screen and waits for the home tab's task list. */
    private static RecyclerView homeTasks(ActivityController<MainActivity> start) throws InterruptedException {
        // Logging in before setup means the main screen starts with a session and requests that
        // account's tasks.
        TestSession.logIn();
        MainActivity main = start.setup().get();
        // The home fragment is found by type; if it is absent, orElse yields null and getView
        // throws, failing the test.
        Fragment home = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewHomePageFragment).findFirst().orElse(null);
        RecyclerView list = home.getView().findViewById(R.id.homepage_recyclerview);
        // Both conditions are checked, since the adapter is null before the first answer and empty
        // until the tasks arrive.
        TestSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void serverIssuedCaptchaLogsInAndHomeListsServerTasks() throws Exception {
        RecyclerView list = homeTasks(Robolectric.buildActivity(MainActivity.class));

        // The test asks the same service for the home list directly; blockingFirst waits for its
        // first emission, which is taken as what the backend holds.
        HomePageNewParamsList served = KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getXinghuoUrlApi().getMainPageList().blockingFirst();
        Set<String> expected = new HashSet<>();
        // The six groups are merged into one set of lesson names; a group the server left out
        // comes back null and is skipped.
        for (List<HomePageParams> part : Arrays.asList(served.getTodays(), served.getTomorrows(), served.getTestings(),
                served.getMeetings(), served.getExercises(), served.getFinishes())) {
            if (part != null) {
                part.forEach(task -> expected.add(task.getLessonName()));
            }
        }
        // Guards against passing vacuously when the server lists nothing.
        assertFalse(expected.isEmpty());
        Set<String> shown = new HashSet<>();
        CommonRecyclerAdapter<?> adapter = (CommonRecyclerAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // Rows that are not tasks, and tasks without a name, are skipped.
            if (item instanceof HomePageParams && ((HomePageParams) item).getLessonName() != null) {
                shown.add(((HomePageParams) item).getLessonName());
            }
        }
        // containsAll rather than equals: the list may also show names that are not in these
        // groups.
        assertTrue(shown + " lacks some of " + expected, shown.containsAll(expected));

        // scrolled down to the recently finished lessons: the first one's 课程回顾 opens that lesson
        Set<Integer> finishedIds = new HashSet<>();
        // The finished lessons' ids pick out their row; the scan below stops at the first row
        // whose id is among them.
        served.getFinishes().forEach(task -> finishedIds.add(task.getLessonId()));
        int finished = 0;
        while (!(adapter.getItem(finished) instanceof HomePageParams && finishedIds.contains(((HomePageParams) adapter.getItem(finished)).getLessonId()))) finished++;
        list.scrollToPosition(finished);
        // Scrolling only asks for layout; idling 500 ms lets the row bind, so
        // findViewHolderForAdapterPosition does not return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSession.tap(list.findViewHolderForAdapterPosition(finished).itemView.findViewById(R.id.review));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KeciDetailActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing key_id fails unless the lesson id is itself 0.
        assertEquals(((HomePageParams) adapter.getItem(finished)).getLessonId(), next.getIntExtra("key_id", 0));
    }

    @Test
    public void homeTaskEnterButtonOpensThatLessonsLiveClass() throws Exception {
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class);
        RecyclerView list = homeTasks(start);
        CommonRecyclerAdapter<?> adapter = (CommonRecyclerAdapter<?>) list.getAdapter();
        // The scan stops at the first task whose start is enabled, which the seed's data makes
        // lesson 502.
        int live = 0;
        while (!(adapter.getItem(live) instanceof HomePageParams && ((HomePageParams) adapter.getItem(live)).isEnableStart())) live++;
        // the seed's lesson 502 is on now in room 9502
        assertEquals("整式的加减", ((HomePageParams) adapter.getItem(live)).getLessonName());
        // The enter button starts the live class from the main activity, so the intent is read
        // from that activity's shadow.
        TestSession.tap(list.findViewHolderForAdapterPosition(live).itemView.findViewById(R.id.live_btn));
        Intent next = shadowOf(start.get()).getNextStartedActivity();
        assertEquals(BO2ONewActivity.class.getName(), next.getComponent().getClassName());
        // Room and lesson ids travel as strings, so they are compared as strings.
        assertEquals("9502", next.getStringExtra("lessonRoomId"));
        assertEquals("502", next.getStringExtra("lesson_id"));
    }

    /**
     * An exam row of the home tab that RecyclerView hands on from another exam reads its own state and
     * word. The seed's home tab lists one exam, the entry test 英语入学测试, and recycling can't be
     * forced through the screen: a started stage test's row is bound into the entry test's holder as
     * RecyclerView binds a recycled holder, then the list rebinds the entry test into it.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void entryTestRowAfterAStageTestInItsHolderOffersToStart() throws Exception {
        // Scrolling to the entry test and idling binds its holder, which is then reused below.
        RecyclerView list = homeTasks(Robolectric.buildActivity(MainActivity.class));
        LiveRoomAdapter adapter = (LiveRoomAdapter) list.getAdapter();
        int entry = 0;
        while (!(adapter.getItem(entry) instanceof HomePageParamsExam)) entry++;
        assertEquals("入学测试", ((HomePageParamsExam) adapter.getItem(entry)).getExamType());
        list.scrollToPosition(entry);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        BaseHolder<HomePageParams> holder = (BaseHolder<HomePageParams>) list.findViewHolderForAdapterPosition(entry);
        TextView word = holder.itemView.findViewById(R.id.myTestAnswerTv);
        HomePageParamsExam stage = new HomePageParamsExam();
        stage.setListType(7);
        stage.setExamType("阶段测试");
        stage.setExamProcessStatus(1);
        stage.setExamIsStart(true);
        stage.setCountDown(10);
        // This direct call stands for a recycled bind. A started stage test in progress shows the
        // continue word, which the entry test must then clear.
        adapter.binItemData(holder, entry, stage);
        assertEquals("继续答题", word.getText().toString());

        // notifyItemChanged rebinds the same position; assertSame checks that the same holder was
        // reused, so any stale word or view state would still be showing.
        adapter.notifyItemChanged(entry);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertSame(holder, list.findViewHolderForAdapterPosition(entry));
        assertEquals("去答题", word.getText().toString());
        // Besides the word, the stage test's state label and timer must be hidden again for the
        // entry test.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.myTestState).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.myTestTimer).getVisibility());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() throws Exception {
        TestSession.logIn();
        // a new server knows no token that the old one issued
        Backend.stop();
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's first request meets the unknown token, and a dialog appears; the test
        // polls until it is showing.
        TestSession.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Button sure = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("确定", sure.getText().toString());
        // Confirming logs out and restarts the main screen; idling runs the click handler.
        TestSession.tap(sure);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AccountManager.getInstance().hasUserLogined());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra defaults to 0, so reading 1 shows that the restart asks for the log-in screen.
        assertEquals(1, next.getIntExtra("to_activity_type", 0));
    }

    @Test
    public void wrongCaptchaIsRefused() throws Exception {
        CaptchaLoginNewActivity login = TestSession.requestCaptcha();
        // The code the backend issued is read only to send a different one.
        String code = Backend.captcha(PHONE);
        // A 0000 code gets 1111, any other gets 0000, so the submitted code never matches.
        TestSession.submit(login, code.equals("0000") ? "1111" : "0000");
        // There is no change to poll for, so the test pauses in real time before idling the main
        // looper to run whatever the answer posted.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AccountManager.getInstance().hasUserLogined());
        // A refused code leaves the captcha screen open for another try.
        assertFalse(login.isFinishing());
    }
}
