/*
 * Opens the course-hour packages screen under Robolectric against a local backend and checks the
 * seed's maths package row. It then taps that row, builds the detail screen from the intent it
 * started, and checks the detail's header and its first used-lesson row. A firstRow helper waits
 * for a list to bind a row containing a given view and returns that row. While the detail screen
 * is created, the test holds the Backend class lock so that the screen stays in its loading state
 * long enough to be seen.
 */
package com.syvatro.live.control.me.coursetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import backend.Backend;

/**
 * The course-hour packages: one per course, the finished lessons used, and a package's detail
 * lists the lessons that used it.
 */
@RunWith(AppTestRunner.class)
public class CourseTimeTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The first row of the list that shows the view with this id, once it has loaded. */
    private static View firstRow(RecyclerView list, int id) throws InterruptedException {
        // Any row having the view ends the wait; the loop then returns the first child that has it
        // and passes over children without it.
        TestSession.waitFor(() -> list.findViewById(id) != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) return list.getChildAt(i);
        }
        // Reached only if the matching row left the list between the wait and the loop.
        throw new AssertionError("nothing listed");
    }

    private static String text(View row, int id) {
        // The cast fails with ClassCastException if the id names a view that is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void packagesAreListedAndOneOpensItsDetail() throws Exception {
        TestSession.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CourseTimeActivity.start(main);
        CourseTimeActivity packages = Robolectric.buildActivity(CourseTimeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = packages.findViewById(R.id.recyclerview);
        // the maths course: three lessons, the first one over
        View maths = firstRow(list, R.id.goods_name);
        // The seed holds two packages; firstRow returns the maths one because it is bound first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("初一数学春季一对一", text(maths, R.id.goods_name));
        assertEquals("使用中", text(maths, R.id.status_text));
        // The counts add up: 1 used plus 2 left gives the total of 3.
        assertEquals("已上1课时，剩余2课时，共3课时", text(maths, R.id.lesson_count_text));

        // The tap starts the detail screen from the list activity, so the intent is read from that
        // activity's shadow.
        TestSession.tap(maths);
        Intent opened = shadowOf(packages).getNextStartedActivity();
        assertEquals(CourseTimeDetailActivity.class.getName(), opened.getComponent().getClassName());
        CourseTimeDetailActivity detail;
        // until the server answers (each request waits for its lock), the detail shows its loading picture
        synchronized (Backend.class) {
            detail = Robolectric.buildActivity(CourseTimeDetailActivity.class, opened).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(detail.findViewById(R.id.loading_imageview).isShown());
        }
        // Leaving the block lets the held request through; firstRow then waits for the used-lesson
        // list to bind.
        View used = firstRow(detail.findViewById(R.id.recyclerview), R.id.lesson_count_text);
        assertEquals("初一数学春季一对一", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("使用中", ((TextView) detail.findViewById(R.id.status_text)).getText().toString());
        // The row reads lesson 1, 1 used and 2 left, matching the package row's counts above.
        assertEquals("第1课时，已用1课时，剩余2课时", text(used, R.id.lesson_count_text));
    }
}
