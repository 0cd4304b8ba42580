/*
 * Shows the detail page for one lesson, whose id comes from the launching intent. The page is
 * fetched from the server on every resume, then drawn by bindDetail, which also wires every click
 * handler. While the lesson has not started and has a positive countdown, a Timer thread lowers
 * the shared keciDetail.countdown once per second and posts a redraw to the UI thread. When the
 * countdown reaches zero, the lesson is flagged as prepared and the timer shuts itself down. The
 * loading, error and content views are switched by showLoading, showNetError and showContent, and
 * the pull-to-refresh gesture runs the same fetch.
 */
package com.syvatro.live.control.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.activity.H5WebViewActivity;
import com.syvatro.live.common.activity.WebActivity;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.control.demand.zboo.ZbooDemandActivity;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.others.ImagesPreviewHorizontalActivity;
import com.syvatro.live.control.timu.tiku.result.TimuTikuAnswerResultActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.params.CourseWare;
import com.syvatro.live.params.KeciDetail;
import com.syvatro.live.params.NoteEntity;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.TimeUtil;
import com.syvatro.live.util.XToast;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KeciDetailActivity extends BaseActivity {

    private LImageRTextTitle titleBar;
    private TextView titleText, subTitleText, coursewareText,
            classNoteText, classPraticsText, wrongTitleText,
            playText, uploadingText,
            liveStatusText, waitToStartText, homeworkStatusText, fabuText, reviewText;
    private ImageView gifLeft, gifRight, gifLeft1, gifRight1, arrowView;
    private View homeworkContainer, reportContainer, reviewContainer, contentContainer, livingRemindLayout;
    private LinearLayout liveContainer;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;
    private RefreshLayout refreshLayout;
    private GlideLoader glideLoader;
    /**
     * Lesson id read from the intent in onCreate; it builds detailUrl and is also the id sent when
     * notes are requested.
     */
    private long keciId;
    /**
     * Built once in onCreate and reused by onResume, the refresh gesture and the error-screen
     * retry button.
     */
    private String detailUrl;
    /**
     * Latest detail from the server. The countdown task and the event handler change it in place,
     * and every click handler reads it at click time, so clicks follow the newest state.
     */
    private KeciDetail keciDetail;

    /**
     * The id goes in as an int extra and onCreate reads it back with getIntExtra under the same
     * key, so the key and the type must match on both sides.
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, KeciDetailActivity.class);
        intent.putExtra("key_id", id);
        context.startActivity(intent);
    }

    @Override
    protected String getStatisticTag() {
        return null;
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        XiaoTrackingUtil.addActivityPageProperty(this,"lesson_detail_page");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keci_detail);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        glideLoader = GlideLoader.get(this);
        // A missing extra falls back to 0, and the detail URL then ends in "/0".
        keciId = getIntent().getIntExtra("key_id", 0);
        KLog.d("KeciDetailActivity", "keci_id->" + keciId);
        initView();
        // The URL is built only after initView, and nothing is fetched here. onResume always runs
        // after onCreate and makes the first request, while the loading animation covers the gap.
        detailUrl = XinghuoLineUrls.getXinghuoLineRootUrl() + "eagle/api/v2.0/lesson/detail/" + keciId;
        showLoading();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here keeps its background thread from posting bindDetail onto views
        // of a destroyed activity.
        stopTimeLockTimer();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on pages opened from here, such as a
        // submitted homework or new notes.
        loadDetail(detailUrl);
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // Handler for the event raised after after-class homework is submitted.
        registerEvent(RxEvents.AfterClassSubmitEvent.class, event -> onAfterClassSubmit(event));
    }

    /**
     * Sets homework to 2 locally so the label and the homework click handler switch to the grading
     * state at once. The next onResume reload then replaces this value with the server's.
     */
    private void onAfterClassSubmit(RxEvents.AfterClassSubmitEvent event) throws Exception {
        // Code 2 matches the "grading" branch both in bindDetail and in the homework click
        // handler.
        keciDetail.homework = 2;
        homeworkStatusText.setTextColor(getResources().getColor(R.color.font_color_666666));
        homeworkStatusText.setText("批改中");
    }

    private void loadDetail(String detailUrl) {
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService()
                        .getO2oCurriculumApi().getKeciDetail(detailUrl),
                new BaseSubscriber<KeciDetail>() {
                    @Override
                    public void onSuccess(KeciDetail keciDetail) {
                        // Any running countdown is stopped before the new detail is stored.
                        // startCountdownTimer then builds a fresh Timer and task, because a
                        // cancelled Timer cannot schedule again and a TimerTask cannot be
                        // scheduled twice.
                        stopTimeLockTimer();
                        KeciDetailActivity.this.keciDetail = keciDetail;
                        bindDetail(keciDetail);
                        // The countdown runs only for a lesson that is not yet prepared and has
                        // seconds left. For example, isPrepare false with countdown 90 starts the
                        // timer, while countdown 0 just draws the waiting state.
                        if (!keciDetail.isPrepare && keciDetail.countdown > 0) {
                            startCountdownTimer();
                        }
                        showContent();
                    }

                    @Override
                    public void onFailed(int errorCode, String message, boolean isNetError) {
                        // Every failure, network or server, shows the same error screen with a
                        // retry button.
                        showNetError();
                    }
                }));
    }

    private void showNetError() {
        // Ends the pull-to-refresh animation if a refresh started this load.
        refreshLayout.finishRefresh();
        commonTipsView.setVisibility(View.VISIBLE);
        gifTipsView.hide();
        contentContainer.setVisibility(View.GONE);
        commonTipsView.setData(R.drawable.bg_no_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
        // The listener is set again on each error, so the retry always reuses the current
        // detailUrl.
        commonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLoading();
                loadDetail(detailUrl);
            }
        });
    }

    private void showLoading() {
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, "");
    }

    /**
     * Ends any refresh animation, hides both tip views and shows the page body.
     */
    private void showContent() {
        refreshLayout.finishRefresh();
        commonTipsView.setVisibility(View.GONE);
        gifTipsView.hide();
        contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The countdown task and its timer are created lazily in startCountdownTimer and are cleared
     * together by stopTimeLockTimer.
     */
    private TimerTask countdownTask;
    private Timer countdownTimer;
    private void startCountdownTimer() {
        try {
            // Both objects are created only when null. That relies on stopTimeLockTimer having
            // nulled them, which loadDetail does before each call.
            if (countdownTimer == null)
                countdownTimer = new Timer();
            if (countdownTask == null) {
                countdownTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs on the Timer thread and reads the activity field
                        // keciDetail, not a copy. Views are never touched here: every redraw is
                        // posted through runOnUiThread.
                        long number = keciDetail.countdown - 1;
                        // At zero the lesson flips to prepared, so bindDetail's default branch
                        // shows the live-class entry. For example, with countdown 1 the next tick
                        // computes 0 and enters this branch.
                        if (number <= 0) {
                            keciDetail.countdown = 0;
                            keciDetail.isPrepare = true;

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bindDetail(keciDetail);
                                }
                            });

                            // Cancelling the task stops further ticks right away. The Timer itself
                            // is released later on the UI thread.
                            cancel();
                            final TimerTask self = this;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only stop the timer if this task is still the current one. A
                                    // reload may already have replaced it with a new task, and
                                    // that task must keep running.
                                    if (countdownTask == self) {
                                        stopTimeLockTimer();
                                    }
                                }
                            });
                        } else {
                            // Counting down, for example 90 becomes 89. The redraw shows the
                            // remaining time through TimeUtil.generateTime.
                            keciDetail.countdown = number;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    bindDetail(keciDetail);
                                }
                            });
                        }

                    }
                };
            }
            if (countdownTimer != null && countdownTask != null)
                countdownTimer.schedule(countdownTask, 0, 1000);
        } catch (Exception e) {
            // If scheduling throws, for example on a task that is already scheduled, both objects
            // are cleared so the next call starts clean.
            e.printStackTrace();
            stopTimeLockTimer();
        }
    }

    /**
     * 绑定数据
     */
    private void bindDetail(KeciDetail keciDetail) {
        glideLoader.displayImage(R.drawable.gif_living_left, gifLeft1, GlideLoader.DEFAULT_OPTIONS_GIF);
        glideLoader.displayImage(R.drawable.gif_living_right, gifRight1, GlideLoader.DEFAULT_OPTIONS_GIF);
        // 课次名称
        if (TextUtils.isEmpty(keciDetail.name)){
            titleText.setText("暂无课次名称");
        }else {
            titleText.setText(keciDetail.name);
        }

        // 日期+老师
        subTitleText.setText(TimeUtil.getKeciTime(keciDetail.startAt * 1000L, keciDetail.endAt * 1000L) + "  |  "
                + keciDetail.lecturerName + "老师");

        // 课件
        List<CourseWare> courseData = keciDetail.courseWare;
        if (courseData != null && !courseData.isEmpty()) {
            coursewareText.setVisibility(View.VISIBLE);
        } else {
            coursewareText.setVisibility(View.GONE);
        }

        // 课堂练习
        if (keciDetail.classwork > 0) {
            classPraticsText.setVisibility(View.VISIBLE);
        } else {
            classPraticsText.setVisibility(View.GONE);
        }

        // 课堂笔记
        if (keciDetail.note <= 0) {
            classNoteText.setVisibility(View.GONE);
        } else {
            classNoteText.setVisibility(View.VISIBLE);
            classNoteText.setText("课堂笔记(" + keciDetail.note + ")");
        }

        // 错题复习
        KeciDetail.WrongTitle wrongTitle = keciDetail.wrongTitle;
        // wrongTitle is read without a null check, so the response is expected to always include
        // it.
        if (wrongTitle.total > 0) {
            // If some wrong answers are not yet mastered, the label asks for review; otherwise it
            // only offers to view them. The click handler uses the same test to choose practise or
            // view mode.
            if (wrongTitle.notMastered > 0) {
                wrongTitleText.setText("复习错题");
            } else {
                wrongTitleText.setText("查看错题");
            }
            wrongTitleText.setVisibility(View.VISIBLE);
        } else {
            wrongTitleText.setVisibility(View.GONE);
        }

        //课堂报告
        if (TextUtils.isEmpty(keciDetail.evaluate)) {
            fabuText.setTextColor(getResources().getColor(R.color.color_cccccc));
            fabuText.setText("未发布");
        } else {
            fabuText.setTextColor(getResources().getColor(R.color.font_color_666666));
            fabuText.setText("已发布");
        }

        //课后练习
        if (keciDetail.homework == 1){
            homeworkStatusText.setTextColor(Color.parseColor("#FFFF9C2E"));
            homeworkStatusText.setText("未完成");
        }else if (keciDetail.homework == 2){
            homeworkStatusText.setTextColor(getResources().getColor(R.color.font_color_666666));
            homeworkStatusText.setText("批改中");
        }else if (keciDetail.homework == 3) {
            homeworkStatusText.setTextColor(getResources().getColor(R.color.font_color_666666));
            homeworkStatusText.setText("已完成");
        }else {
            homeworkStatusText.setTextColor(getResources().getColor(R.color.color_cccccc));
            homeworkStatusText.setText("未布置");
        }

        //课堂回看
        switch (keciDetail.broadcast) {
            default:
                liveContainer.setVisibility(View.GONE);
                // Prepared lessons draw exactly like case 2, so a countdown that reaches zero
                // turns into the live entry without a reload.
                if (keciDetail.isPrepare) {
                    livingRemindLayout.setVisibility(View.VISIBLE);
                    glideLoader.displayImage(R.drawable.loading, gifLeft, GlideLoader.DEFAULT_OPTIONS_GIF);
                    glideLoader.displayImage(R.drawable.loading, gifRight, GlideLoader.DEFAULT_OPTIONS_GIF);
                    liveStatusText.setText("正在直播");
                    reviewText.setText("直播课堂");
                    playText.setVisibility(View.GONE);
                    uploadingText.setVisibility(View.GONE);
                    waitToStartText.setVisibility(View.GONE);
                    arrowView.setVisibility(View.VISIBLE);
                    liveContainer.setVisibility(View.VISIBLE);
                } else {
                    // No countdown left and not prepared: a grey waiting label with the arrow
                    // shown.
                    if (keciDetail.countdown <= 0) {
                        livingRemindLayout.setVisibility(View.GONE);
                        playText.setVisibility(View.GONE);
                        uploadingText.setVisibility(View.GONE);
                        waitToStartText.setVisibility(View.VISIBLE);
                        arrowView.setVisibility(View.VISIBLE);
                        reviewText.setText("直播课堂");
                        waitToStartText.setText("待上课");
                        waitToStartText.setTextColor(waitToStartText.getResources().getColor(R.color.color_cccccc));
                    } else {
                        reviewText.setText("直播课堂");
                        livingRemindLayout.setVisibility(View.GONE);
                        playText.setVisibility(View.GONE);
                        uploadingText.setVisibility(View.GONE);
                        waitToStartText.setVisibility(View.VISIBLE);
                        arrowView.setVisibility(View.GONE);
                        waitToStartText.setText(TimeUtil.generateTime(keciDetail.countdown * 1000L));
                        waitToStartText.setTextColor(waitToStartText.getResources().getColor(R.color.theme_color));
                    }
                }
                break;
            case 2:
                livingRemindLayout.setVisibility(View.VISIBLE);
                glideLoader.displayImage(R.drawable.loading, gifLeft, GlideLoader.DEFAULT_OPTIONS_GIF);
                glideLoader.displayImage(R.drawable.loading, gifRight, GlideLoader.DEFAULT_OPTIONS_GIF);
                liveStatusText.setText("正在直播");
                reviewText.setText("直播课堂");
                playText.setVisibility(View.GONE);
                uploadingText.setVisibility(View.GONE);
                waitToStartText.setVisibility(View.GONE);
                arrowView.setVisibility(View.VISIBLE);
                liveContainer.setVisibility(View.VISIBLE);
                break;
            case 3:
                reviewText.setText("课堂回看");
                liveContainer.setVisibility(View.GONE);
                // With a recording available, the play button is shown. Without one, an uploading
                // label and the arrow are shown instead.
                if (keciDetail.hasPlayback) {
                    livingRemindLayout.setVisibility(View.GONE);
                    playText.setVisibility(View.VISIBLE);
                    uploadingText.setVisibility(View.GONE);
                    waitToStartText.setVisibility(View.GONE);
                    arrowView.setVisibility(View.GONE);
                } else {
                    livingRemindLayout.setVisibility(View.GONE);
                    playText.setVisibility(View.GONE);
                    uploadingText.setVisibility(View.VISIBLE);
                    waitToStartText.setVisibility(View.GONE);
                    arrowView.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Runs after every redraw, so the handlers are replaced about once a second while the
        // countdown runs. They read keciDetail only when clicked.
        initListener();
    }

    /**
     * Looks up every view once and sets the refresh listener. It must run before anything touches
     * these fields, and onCreate calls it right after setContentView.
     */
    private void initView() {

        titleBar = findViewById(R.id.title_view);
        titleText = findViewById(R.id.title);
        subTitleText = findViewById(R.id.sub_title);
        coursewareText = findViewById(R.id.courseware);
        classNoteText = findViewById(R.id.class_note);
        classPraticsText = findViewById(R.id.class_pratics);
        wrongTitleText = findViewById(R.id.wrong_title);

        playText = findViewById(R.id.play);
        uploadingText = findViewById(R.id.uploading);
        livingRemindLayout = findViewById(R.id.living_remind_layout);
        gifLeft = (ImageView) findViewById(R.id.gif_left);
        gifRight = findViewById(R.id.gif_right);
        liveStatusText = findViewById(R.id.live_status);
        waitToStartText = findViewById(R.id.wait_to_start);
        arrowView = findViewById(R.id.arrow);
        homeworkStatusText = findViewById(R.id.homework_status);
        fabuText = findViewById(R.id.fabu);
        reviewText = findViewById(R.id.review);

        liveContainer = findViewById(R.id.live_container);
        gifLeft1 = (ImageView) findViewById(R.id.gif_left1);
        gifRight1 = findViewById(R.id.gif_right1);

        homeworkContainer = findViewById(R.id.homework_container);
        reportContainer = findViewById(R.id.report_container);
        reviewContainer = findViewById(R.id.review_container);

        contentContainer = findViewById(R.id.content_container);

        commonTipsView = findViewById(R.id.common_tips_view);
        gifTipsView = findViewById(R.id.gif_tips_view);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only a logged-in user triggers a reload. Otherwise the spinner is simply stopped
                // so it does not hang.
                if (AccountManager.getInstance().hasUserLogined()) {
                    loadDetail(detailUrl);
                } else {
                    refreshLayout.finishRefresh();
                }

            }
        });
    }

    /**
     * 设置监听
     */
    public void initListener() {


        coursewareText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                XiaoTrackingUtil.addEvent("click_courseware","lesson_detail_page");
                CoursewareActivity.start(KeciDetailActivity.this, keciDetail.courseWare);
            }
        });
        classPraticsText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                XiaoTrackingUtil.addEvent("click_course_practice","lesson_detail_page");
                // Opens the practice result screen with type 13 and passes the lesson id both as a
                // string and as an id. The homework handler uses the same call with type 12.
                TimuTikuAnswerResultActivity.start(KeciDetailActivity.this,
                        13, null, null,
                        keciDetail.id + "", "zbOneOnOne", String.valueOf(keciDetail.id));
            }
        });
        homeworkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                XiaoTrackingUtil.addEvent("click_homework","lesson_detail_page");
                // Code 1 opens the after-class page in practise mode and 2 opens it in view mode,
                // both with the login token and lesson id in the query. Code 3 opens the result
                // screen instead.
                if (keciDetail.homework == 1) {
                    String token = AccountManager.getInstance().getLoginToken();
                    H5WebViewActivity.start(KeciDetailActivity.this,
                            XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/afterclass?token=" + token + "&lesson_id=" + keciDetail.id + "&mode=practise");
                } else if (keciDetail.homework == 3) {
                    TimuTikuAnswerResultActivity.start(KeciDetailActivity.this,
                            12, null, null,
                            keciDetail.id + "", "zbOneOnOne", String.valueOf(keciDetail.id));
                } else if (keciDetail.homework == 2) {
                    String token = AccountManager.getInstance().getLoginToken();
                    H5WebViewActivity.start(KeciDetailActivity.this,
                            XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/afterclass?token=" + token + "&lesson_id=" + keciDetail.id + "&mode=view");
                } else {
                    // When homework is not assigned, broadcast 3 means the class is over and
                    // nothing was set; otherwise it says to check back after class.
                    if (keciDetail.broadcast == 3) {
                        XToast.show(KeciDetailActivity.this, "老师没布置知识巩固哦~", null, 0);
                    } else {
                        XToast.show(KeciDetailActivity.this, "下课后才能查看哦", null, 0);
                    }
                }
            }
        });
        wrongTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                XiaoTrackingUtil.addEvent("wrong_topic_review","lesson_detail_page");
                // The mode and type pair must match the label chosen in bindDetail: practise with
                // type 0 when some answers are not mastered, view with type 2 otherwise.
                if (keciDetail.wrongTitle.notMastered > 0) {
                    H5WebViewActivity.start(KeciDetailActivity.this,
                            XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/wrong?token=" + AccountManager.getInstance().getLoginToken() + "&lesson_id=" + keciDetail.id + "&mode=practise&type=0");
                } else {
                    H5WebViewActivity.start(KeciDetailActivity.this,
                            XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/wrong?token=" + AccountManager.getInstance().getLoginToken() + "&lesson_id=" + keciDetail.id + "&mode=view&type=2");
                }

            }
        });
        liveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The room and lesson ids are passed as strings, and the lesson id is given twice.
                BO2ONewActivity.start(KeciDetailActivity.this, "" + keciDetail.room,
                        "" + keciDetail.id, "" + keciDetail.id);
            }
        });
        playText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                XiaoTrackingUtil.addEvent("click_playback","lesson_detail_page");
                // The lesson id is passed twice, together with a flag of 1, an empty string, the
                // lesson name and the course name.
                ZbooDemandActivity.start(KeciDetailActivity.this, keciDetail.id + "",
                        keciDetail.id + "", 1, "", keciDetail.name, keciDetail.courseName);
            }
        });
        titleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        classNoteText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                XiaoTrackingUtil.addEvent("click_course_note","lesson_detail_page");
                // Uses keciId from the intent rather than keciDetail.id. Both should name the same
                // lesson.
                loadNotes(keciId);
            }
        });
        reportContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the report only when it has an address. Otherwise the toast depends on
                // whether the class has ended (broadcast 3).
                if (!TextUtils.isEmpty(keciDetail.evaluate)) {
                    XiaoTrackingUtil.addEvent("click_course_report","lesson_detail_page");
                    WebActivity.startWithTitle(KeciDetailActivity.this, keciDetail.evaluate, "课堂报告");
                } else {
                    if (keciDetail.broadcast == 3) {
                        XToast.show(KeciDetailActivity.this, "老师正在填写课堂报告，请稍后再来", null, 0);
                    } else {
                        XToast.show(KeciDetailActivity.this, "下课后才能查看哦", null, 0);
                    }

                }
            }
        });
        reviewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps open the live room only while live or prepared. In every other state the
                // tap does nothing beyond tracking.
                if (keciDetail.broadcast == 2 || keciDetail.isPrepare) {
                    BO2ONewActivity.start(KeciDetailActivity.this, "" + keciDetail.room,
                            "" + keciDetail.id, "" + keciDetail.id);
                }
            }
        });

    }

    /**
     * Fetches the note images for the lesson and opens them in a horizontal preview starting at
     * the first image.
     */
    private void loadNotes(long keci_id) {
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService()
                        .getO2oCurriculumApi().getNote(keci_id),
                new BaseSubscriber<List<NoteEntity>>() {
                    @Override
                    public void onSuccess(List<NoteEntity> data) {
                        // The two lists are filled in the same order, so index i of imagesId
                        // belongs to index i of imagesList. An empty response opens the preview
                        // with empty lists.
                        ArrayList<String> imagesList = new ArrayList<>();
                        ArrayList<String> imagesId = new ArrayList<>();
                        for (NoteEntity entity : data) {
                            imagesList.add(entity.imageUrl);
                            imagesId.add(entity.id);
                        }
                            // Grade, subject, name and lecturer come from the already loaded
                            // keciDetail.
                            ImagesPreviewHorizontalActivity.start(KeciDetailActivity.this, imagesList, 0, false, imagesId, keci_id, keciDetail.grade,
                                    keciDetail.subject, keciDetail.name, keciDetail.lecturerName, true);
                    }

                    @Override
                    public void onFailed(int errorCode, String message, boolean isNetError) {

                    }
                }));

    }

    /**
     * Cancels the timer and its task and nulls both, so the next startCountdownTimer builds new
     * ones. Calling it when both are already null does nothing, so it can run from onDestroy, from
     * loadDetail and from the task itself.
     */
    public void stopTimeLockTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }


}
