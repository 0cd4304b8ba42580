/*
 * Shows a month calendar with a header for the selected day and a list of that day's courses. On
 * creation it fills the header from today, requests today's courses and requests the dates with
 * courses in the month being shown. Selecting a date refreshes the header and reloads the course
 * list, while month or view changes reload the marked dates. Course requests share a counter so
 * that only the newest reply updates the list. Each list a course reply hands to the adapter
 * starts with a blank entry, and the adapter type is set to 0 for courses, 1 for a failed request
 * and 2 for no courses.
 */
package com.syvatro.live.control.dynamic.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.params.CalendarCourseEntity;
import com.syvatro.live.params.CalendarCourseListEntity;
import com.syvatro.live.params.ScheduleEntity;
import com.syvatro.live.recyclerview.CalendarCourseAdapter;
import com.syvatro.live.util.TimeUtil;
import com.syvatro.live.util.XToast;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself for the calendar view's select, month-change and view-change callbacks, so all
 * user navigation comes back through the methods below.
 */
public class CourseCalendarActivity extends BaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnViewChangeListener {
    public static final String pageCode = "course_calendar_page";
    private CalendarView calendarView;
    private LImageRTextTitle titleView;
    private TextView dayText;
    private TextView weekText;
    private TextView yearText;
    private TextView backTodayView;
    private RecyclerView recyclerView;
    private CalendarCourseAdapter courseAdapter;
    /**
     * Incremented by every loadCourse call and captured by that call's subscriber, so a slow reply
     * for a date selected earlier cannot overwrite the list for the date selected later.
     */
    private int courseRequestId;

