/*
 * Wraps the "lesson_list" JSON array as a list of CalendarCourseListEntity lesson records; the
 * list stays null when the key is absent because no default is set.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CalendarCourseEntity {
    @SerializedName("lesson_list")
    private ArrayList<CalendarCourseListEntity> calendarCourseListEntitys;

    public ArrayList<CalendarCourseListEntity> getCalendarCourseListEntitys() {
        return calendarCourseListEntitys;
    }

    public void setCalendarCourseListEntitys(ArrayList<CalendarCourseListEntity> calendarCourseListEntitys) {
        this.calendarCourseListEntitys = calendarCourseListEntitys;
    }
}
