// Replaces com.haibin.calendarview.CalendarView (calendar view library): a week-day bar over a
// month view or a week view, whose painter classes the layout names in app:month_view and
// app:week_view. Keeps the selected day and the days marked by setSchemeDate.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range, so it never calls onCalendarOutOfRange. The library calls
         * it for a day outside its minimum and maximum range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    private final BaseView monthView;
    private final BaseView weekView;
    private Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private boolean monthMode = true;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnViewChangeListener viewListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        // The week bar always starts on Sunday with these fixed labels. The library lets the week
        // start be set to Sunday, Monday or Saturday.
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 16, 0, 16);
            weekBar.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar);
        monthView = createView(attrs, "month_view");
        weekView = createView(attrs, "week_view");
        weekView.setVisibility(GONE);
        selected = cell(java.util.Calendar.getInstance(), 0);
        update();
    }

    private BaseView createView(AttributeSet attrs, String attribute) {
        String className = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (attribute.equals(attrs.getAttributeName(i))) {
                className = attrs.getAttributeValue(i);
            }
        }
        try {
            BaseView view = (BaseView) Class.forName(className).getConstructor(Context.class)
                    .newInstance(getContext());
            view.calendarView = this;
            addView(view);
            return view;
        } catch (ReflectiveOperationException | RuntimeException e) {
            // A missing or unloadable app:month_view or app:week_view throws here. The library
            // falls back to its default month and week painters.
            throw new IllegalStateException("app:" + attribute + " must name a painter class", e);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewListener = listener;
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** The cells now shown: six weeks in month view, one in week view. */
    public List<Calendar> getCurrentMonthCalendars() {
        return (monthMode ? monthView : weekView).items;
    }

    /** Marks the days whose yyyyMMdd key is in the map with that entry's scheme and color. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates;
        selected = cell(toJava(selected), selected.getMonth());
        update();
    }

    public void scrollToCurrent() {
        select(cell(java.util.Calendar.getInstance(), 0), false);
    }

    boolean isMonthMode() {
        return monthMode;
    }

    void setMonthMode(boolean month) {
        if (monthMode == month) {
            return;
        }
        monthMode = month;
        monthView.setVisibility(month ? VISIBLE : GONE);
        weekView.setVisibility(month ? GONE : VISIBLE);
        update();
        if (viewListener != null) {
            viewListener.onViewChange(month);
        }
    }

    /** Next (1) or previous (-1) month, from its first day or today; or week, by seven days. */
    void page(int step) {
        java.util.Calendar day = toJava(selected);
        if (monthMode) {
            day.set(java.util.Calendar.DAY_OF_MONTH, 1);
            day.add(java.util.Calendar.MONTH, step);
            java.util.Calendar today = java.util.Calendar.getInstance();
            if (day.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR)
                    && day.get(java.util.Calendar.MONTH) == today.get(java.util.Calendar.MONTH)) {
                day = today;
            }
        } else {
            day.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        }
        select(cell(day, 0), false);
    }

    void select(Calendar calendar, boolean isClick) {
        boolean monthChanged = calendar.getYear() != selected.getYear()
                || calendar.getMonth() != selected.getMonth();
        selected = cell(toJava(calendar), calendar.getMonth());
        update();
        if (monthChanged && monthListener != null) {
            monthListener.onMonthChange(selected.getYear(), selected.getMonth());
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** Fills the shown view with the weeks, from Sunday, of the selected day's month or week. */
    private void update() {
        java.util.Calendar day = toJava(selected);
        if (monthMode) {
            day.set(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        day.add(java.util.Calendar.DAY_OF_MONTH, 1 - day.get(java.util.Calendar.DAY_OF_WEEK));
        BaseView view = monthMode ? monthView : weekView;
        view.items.clear();
        for (int i = 0; i < (monthMode ? 42 : 7); i++) {
            view.items.add(cell(day, selected.getMonth()));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        view.invalidate();
    }

    /** The cell for a day; month is the shown month, or 0 for the day's own month. */
    private Calendar cell(java.util.Calendar day, int month) {
        Calendar calendar = new Calendar();
        calendar.setYear(day.get(java.util.Calendar.YEAR));
        calendar.setMonth(day.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(day.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setWeek(day.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        calendar.setCurrentMonth(month == 0 || calendar.getMonth() == month);
        calendar.setCurrentDay(calendar.getYear() == getCurYear()
                && calendar.getMonth() == getCurMonth() && calendar.getDay() == getCurDay());
        Calendar scheme = schemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    private static java.util.Calendar toJava(Calendar calendar) {
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.clear();
        day.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return day;
    }
}
