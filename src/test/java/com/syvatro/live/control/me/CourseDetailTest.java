package com.syvatro.live.control.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.domain.user.AccountManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * 我的课程 -> a course's detail: its header and lessons; the next-lesson tab of a course with no lesson under way;
 * 正在直播，进入教室 of a course with one.
 */
@RunWith(AppTestRunner.class)
public class CourseDetailTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The course detail that a touch on the course's row in 我的课程 starts. */
    private static CourseDetailActivity open(String course) throws InterruptedException {
        CourseListActivity courses = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        RecyclerView list = courses.findViewById(R.id.course_recyclerview);
        TestSession.waitFor(() -> titles(list).contains(course));
        TestSession.tap(list.getChildAt(titles(list).indexOf(course)).findViewById(R.id.title));
        Intent detail = shadowOf(courses).getNextStartedActivity();
        CourseDetailActivity screen = Robolectric.buildActivity(CourseDetailActivity.class, detail).setup().get();
        RecyclerView lessons = screen.findViewById(R.id.recycler_view);
        TestSession.waitFor(() -> titles(lessons).size() > 1);
        return screen;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            shown.add(title == null ? "" : title.getText().toString());
        }
        return shown;
    }

    @Test
    public void nextLessonTabSlidesInAndLiveLessonsBarEntersTheRoom() throws Exception {
        // 13800000003's course: its one lesson is two days away
        TestSession.submit(TestSession.requestCaptcha("13800000003"), Backend.captcha("13800000003"));
        TestSession.waitFor(() -> "10003".equals(AccountManager.getInstance().getLoginStudentId()));
        CourseDetailActivity later = open("初二物理春季一对一");
        assertEquals(List.of("初二物理春季一对一", "声现象"), titles(later.findViewById(R.id.recycler_view)).subList(0, 2));
        ViewGroup tab = later.findViewById(R.id.next_remind_layout);
        TextView time = later.findViewById(R.id.next_remind_text);
        int width = tab.getRootView().getWidth();
        int[] at = new int[2];
        // touches on its shape slide it out by the time's width and back in
        TestSession.tap(tab.getChildAt(0));
        TestSession.frames(tab);
        time.getLocationInWindow(at);
        assertTrue(at[0] >= width);
        TestSession.tap(tab.getChildAt(0));
        TestSession.frames(tab);
        time.getLocationInWindow(at);
        assertTrue(time.length() > 0 && at[0] + time.getWidth() <= width);

        AccountManager.userLogout(true);
        TestSession.logIn();
        CourseDetailActivity living = open("初一数学春季一对一");
        // the screen's own bar (each lesson row holds a view of the same id)
        View bar = ((ViewGroup) living.findViewById(R.id.title_container).getParent()).getChildAt(1);
        assertTrue(bar.getId() == R.id.living_remind_layout && bar.isShown());
        TestSession.tap(bar);
        Intent room = shadowOf(living).getNextStartedActivity();
        assertEquals(BO2ONewActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("502", room.getStringExtra("lesson_id"));
    }
}
