package com.syvatro.live.control.dynamic.main;

import static org.junit.Assert.assertTrue;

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
 * is a blank head, so a day with lessons has more than one row), with the month's lesson days marked.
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
        TestSession.waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getItemCount() > 1);
        assertTrue(lessons.getAdapter().getItemCount() > 1);
    }

    @Test
    public void lessonDaysAreMarkedWhenTheCalendarOpens() throws Exception {
        TestSession.logIn();
        CourseCalendarActivity calendar = Robolectric.buildActivity(CourseCalendarActivity.class).setup().get();
        CalendarView month = calendar.findViewById(R.id.calendarView);
        TestSession.waitFor(() -> month.getCurrentMonthCalendars().stream().anyMatch(day -> day.getScheme() != null));
        assertTrue(month.getCurrentMonthCalendars().stream().anyMatch(day -> "课".equals(day.getScheme())));
    }
}
