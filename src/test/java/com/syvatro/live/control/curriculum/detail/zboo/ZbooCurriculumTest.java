/*
 * Logs in through TestSession, opens a curriculum's detail screen from the intent that
 * ZbooCurriculumDetailActivity.start records, and reads its lessons and header texts. It then
 * follows the intents from the playback feature to the playback list and on to the playback
 * screen, checking the extras passed along. A second test logs in another phone number and drives
 * the next-lesson reminder frame by frame to check where it sits. The helpers read rows either
 * from attached child views or from the adapter, depending on whether only on-screen rows matter.
 */
package com.syvatro.live.control.curriculum.detail.zboo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.control.demand.zboo.ZbooDemandActivity;
import com.syvatro.live.domain.user.AccountManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/**
 * A curriculum's detail: its coming lessons with the count of the finished ones, and its playback
 * feature's list, whose lesson opens its playback.
 */
@RunWith(AppTestRunner.class)
public class ZbooCurriculumTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The rows of the list that show a text with this id, once it shows one; each row by that text. */
    private static Map<String, View> rows(ViewGroup list, int id) throws InterruptedException {
        // waitFor gives up after about 15 s without failing, so if no row ever shows the id the
        // map comes back empty.
        TestSession.waitFor(() -> list.findViewById(id) != null);
        Map<String, View> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are seen, and rows are keyed by their text, so a later row
            // with the same text replaces the earlier one's view but keeps its place in the order.
            if (list.getChildAt(i).findViewById(id) != null) rows.put(text(list.getChildAt(i), id), list.getChildAt(i));
        }
        return rows;
    }

    /** The lesson names that the list's adapter shows, below the header as well as on screen. */
    private static List<String> lessonNames(ListView list) throws InterruptedException {
        // Waits until the adapter holds at least one item beyond its header and footer views, that
        // is, at least one lesson.
        TestSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        List<String> names = new ArrayList<>();
        // With one header and no footer, a count of 3 gives positions 1 and 2, the two lessons
        // expected in the first test.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time, so lessons
            // scrolled off screen are read as well.
            names.add(text(list.getAdapter().getView(i, null, list), R.id.name_textview));
        }
        return names;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheLessonsAndThePlaybackListOpensAPlayback() throws Exception {
        TestSession.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ZbooCurriculumDetailActivity.start(main, "c1", 2);
        ZbooCurriculumDetailActivity detail = Robolectric.buildActivity(ZbooCurriculumDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(List.of("第2次课 整式的加减", "第3次课 一元一次方程"), lessonNames(detail.listView));
        assertEquals("初一数学春季一对一", text(detail.headerView, R.id.curriculum_name_textview));
        assertEquals("已直播的课（ 1 ）", text(detail.headerView, R.id.over_title_text));
        assertEquals("待直播的课（ 2 ）", text(detail.headerView, R.id.list_title_text));

        // The feature row is found by its shown name, which must equal the
        // CURRICULUM_VIDEO_PLAYBACK text.
        TestSession.tap(rows(detail.headerView.findViewById(R.id.curriculum_features_rv), R.id.name)
                .get(ZbooCurriculumDetailActivity.CURRICULUM_VIDEO_PLAYBACK));
        Intent list = shadowOf(detail).getNextStartedActivity();
        assertEquals(ZbooCurriculumShortcutActivity.class.getName(), list.getComponent().getClassName());
        ZbooCurriculumShortcutActivity playbacks = Robolectric.buildActivity(ZbooCurriculumShortcutActivity.class, list).setup().get();
        Map<String, View> played = rows(playbacks.listView, R.id.name_text);
        assertEquals(List.of("第1次课 有理数的运算"), new ArrayList<>(played.keySet()));
        TestSession.tap(played.get("第1次课 有理数的运算"));
        Intent playback = shadowOf(playbacks).getNextStartedActivity();
        assertEquals(ZbooDemandActivity.class.getName(), playback.getComponent().getClassName());
        // The playback screen receives the finished lesson's id and the curriculum's name from the
        // list row.
        assertEquals("501", playback.getStringExtra("zboo_lesson_id"));
        assertEquals("初一数学春季一对一", playback.getStringExtra("course_name"));
    }

    @Test
    public void nextLessonReminderSlidesOutAndATouchOnWhatIsLeftBringsItBack() throws Exception {
        // 13800000003's curriculum: its one lesson is two days away, so the reminder shows its time
        TestSession.submit(TestSession.requestCaptcha("13800000003"), Backend.captcha("13800000003"));
        TestSession.waitFor(() -> "10003".equals(AccountManager.getInstance().getLoginStudentId()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ZbooCurriculumDetailActivity.start(main, "c4", 2);
        ZbooCurriculumDetailActivity detail = Robolectric.buildActivity(ZbooCurriculumDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(List.of("第1次课 声现象"), lessonNames(detail.listView));
        ViewGroup reminder = detail.findViewById(R.id.next_remind_layout);
        TextView time = detail.findViewById(R.id.next_remind_text);
        // The root's width is the window's width, so the text is fully off screen to the right
        // once its left edge is at or past that width.
        int width = reminder.getRootView().getWidth();
        int[] at = new int[2];
        // it slides in at 0.3 s and out at 2 s
        for (int i = 0; i < 3; i++) TestSession.frames(reminder);
        time.getLocationInWindow(at);
        assertTrue(at[0] >= width);
        TestSession.tap(reminder.getChildAt(0));
        // One more second of frames lets the reminder slide back in before its position is read.
        TestSession.frames(reminder);
        time.getLocationInWindow(at);
        // A right edge within the window's width means the text is fully back on screen.
        assertTrue(time.length() > 0 && at[0] + time.getWidth() <= width);
    }
}
