/*
 * Shows the lesson list of one course and reloads it from the curriculum API on every resume, on
 * pull-to-refresh and on an RxBus refresh event. loadCourseDetail adds year and time headers to
 * the lessons and marks the last lesson with status 3. It then pads the list with a copy of the
 * first lesson at both ends and passes it to updateData, which fills the adapter and scrolls only
 * on the first update. Lessons with a positive countdown tick once a second on a Timer thread,
 * which posts row refreshes to the UI thread; startCountdown and stopTimeLockTimer share the timer
 * fields under the activity's lock. A banner either opens a live lesson or shows the next lesson
 * time and slides on tap, while scrolling fades the title bar to white.
 */
package com.syvatro.live.control.me;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.CenterLayoutManager;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.curriculum.mine.CourseDetailListParams;
import com.syvatro.live.domain.curriculum.mine.CourseListParams;
import com.syvatro.live.recyclerview.CourseDetailAdapter;
import com.syvatro.live.recyclerview.base.OnItemClickListener;
import com.syvatro.live.util.TimeUtil;
import com.syvatro.live.util.ViewUtil;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CourseDetailActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleText;
    private FrameLayout titleContainer;
    private RecyclerView recyclerView;
    private ImageView gifLeft;
    private ImageView gifRight;
    private TextView nextRemindText;
    private GifTipsView tipsView;
    private LinearLayout nextRemindLayout,livingRemindLayout;
    private CourseDetailAdapter adapter;
    private CourseListParams courseParams;
    /**
     * countdownTimer and countdownTask are created together by startCountdown and cleared together
     * by stopTimeLockTimer; both methods and the task's own stop check synchronize on this
     * activity.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private RefreshLayout refreshLayout;
    private List<CourseListParams> courseParamsList = new ArrayList<>();
    // 待授课标识
    private int beforeCourseIndex=-1;
    private boolean autoRemind = true;
    // 是否是第一次更新列表
    private boolean firstUpdate=true;
    // 下次开课提示条宽度
    private float slideWidth;
    /**
     * Raw lessons from the last successful load, without padding; it stays null until the first
     * success, and the live-room click handler searches it.
     */
    private List<CourseDetailListParams> lessonList;
    private boolean remindMeasured = false;
    /**
     * 1 means nextRemindLayout rests at translation 0, 2 means it rests shifted by slideWidth, and
     * 3 means a slide is running.
     */
    private int remindState = 1;
    private boolean nextRemindSuppressed;
    private Animator.AnimatorListener slideListener;
    private CenterLayoutManager layoutManager;
    /**
     * The list last passed to updateData, padded or placeholder; the countdown task reads and
     * changes its items from the timer thread.
     */
    private List<CourseDetailListParams> displayedList;
    protected static final int PAGE_PLAYBACK= 0x00;
    protected static final int PAGE_CLASSROOM_EXERCISE=0x01;
    protected static final int PAGE_AFTER_CLASS_HOMEWORK=0x02;
    protected static final int PAGE_REPORT=0x03;

    /**
     * Unlike the pull-to-refresh path, this shows the loading overlay first, and
     * applyNextRemindLayout, showEmptyState or showErrorState hides it again when the request
     * ends.
     */
    private void onRefreshEvent(RxEvents.RefreshEvent event){
        showLoading();
        loadCourseDetail(courseParams.getCourseId());
    }

    private void loadCourseDetail(String courseId) {
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService()
                .getO2oCurriculumApi().getCourseDetailList(courseId), new BaseSubscriber<List<CourseDetailListParams>>() {
            @Override
            public void onSuccess(List<CourseDetailListParams> data) {
                // The running countdown is stopped before new items replace the old ones, so
                // startCountdown below always builds a fresh Timer and task instead of scheduling
                // a live one again.
                stopTimeLockTimer();
                refreshLayout.finishRefresh();
                lessonList = data;
                if (lessonList != null && lessonList.size() != 0) {
                    boolean needCountdown = false;
                    // yearStr and timeStr hold the previous lesson's labels, so a header is only
                    // set where the value changes. Example: years Y, Y, Z with times T, U, U give
                    // the first lesson year Y and time T, the second only time U, and the third
                    // year Z and time U, because a new year always repeats the time.
                    String yearStr = "";
                    String timeStr = "";
                    // Becomes true when any lesson has status 2 or is already in preparation,
                    // which switches the banner to the live variant.
                    boolean liveRemind = false;
                    int i = 0;
                    beforeCourseIndex = -1;
                    for (CourseDetailListParams courseDetailListParams : lessonList) {
                        String year = TimeUtil.getSingleYear(courseDetailListParams.getLessonStartAt() * 1000l);
                        String time = TimeUtil.getKeciTime(courseDetailListParams.getLessonStartAt() * 1000l);
                        if (!yearStr.equals(year)) {
                            courseDetailListParams.year = year;
                            courseDetailListParams.time = time;
                            yearStr = year;
                            timeStr = time;
                        } else if (!timeStr.equals(time)) {
                            courseDetailListParams.time = time;
                            timeStr = time;
                        }
                        if (courseDetailListParams.getLessonStatus() == 2 || courseDetailListParams.isPrepare()) {
                            liveRemind = true;
                        }
                        if (courseDetailListParams.getLessonStatus() == 3) {
                            // Index into lessonList, not into the padded display list. When
                            // several lessons have status 3, the last one wins. It is reset to -1
                            // before the loop.
                            beforeCourseIndex = i;
                        }
                        i++;
                    }
                    List<CourseDetailListParams> courseDetailList = new ArrayList<>();
                    if (beforeCourseIndex>=0){
                        lessonList.get(beforeCourseIndex).setIsBeforeCourse(true);
                    }
                    // Only lessons not yet in preparation that have a positive countdown start
                    // ticking; lessons already in preparation keep their countdown value
                    // unchanged.
                    for (CourseDetailListParams e : lessonList) {
                        if (!e.isPrepare()) {
                            if (e.countdown > 0) {
                                e.setNeedCountDown(true);
                                needCountdown = true;
                            }
                        }
                        courseDetailList.add(e);
                    }
                    // The first lesson object is appended and then inserted at the front, so
                    // lessons A, B, C become A, A, B, C, A, and all three A entries are one
                    // instance. Without the countdown task's skip of the first and last index, A
                    // would be decremented three times per tick.
                    courseDetailList.add(courseDetailList.get(0));
                    courseDetailList.add(0,courseDetailList.get(0));
                    // Type 1 is used for real data, 2 for an empty result and 3 for a failed load;
                    // both non-data cases show two blank placeholder items.
                    adapter.setType(1);
                    updateData(courseDetailList);
                    if (needCountdown) {
                        startCountdown();
                    }
                    applyNextRemindLayout(liveRemind);
                } else {
                    List<CourseDetailListParams> courseDetailList = new ArrayList<>();
                    courseDetailList.add(new CourseDetailListParams());
                    courseDetailList.add(new CourseDetailListParams());
                    adapter.setType(2);
                    // With index 0, the first updateData call scrolls to the top row when the
                    // first load returns nothing.
                    beforeCourseIndex = 0;
                    showEmptyState();
                    updateData(courseDetailList);
                }
            }

            @Override
            public void onFailed(int code, String msg, boolean finalRetry) {
                // A failure ends the refresh spinner but, unlike success, leaves any running
                // countdown and lessonList as they were.
                refreshLayout.finishRefresh();
                List<CourseDetailListParams> courseDetailList = new ArrayList<>();
                courseDetailList.add(new CourseDetailListParams());
                courseDetailList.add(new CourseDetailListParams());
                beforeCourseIndex = 0;
                adapter.setType(3);
                showErrorState();
                updateData(courseDetailList);
            }
        }));
    }

    /**
     * Runs a 200 ms translation of nextRemindLayout: position 1 moves it from slideWidth to 0,
     * position 2 from 0 to slideWidth, and any other position only replaces the listener without
     * animating. remindState is 3 while the slide runs and becomes 1 or 2 when it ends.
     */
    private void slideNextRemind(final int position) {
        slideListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (position == 1) {
                    remindState = 1;
                } else if (position == 2) {
                    remindState = 2;
                } else {
                    remindState = 3;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
                remindState = 3;
            }
        };
        if (position == 1) {
            nextRemindLayout.setTranslationX(slideWidth);
            nextRemindLayout.animate().translationX(0.0f).setDuration(200l).setListener(slideListener).start();
        } else if (position == 2) {
            nextRemindLayout.setTranslationX(0.0f);
            nextRemindLayout.animate().translationX(slideWidth).setDuration(200l).setListener(slideListener).start();
        }
    }

    private void showEmptyState() {
        nextRemindLayout.setVisibility(View.GONE);
        tipsView.hide();
        // Pending requests are cancelled here, which showErrorState does not do.
        cancleAllRetrofitSubscriber();
    }

    private void showErrorState() {
        nextRemindLayout.setVisibility(View.GONE);
        tipsView.hide();
    }

    private void showLoading() {
        tipsView.showLoading(R.drawable.tips_timu_gif, "");
    }

    private void applyNextRemindLayout(boolean liveRemind) {
        initNextRemindLayout(liveRemind);
        tipsView.hide();
    }

    /**
     * Reuses the timer and task fields when they are already set. Scheduling a task that is
     * already scheduled, or on a cancelled Timer, throws IllegalStateException, and the catch
     * turns that into a full stop.
     */
    private synchronized void startCountdown() {
        try {
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }
            if (countdownTask == null) {
                countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        // index为0或最后一个不参与倒计时
                        int count=0;
                        for (int index = 0; index < displayedList.size(); index++) {
                            if (index==0 || index ==displayedList.size()-1){
                                continue;
                            }
                            CourseDetailListParams e = displayedList.get(index);
                            if (e.isNeedCountDown()) {
                                // count holds the number of items still counting at the start of
                                // this tick.
                                count++;
                                long countdown = e.getCountdown();
                                countdown = countdown - 1;
                                // A countdown of 2 reads 1 after the first tick and 0 after the
                                // second, when the lesson switches to prepare and stops counting;
                                // the tick after that finds count 0 and stops the timer.
                                if (countdown <= 0) {
                                    e.setCountdown(0);
                                    e.setNeedCountDown(false);
                                    e.setPrepare(true);
                                } else {
                                    e.setCountdown(countdown);
                                }
                                // Each changed row is redrawn on the UI thread because this run
                                // method executes on the Timer's background thread.
                                int finalIndex = index;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.notifyItemChanged(finalIndex);
                                    }
                                });
                            }
                        }
                        if (count==0) {
                            synchronized (CourseDetailActivity.this) {
                                // The identity check stops a task that a newer startCountdown has
                                // already replaced from stopping the newer timer.
                                if (countdownTask == this) {
                                    stopTimeLockTimer();
                                }
                            }
                        }
                    }
                };
            }
            if (countdownTimer != null && countdownTask != null) {
                countdownTimer.schedule(countdownTask, 0l, 1000l);
            }
        }catch (Exception e){
            e.printStackTrace();
            stopTimeLockTimer();
        }
    }

    /**
     * The course travels as a parcelable extra under "course", which onCreate reads back with
     * getParcelableExtra.
     */
    public static void start(Context context,CourseListParams courseListParams){
        Intent intent = new Intent(context,CourseDetailActivity.class);
        intent.putExtra("course",courseListParams);
        context.startActivity(intent);
    }

    /**
     * Keeps the RGB channels and scales only alpha, truncating toward zero: Color.WHITE with
     * fraction 0.5 gives alpha 127 (255 × 0.5 = 127.5), so 0x7FFFFFFF.
     */
    public int changeAlpha(int sourceColor, float fraction) {
        int red = Color.red(sourceColor);
        int green = Color.green(sourceColor);
        int blue = Color.blue(sourceColor);
        int alpha = (int) (Color.alpha(sourceColor) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Estimates the vertical scroll as the first visible position times that row's height minus
     * its top, which is exact only when all rows share one height. Example: position 2, height 300
     * px and top -50 give 2 × 300 + 50 = 650.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * For a live lesson, only livingRemindLayout is shown. Otherwise nextRemindLayout's final
     * visibility depends only on whether the next lesson time is nonzero, and its text width is
     * measured before drawing to set slideWidth.
     */
    public void initNextRemindLayout(boolean liveRemind) {
        if (liveRemind){
            nextRemindLayout.setVisibility(View.GONE);
            livingRemindLayout.setVisibility(View.VISIBLE);
            // This global layout listener does nothing except remove itself once the layout has a
            // positive width.
            livingRemindLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (livingRemindLayout.getWidth()>0){
                        livingRemindLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }else{
            livingRemindLayout.setVisibility(View.GONE);
            if (!nextRemindSuppressed) {
                nextRemindLayout.setVisibility(View.VISIBLE);
            }
            if (courseParams.getNextLessonTime()==0){
                nextRemindLayout.setVisibility(View.GONE);
            }else{
                nextRemindLayout.setVisibility(View.VISIBLE);
            }
            // The next lesson time is treated as seconds and passed on as milliseconds.
            nextRemindText.setText(TimeUtil.getCourseListTime(courseParams.getNextLessonTime()*1000));
            // Clearing the flag lets the pre-draw listener below measure again after each load.
            remindMeasured = false;
            nextRemindLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself on its first call, so it measures once per
                    // registration. It takes the text's measured width, or
                    // ViewUtil.unDisplayViewSize when that width is 0, shifts the banner by it and
                    // sets remindState to 2. It returns false, cancelling the current draw, only
                    // if a measurement had already been made.
                    nextRemindLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (!remindMeasured) {
                        slideWidth = nextRemindText.getMeasuredWidth();
                        if (slideWidth == 0) {
                            int[] viewSize = ViewUtil.unDisplayViewSize(nextRemindText);
                            slideWidth = viewSize[0];
                        }
                        nextRemindLayout.setTranslationX(slideWidth);
                        remindState = 2;
                        remindMeasured = true;
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public void initRecyclerView() {
        // Kept in a field because updateData calls its smoothScrollToPosition.
        layoutManager = new CenterLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new CourseDetailAdapter(this,courseParams);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener<CourseDetailListParams>() {
            @Override
            public void onItemClick(CourseDetailListParams item, int position) {
                // Tapping any row, including the padded copies at both ends, opens
                // KeciDetailActivity with that item's lesson id.
                KeciDetailActivity.start(CourseDetailActivity.this,item.getLessonId());
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XiaoTrackingUtil.addActivityPageProperty(this,"course_detail_page");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        // courseParams is null when the extra is missing, and onResume loads only when it is
        // non-null.
        courseParams = getIntent().getParcelableExtra("course");
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        gifLeft = (ImageView)findViewById(R.id.gif_left);
        gifRight = (ImageView)findViewById(R.id.gif_right);
        nextRemindText = (TextView)findViewById(R.id.next_remind_text);
        livingRemindLayout = (LinearLayout)findViewById(R.id.living_remind_layout);
        nextRemindLayout = (LinearLayout)findViewById(R.id.next_remind_layout);
        tipsView = (GifTipsView)findViewById(R.id.gif_tips_view);
        backButton = (ImageView)findViewById(R.id.back);
        titleText = (TextView)findViewById(R.id.title);
        titleContainer = (FrameLayout) findViewById(R.id.title_container);
        // slideWidth is still 0 here, so this slide leaves the banner in place and only sets
        // remindState to 1 when it ends.
        slideNextRemind(1);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads without the loading overlay; finishRefresh in onSuccess
                // or onFailed ends the spinner.
                loadCourseDetail(courseParams.getCourseId());
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every 100 px of estimated scroll adds 1.0 to newAlpha. Past 50 px the title
                // switches to the dark back icon and the course name, and the white background
                // reaches full opacity at 100 px; 30 px, for example, gives alpha 0.3 with the
                // white icon and the default title.
                float newAlpha=getScollYDistance() / 100f;
                if(newAlpha>0.5){
                    backButton.setImageResource(R.drawable.icon_back_black);
                    titleText.setText(courseParams.getCourseName());
                    titleText.setTextColor(getResources().getColor(R.color.font_color_333333));
                }else{
                    backButton.setImageResource(R.drawable.icon_back_white);
                    titleText.setTextColor(getResources().getColor(R.color.white));
                    titleText.setText("课次列表");
                }
                float alpha = newAlpha>1? 1 :newAlpha;
                int newColor = changeAlpha(Color.WHITE, alpha);
                titleContainer.setBackgroundColor(newColor);
            }
        });
        initRecyclerView();
        showLoading();
        GlideLoader.get(this).displayImage(R.drawable.gif_living_left,gifLeft,GlideLoader.DEFAULT_OPTIONS_GIF);
        GlideLoader.get(this).displayImage(R.drawable.gif_living_right,gifRight,GlideLoader.DEFAULT_OPTIONS_GIF);
        nextRemindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                autoRemind = false;
                // Taps while remindState is 3, during a slide, start nothing.
                if (remindState == 2) {
                    slideNextRemind(1);
                } else if (remindState == 1) {
                    slideNextRemind(2);
                }
            }
        });
        livingRemindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the room of the first lesson whose status is 2 or 4 and passes the lesson
                // id as both of the last two arguments.
                for (CourseDetailListParams details:lessonList) {
                    if (details.getLessonStatus()==2||details.getLessonStatus()==4) {
                        XiaoTrackingUtil.addEvent("enter_living_room","course_detail_page");
                        BO2ONewActivity.start(CourseDetailActivity.this, details.getRoomId() + "", details.getLessonId() + "", details.getLessonId() + "");
                        break;
                    }
                }

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here ends its background thread, so it no longer posts row updates
        // after the activity is gone.
        stopTimeLockTimer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the list, which also makes the first load after onCreate; the list
        // only scrolls by itself on that first load.
        if (courseParams!=null){
            loadCourseDetail(courseParams.getCourseId());
        }
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // Each RxEvents.RefreshEvent received reloads the list with the loading overlay through
        // onRefreshEvent.
        registerEvent(RxEvents.RefreshEvent.class, refreshEvent -> onRefreshEvent(refreshEvent));
    }

    /**
     * Cancels and clears both fields so the next startCountdown creates a new Timer, because a
     * cancelled Timer cannot schedule again.
     */
    public synchronized void stopTimeLockTimer() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (null != countdownTask) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * Only the very first call scrolls, to beforeCourseIndex when it is non-negative, and later
     * reloads keep the scroll position. Because this is the first call and not the first
     * successful one, an empty or failed first load with index 0 uses up the scroll.
     */
    public void updateData(List<CourseDetailListParams> list) {
        displayedList = list;
        adapter.update(list);
        if (firstUpdate){
            if (beforeCourseIndex>=0){
                layoutManager.smoothScrollToPosition(recyclerView,new RecyclerView.State(),beforeCourseIndex);
            }
            firstUpdate = false;
        }
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }
}
