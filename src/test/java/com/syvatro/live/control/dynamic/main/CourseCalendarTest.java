/*
 * Checks the course calendar screen after logging in, with the backend started once for the class.
 * The first test waits for the lesson adapter to hold more than its blank head row. It then binds
 * every later row through new view holders, finds a row whose subject is 英语 and checks which
 * drawable resource its flag was made from. The second test waits until some day of the shown
 * month has a scheme, then requires that one of them is "课".
 */
package com.syvatro.live.control.dynamic.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.haibin.calendarview.CalendarView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.Backend;

/**
 * The course calendar opens on today and lists today's lessons from the backend (the list's first row
 * is a blank head, so a day with lessons has more than one row, each with its subject's flag), with the month's
 * lesson days marked.
 */
@RunWith(AppTestRunner.class)
public class CourseCalendarTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void todayListsTheAccountsLessons() throws Exception {
        TestSession.logIn();
        CourseCalendarActivity calendar = Robolectric.buildActivity(CourseCalendarActivity.class).setup().get();
        RecyclerView lessons = calendar.findViewById(R.id.recyclerView);
        // The count must be above 1 because position 0 is always the blank head, so 1 would mean
        // no lesson arrived.
        TestSession.waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() > 1);
        assertTrue(lessons.getAdapter().getItemCount() > 1);
        // an English lesson's row shows the English flag
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) lessons.getAdapter();
        boolean english = false;
        // Starting at 1 skips the head row, which has no subject or flag views.
        for (int i = 1; i < adapter.getItemCount(); i++) {
            // Binding fresh holders straight from the adapter checks every row, including any that
            // the RecyclerView has not laid out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(lessons, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            View row = holder.itemView;
            if ("英语".contentEquals(((TextView) row.findViewById(R.id.subject)).getText())) {
                english = true;
                // getCreatedFromResId gives the resource the drawable was loaded from, so this
                // compares resource ids rather than drawable objects.
                assertEquals(R.drawable.subject_english, shadowOf(((ImageView) row.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId());
            }
        }
        // Fails when no row of today's list has the subject 英语.
        assertTrue(english);
    }

    @Test
    public void lessonDaysAreMarkedWhenTheCalendarOpens() throws Exception {
        TestSession.logIn();
        CourseCalendarActivity calendar = Robolectric.buildActivity(CourseCalendarActivity.class).setup().get();
        CalendarView month = calendar.findViewById(R.id.calendarView);
        // Day schemes arrive after the month is first drawn, so the wait is for any scheme at all
        // before the check below looks for "课".
        TestSession.waitFor(() -> month.getCurrentMonthCalendars().stream().anyMatch(day -> day.getScheme() != null));
        assertTrue(month.getCurrentMonthCalendars().stream().anyMatch(day -> "课".equals(day.getScheme())));
    }
}
