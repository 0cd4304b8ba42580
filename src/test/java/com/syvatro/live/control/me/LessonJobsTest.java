/*
 * Drives the lesson screens reached from the Me tab against the test backend, which the class
 * starts once before any test runs. Each test logs in, builds its activity through Robolectric and
 * waits for served data to reach the views. It then taps a control and reads the intent the
 * activity started, checking its target class and extras. The row helper finds a list row by its
 * title text, so the xiao-cloud test can address lessons by name rather than by position.
 */
package com.syvatro.live.control.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.control.demand.zboo.ZbooDemandActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/**
 * Lessons reached from the Me tab: a finished lesson's detail offers its playback and courseware;
 * the xiao-cloud list shows a finished lesson's length and enters an unfinished one's room.
 */
@RunWith(AppTestRunner.class)
public class LessonJobsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once before the first test of the class, so both tests here share the backend
        // started at this point.
        Backend.start();
    }

    /**
     * Gives the list child whose title view holds exactly the given text, skipping children
     * without a title view. Only children currently laid out are searched, so a row scrolled out
     * of the list is reported as missing.
     */
    private static View row(RecyclerView list, String title) throws InterruptedException {
        // More than one child is awaited so that the search does not run against an empty or
        // half-filled list.
        TestSession.waitFor(() -> list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.title);
            // contentEquals compares the characters of the CharSequence directly, so a styled
            // title still matches its plain text.
            if (name != null && title.contentEquals(name.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void finishedLessonOffersPlaybackAndCourseware() throws Exception {
        TestSession.logIn();
        // The detail screen is opened for lesson id 501, and its links depend on what the backend
        // serves for that id.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KeciDetailActivity.class).putExtra("key_id", 501);
        KeciDetailActivity detail = Robolectric.buildActivity(KeciDetailActivity.class, open).setup().get();
        View play = detail.findViewById(R.id.play);
        // its links work once the lesson's data has arrived
        TestSession.waitFor(() -> play.isShown() && play.hasOnClickListeners());
        assertTrue(detail.findViewById(R.id.courseware).isShown());
        TestSession.tap(play);
        // getNextStartedActivity removes the intent it returns, so the courseware tap below is
        // checked against its own intent and not the playback one.
        assertEquals(ZbooDemandActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        TestSession.tap(detail.findViewById(R.id.courseware));
        assertEquals(CoursewareActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void xiaoCloudShowsLessonLengthAndEntersTheLessonsRoom() throws Exception {
        TestSession.logIn();
        XiaoCloudActivity cloud = Robolectric.buildActivity(XiaoCloudActivity.class).setup().get();
        RecyclerView list = cloud.findViewById(R.id.recyclerview);
        // The finished lesson's row shows its total length as 共, then the minutes, then 分钟, so a
        // 60-minute lesson reads 共60分钟.
        TextView length = row(list, "有理数的运算").findViewById(R.id.total_time);
        assertEquals("共60分钟", length.getText().toString());
        // The unfinished lesson's row has the enter-room button, and its intent carries the room
        // id and the lesson id as strings, here 9502 and 502.
        TestSession.tap(row(list, "整式的加减").findViewById(R.id.enter_live_room));
        Intent room = shadowOf(cloud).getNextStartedActivity();
        assertEquals(BO2ONewActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("9502", room.getStringExtra("lessonRoomId"));
        assertEquals("502", room.getStringExtra("lesson_id"));
    }
}