    /**********************
     * Title
     *********************/
    @Override
    protected String getStatisticTag() {
        return null;
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**********************
     * Statics
     *********************/
    public static void start(Context context){
        Intent intent = new Intent(context, CourseCalendarActivity.class);
        context.startActivity(intent);
    }

    /**********************
     * Init
     *********************/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XiaoTrackingUtil.addActivityPageProperty(this, pageCode);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        setContentView(R.layout.activity_course_calendar);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        titleView = (LImageRTextTitle)findViewById(R.id.title_view);
        weekText = (TextView)findViewById(R.id.week);
        dayText = (TextView)findViewById(R.id.day);
        yearText = (TextView)findViewById(R.id.year);
        backTodayView = (TextView)findViewById(R.id.back_today);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnViewChangeListener(this);
        backTodayView.setVisibility(View.GONE);
        // Zero-pads the day to two digits, so day 7 shows as "07" and day 12 stays "12"; the month
        // below is padded the same way, so month 3 makes the year label read "03." followed by the
        // year.
        String day = calendarView.getCurDay()<10?"0"+calendarView.getCurDay():""+calendarView.getCurDay();
        dayText.setText(day);
        String month = calendarView.getCurMonth()<10 ? "0"+calendarView.getCurMonth()+"" : calendarView.getCurMonth()+"";
        yearText.setText(month+"."+calendarView.getCurYear());
        // The weekday comes from TimeUtil's current week number rather than from the calendar
        // view, unlike onCalendarSelect, which uses the selected calendar's week.
        weekText.setText(TimeUtil.changeToWeek(TimeUtil.getNowWeekNum()));
        //点击“回到今天”
        backTodayView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //日历滚动到今天
                calendarView.scrollToCurrent();
            }
        });
        titleView.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // The adapter must exist before loadCourse runs, because its callbacks call setType and
        // update on courseAdapter.
        initRecyclerView();

        // The day's range is built from hour 0 and hour 24 of today, and both values are divided
        // by 1000 so the API receives seconds instead of milliseconds.
        long startTime = TimeUtil.getTimeInMillis(calendarView.getCurYear(),calendarView.getCurMonth(),calendarView.getCurDay(), 0);
        long endTime = TimeUtil.getTimeInMillis(calendarView.getCurYear(),calendarView.getCurMonth(),calendarView.getCurDay(), 24);
        loadCourse(startTime / 1000, endTime / 1000);
        loadSchedulePre();
    }

    public void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CalendarCourseAdapter(this);
        recyclerView.setAdapter(courseAdapter);
    }

    /**********************
     * 加载日历信息
     *********************/
    public void loadSchedule(long startTime,long endTime){
        // On success the schedule goes to initData, which marks the dates. Failures are ignored,
        // so the marks already on the calendar stay as they were.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getSchedule(startTime,endTime), new BaseSubscriber<ScheduleEntity>() {
            @Override
            public void onSuccess(ScheduleEntity result) {
                initData(result);
            }

            @Override
            public void onFailed(int errorNo, String errorMsg, boolean isCacheData) {
            }
        }));
    }

    /**
     * 加载当前日历显示周期加载有课程的日期
     */
    public void loadSchedulePre(){
        // The request range runs from hour 0 of the first entry to hour 24 of the last entry of
        // the calendars the view reports for the current month, in seconds, and nothing is
        // requested when that list is null.
        List<Calendar> calendarList = calendarView.getCurrentMonthCalendars();
        if (calendarList == null)
            return;
        long startTime = TimeUtil.getTimeInMillis(calendarList.get(0).getYear(),calendarList.get(0).getMonth(),calendarList.get(0).getDay(), 0);
        long endTime = TimeUtil.getTimeInMillis(calendarList.get(calendarList.size()-1).getYear(),calendarList.get(calendarList.size()-1).getMonth(),calendarList.get(calendarList.size()-1).getDay(), 24);
        loadSchedule(startTime/1000,endTime/1000);
    }

    /**
     * 加载课程信息
     * @param startTime
     * @param endTime
     */
    public void loadCourse(long startTime,long endTime){
        // Pre-increments the shared counter and keeps this call's value, so the check in each
        // callback can tell whether a newer request has started since.
        final int requestId = ++courseRequestId;
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getCourseByTime(startTime,endTime), new BaseSubscriber<CalendarCourseEntity>() {
            @Override
            public void onSuccess(CalendarCourseEntity model) {
                // A reply whose id is no longer the latest is dropped without touching the
                // adapter.
                if (requestId != courseRequestId)
                    return;
                // With no courses the adapter switches to type 2 and receives a new list holding
                // only one blank entry.
                if (model.getCalendarCourseListEntitys() == null || model.getCalendarCourseListEntitys().size() == 0){
                    courseAdapter.setType(2);
                    model.setCalendarCourseListEntitys(new ArrayList<CalendarCourseListEntity>());
                    model.getCalendarCourseListEntitys().add(0,new CalendarCourseListEntity());
                    updateCourseList(model.getCalendarCourseListEntitys());
                }else{
                    courseAdapter.setType(0);
                    // The blank entry is inserted ahead of the real courses, so a reply with 3
                    // courses gives the adapter 4 items with the courses at positions 1 to 3.
                    model.getCalendarCourseListEntitys().add(0,new CalendarCourseListEntity());
                    updateCourseList(model.getCalendarCourseListEntitys());
                }

            }

            @Override
            public void onFailed(int errorNo, String errorMsg, boolean isCacheData) {
                if (requestId != courseRequestId)
                    return;
                // On failure a toast is shown, the adapter switches to type 1 with the refresh
                // callback attached, and the list becomes a single blank entry.
                XToast.show(CourseCalendarActivity.this, R.string.local_net_error, null, 0);
                courseAdapter.setType(1);
                courseAdapter.setOnRefreshClick(refreshClickListener);
                List<CalendarCourseListEntity> list = new ArrayList<>();
                list.add(0,new CalendarCourseListEntity());
                updateCourseList(list);
            }
        }));
    }

    /**
     * Called from the adapter's refresh control after a failure. It re-requests the currently
     * selected day through loadCourse, so the retry gets a new request id like any other
     * selection.
     */
    CalendarCourseAdapter.OnRefreshClick refreshClickListener = new CalendarCourseAdapter.OnRefreshClick() {
        @Override
        public void OnClick() {
            Calendar calendar = calendarView.getSelectedCalendar();
            long startTime = TimeUtil.getTimeInMillis(calendar.getYear(),calendar.getMonth(),calendar.getDay(), 0);
            long endTime = TimeUtil.getTimeInMillis(calendar.getYear(),calendar.getMonth(),calendar.getDay(), 24);
            loadCourse(startTime / 1000, endTime / 1000);
        }
    };

    /**********************
     * Logical
     *********************/

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        XiaoTrackingUtil.addEvent("click_calendar",pageCode);
        // The back-to-today button is shown for every selected date except today.
        if (calendar.isCurrentDay())
            backTodayView.setVisibility(View.GONE);
        else
            backTodayView.setVisibility(View.VISIBLE);
        String day = calendar.getDay()<10?"0"+calendar.getDay():""+calendar.getDay();
        String month = calendar.getMonth()<10 ? "0"+calendar.getMonth()+"" : calendar.getMonth()+"";
        yearText.setText(month+"."+calendar.getYear());
        dayText.setText(day);
        weekText.setText(TimeUtil.changeToWeek(calendar.getWeek()));

        // Every selection, whether a click or a programmatic one such as scrollToCurrent, reloads
        // the course list for hour 0 to hour 24 of the selected day.
        long startTime = TimeUtil.getTimeInMillis(calendar.getYear(),calendar.getMonth(),calendar.getDay(), 0);
        long endTime = TimeUtil.getTimeInMillis(calendar.getYear(),calendar.getMonth(),calendar.getDay(), 24);
        loadCourse(startTime / 1000, endTime / 1000);
    }

    /**
     * Each schedule value is multiplied by 1000 and split by TimeUtil.getTime, with element 2 used
     * as the year, element 1 as the month and element 0 as the day. The map key is the scheme
     * calendar's toString, so two values on the same day collapse into one entry, and the finished
     * map is handed to the calendar view.
     */
    public void initData(ScheduleEntity scheduleEntity) {
        long[] scheduleList = scheduleEntity.getScheduleList();
        Map<String, Calendar> map = new HashMap<>();
        for (int i = 0;i<scheduleList.length;i++){
            int[] calArr = TimeUtil.getTime(scheduleList[i]*1000);
            // Two scheme calendars are built from the same values: one only to produce the key,
            // the other as the stored value.
            map.put(createSchemeCalendar(calArr[2], calArr[1], calArr[0], getResources().getColor(R.color.theme_blue), "课").toString(),
                    createSchemeCalendar(calArr[2], calArr[1], calArr[0], getResources().getColor(R.color.theme_blue), "课"));
        }
        calendarView.setSchemeDate(map);
    }

    public void updateCourseList(List<CalendarCourseListEntity> list) {
        courseAdapter.update(list);
    }

    /**
     * The new year and month arguments are not used; loadSchedulePre reads the range back from the
     * calendar view instead.
     */
    @Override
    public void onMonthChange(int i, int i1) {
        loadSchedulePre();
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // Switching between month and week view reloads the marks for the range the view now
        // reports.
        loadSchedulePre();
    }

    /**********************
     * Tools
     *********************/

    private Calendar createSchemeCalendar(int year, int month, int day, int color, String scheme) {
        // Builds a calendar holding only a date, a mark colour and a mark text, which is what
        // initData needs to mark course days.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(scheme);
        return calendar;
    }

}
