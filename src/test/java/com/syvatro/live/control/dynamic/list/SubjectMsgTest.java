/*
 * Checks the subject feed that the main activity starts, with the backend started once for the
 * class and a logged-in session. The tasks helper picks the pager fragment whose "is_finish"
 * argument matches the wanted tab, waits until its list has task rows, and reads each one as
 * content text plus state text. The test compares the unfinished tab, then the finished tab after
 * moving the pager to page 1, against the backend's seeded homework.
 */
package com.syvatro.live.control.dynamic.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The subject feed: its first tab lists the learning tasks not yet done, its second the done ones,
 * as the backend holds the lessons' homework.
 */
@RunWith(AppTestRunner.class)
public class SubjectMsgTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The tasks that the tab's list shows, once it has loaded. */
    private static List<String> tasks(SubjectMsgActivity feed, boolean finished) throws InterruptedException {
        ListView list = null;
        for (Fragment page : feed.getSupportFragmentManager().getFragments()) {
            // When more than one fragment has a matching flag, the last one found is used.
            if (page.getArguments().getBoolean("is_finish") == finished) list = ((SubjectMsgFragment) page).listView;
        }
        // The lambda below can only capture an effectively final local, so the chosen list is
        // copied here.
        ListView shown = list;
        // The wait needs a row that holds content_text, not just any child, because rows without
        // that view are skipped below and would end the wait with no task read.
        TestSession.waitFor(() -> shown.getChildCount() > 0 && shown.findViewById(R.id.content_text) != null);
        List<String> tasks = new ArrayList<>();
        for (int i = 0; i < shown.getChildCount(); i++) {
            TextView task = shown.getChildAt(i).findViewById(R.id.content_text);
            // Each entry joins the two texts with a space, for example "有理数的运算 课后作业" and "已完成"
            // give "有理数的运算 课后作业 已完成".
            if (task != null) tasks.add(task.getText() + " " + ((TextView) shown.getChildAt(i).findViewById(R.id.state_text)).getText());
        }
        return tasks;
    }

    @Test
    public void unfinishedAndFinishedTasksAreListed() throws Exception {
        TestSession.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SubjectMsgActivity.start(main, null);
        Intent started = shadowOf(main).getNextStartedActivity();
        SubjectMsgActivity feed = Robolectric.buildActivity(SubjectMsgActivity.class, started).setup().get();

        // the English lesson's homework is open, the maths lesson's handed in
        assertEquals(List.of("Unit 1 My name's Gina 课后作业 未完成"), tasks(feed, false));
        ((ViewPager) feed.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals(List.of("有理数的运算 课后作业 已完成"), tasks(feed, true));
    }
}
