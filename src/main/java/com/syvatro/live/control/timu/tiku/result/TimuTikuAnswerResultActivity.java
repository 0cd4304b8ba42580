package com.syvatro.live.control.timu.tiku.result;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welvitor.player.util.DisplayUtil;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.activity.H5WebViewActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.circle.ProgressRing;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.timu.TimuPageType;
import com.syvatro.live.domain.afterclass.AfterCalssListEntity;
import com.syvatro.live.domain.afterclass.AfterClassEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.zboolive.ktt.InclassEntity;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.RomUtil;
import com.syvatro.live.util.TimeUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TimuTikuAnswerResultActivity extends BaseActivity {
    private static final String TAG = "TimuTikuAnswerResultActivity";

    private View stateLayout;
    private View titleLayout;
    private View successLayout;
    private CommonTipsView commonTipsView;
    private GifTipsView gifTipsView;
    private LImageRImageTitle titleBarView;
    private RecyclerView recyclerView;
    private TimuTikuAnswerResultAdapter resultAdapter;
    private View headerView;
    private View footerView;
    private TextView percentTextView;
    private View halfCorrectLayout;
    private TextView homeworkTimeTextView;
    private LinearLayout homeworkTimeLayout;
    private TextView toCorrectTextView;
    private FrameLayout commentLayout;
    private BaseWebView commentWebView;
    private TextView seeAllTextView;
    private View seeAllLayout;
    private View seeWrongLayout;
    private ProgressRing progressRing;
    private int pageType;//进入结果页之前对应的page类型
    private String lessonId;

    private AfterClassEntity afterClassEntity;
    private InclassEntity inClassEntity;

    private List<AfterCalssListEntity> displayEntities;


    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == titleBarView.getLeftImageView()) {
                finish();
            } else if (v == seeAllLayout) {
                String token = AccountManager.getInstance().getLoginToken();
                if (pageType == TimuPageType.TYPE_ZBOO_KHZY) {
                    H5WebViewActivity.start(TimuTikuAnswerResultActivity.this, XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/afterclass?token=" + token + "&lesson_id=" + lessonId + "&mode=view");
                } else {
                    H5WebViewActivity.start(TimuTikuAnswerResultActivity.this,
                            XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/inclass?token=" + token + "&lesson_id=" + lessonId + "&mode=view&actionType=1");
                }
            } else if (v == seeWrongLayout) {
                String token = AccountManager.getInstance().getLoginToken();
                if (pageType == TimuPageType.TYPE_ZBOO_KHZY) {
                    H5WebViewActivity.start(TimuTikuAnswerResultActivity.this,
                            XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/afterclass?token=" + token + "&lesson_id=" + lessonId + "&mode=view&type=1");
                } else {
                    H5WebViewActivity.start(TimuTikuAnswerResultActivity.this,
                            XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/inclass?token=" + token + "&lesson_id=" + lessonId + "&mode=view&type=1&actionType=1");
                }
            }
        }
    };

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        registerEvent(RxEvents.TikuTimuReturnedEvent.class, tikuTimuReturnedEvent -> finishOnTikuReturned(tikuTimuReturnedEvent));
    }

    public static void start(Context from, int pageType, String assignmentId, String partId, String curriculumId, String curriculumType, String lessonId) {
        Intent intent = new Intent(from, TimuTikuAnswerResultActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("assignmentId", assignmentId);
        intent.putExtra("partId", partId);
        intent.putExtra("curriculumId", curriculumId);
        intent.putExtra("curriculumType", curriculumType);
        intent.putExtra("lessonId", lessonId);

        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, false);
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (RomUtil.isVivo()) {
                window.setStatusBarColor(Color.parseColor("#40000000"));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            window.setNavigationBarColor(Color.WHITE);
        }
        setContentView(R.layout.activity_timu_answer_result);
        readIntentExtras();
        findViews();
        setupListLayout();
        showLoadingState();
        requestResultData();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        pageType = getIntent().getIntExtra("pageType", TimuPageType.TYPE_UNKNOWN);
        lessonId = intent.getStringExtra("lessonId");
        KLog.d(TAG, "lesson_id->" + lessonId);
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    private void finishOnTikuReturned(RxEvents.TikuTimuReturnedEvent tikuTimuReturnedEvent) throws Exception {
        if (tikuTimuReturnedEvent.getPageType() == pageType) {
            finish();
        }
    }

    private void findViews() {
        stateLayout = findViewById(R.id.state_layout);
        titleLayout = findViewById(R.id.title_layout);
        successLayout = findViewById(R.id.success_layout);
        commonTipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        gifTipsView = (GifTipsView) findViewById(R.id.gifTipsView);
        titleBarView = (LImageRImageTitle) findViewById(R.id.title_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        seeAllLayout = findViewById(R.id.see_all_layout);
        seeAllTextView = findViewById(R.id.see_all_textview);
        seeWrongLayout = findViewById(R.id.see_wrong_layout);

        final GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (resultAdapter != null) {
                    return resultAdapter.isHeader(position) || resultAdapter.isFooter(position) ? layoutManager.getSpanCount() : 1;
                }
                return layoutManager.getSpanCount();
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_timu_answer_result, recyclerView, false);
        percentTextView = findViewById(R.id.header_top_had_box_zhibo_percent_textview);
        halfCorrectLayout = headerView.findViewById(R.id.header_situation_half_correct_layout);
        homeworkTimeTextView = headerView.findViewById(R.id.header_homework_time_tv);
        homeworkTimeLayout = headerView.findViewById(R.id.header_homework_time_layout);
        toCorrectTextView = findViewById(R.id.header_situation_to_correct_textview);
        progressRing = (ProgressRing) findViewById(R.id.ring);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_timu_answer_result, recyclerView, false);
        commentLayout = (FrameLayout) footerView.findViewById(R.id.comment_webview_layout);

        titleBarView.getLeftImageView().setOnClickListener(singleClickListener);
        titleBarView.getTitleTextView().setTextSize(18);
        seeAllLayout.setOnClickListener(singleClickListener);
        seeWrongLayout.setOnClickListener(singleClickListener);
        if (pageType == TimuPageType.TYPE_ZBOO_KHZY) {
            halfCorrectLayout.setVisibility(View.GONE);
        } else {
            halfCorrectLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupListLayout() {
        int statusBarHeight = getTintManager().getConfig().getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= 21) {
            stateLayout.setPadding(0, statusBarHeight, 0, 0);
            titleLayout.getLayoutParams().height =
                    getResources().getDimensionPixelSize(R.dimen.title_bar_height) + statusBarHeight;
        } else {
            stateLayout.setPadding(0, DisplayUtil.dip2px(this, 0), 0, 0);
            titleLayout.getLayoutParams().height =
                    getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        }
        resultAdapter = new TimuTikuAnswerResultAdapter(this, pageType, lessonId, headerView, footerView, 5);
        recyclerView.setAdapter(resultAdapter);
    }

    /**
     * 显示加载网络异常的状态
     */
    private void showNetError() {
        titleLayout.setBackgroundResource(R.drawable.bg_ten_curriculum_detail_top_gray);
        gifTipsView.hide();

        successLayout.setVisibility(View.GONE);
        commonTipsView.setVisibility(View.VISIBLE);
        commonTipsView.setData(R.drawable.tips_not_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
        commonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLoadingState();
                requestResultData();
            }
        });
    }

    /**
     * 显示加载中的状态
     */
    private void showLoadingState() {
        titleLayout.setBackgroundResource(R.drawable.bg_ten_curriculum_detail_top_gray);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, getString(R.string.loading));
        commonTipsView.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * 显示内容状态
     */
    private void showContentState() {
        titleLayout.setBackgroundResource(R.drawable.transparent);
        gifTipsView.hide();
        commonTipsView.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 获取答题结果数据
     */
    private void requestResultData() {
        if (pageType == TimuPageType.TYPE_ZBOO_KTT) {
            addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getZbooLiveKttInfo(1, lessonId), new BaseSubscriber<InclassEntity>() {
                @Override
                public void onSuccess(InclassEntity inclassEntity) {
                    inclassEntity.inCalssListEntities.addAll(inclassEntity.inCalssLastEntities);
                    inClassEntity = inclassEntity;
                    showContentState();
                    renderResult();
                }

                @Override
                public void onFailed(int i, String s, boolean b) {
                    showNetError();
                }
            }));
        } else {
            addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getZbooKhlxInfo(lessonId), new BaseSubscriber<AfterClassEntity>() {
                @Override
                public void onSuccess(AfterClassEntity afterClassEntity) {
                    TimuTikuAnswerResultActivity.this.afterClassEntity = afterClassEntity;
                    showContentState();
                    renderResult();
                }

                @Override
                public void onFailed(int i, String s, boolean b) {
                    showNetError();
                }
            }));
        }
    }

    private void renderResult() {
        if (pageType == TimuPageType.TYPE_ZBOO_KTT) {
            displayEntities = new ArrayList<>();
            for (int i = 0; i < inClassEntity.getInCalssListEntities().size(); i++) {
                if (inClassEntity.getInCalssListEntities().get(i).getSubQuestion().size() > 0) {
                    for (int s = 0; s <
                            inClassEntity.getInCalssListEntities().get(i).getSubQuestion().size(); s++) {
                        inClassEntity.getInCalssListEntities().get(i).getSubQuestion().get(s).setNum(i + 1 + "" + "." + (s + 1));
                        displayEntities.add(inClassEntity.getInCalssListEntities().get(i).getSubQuestion().get(s));
                    }
                } else {
                    inClassEntity.getInCalssListEntities().get(i).setNum("" + (i + 1));
                    displayEntities.add(inClassEntity.getInCalssListEntities().get(i));
                }
            }

            resultAdapter.setData(displayEntities);
            updateProgress();
            resultAdapter.notifyDataSetChanged();

            if (inClassEntity.getAccuracy() == 1) {
                seeWrongLayout.setVisibility(View.GONE);
                seeAllLayout.setBackgroundResource(R.drawable.selector_bg_timu_result_see_wrong);
                seeAllTextView.setTextColor(getResources().getColor(R.color.white));
            } else {
                seeAllLayout.setBackgroundResource(R.drawable.selector_bg_timu_result_see_all);
                seeWrongLayout.setVisibility(View.VISIBLE);
                seeAllTextView.setTextColor(getResources().getColor(R.color.theme_blue));
            }
        } else {
            displayEntities = new ArrayList<>();
            for (int i = 0; i < afterClassEntity.getAfterCalssListEntities().size(); i++) {
                if (afterClassEntity.getAfterCalssListEntities().get(i).getSubQuestion().size() > 0) {
                    for (int s = 0; s <
                            afterClassEntity.getAfterCalssListEntities().get(i).getSubQuestion().size(); s++) {
                        afterClassEntity.getAfterCalssListEntities().get(i).getSubQuestion().get(s).setNum(i + 1 + "" + "." + (s + 1));
                        displayEntities.add(afterClassEntity.getAfterCalssListEntities().get(i).getSubQuestion().get(s));
                    }
                } else {
                    afterClassEntity.getAfterCalssListEntities().get(i).setNum("" + (i + 1));
                    displayEntities.add(afterClassEntity.getAfterCalssListEntities().get(i));
                }
            }

            resultAdapter.setData(displayEntities);
            updateProgress();

            //update teacher comment
            loadTeacherComment();

            resultAdapter.notifyDataSetChanged();

            if (afterClassEntity.getAccuracy() == 1) {
                seeWrongLayout.setVisibility(View.GONE);
                seeAllLayout.setBackgroundResource(R.drawable.selector_bg_timu_result_see_wrong);
                seeAllTextView.setTextColor(getResources().getColor(R.color.white));
            } else {
                seeAllLayout.setBackgroundResource(R.drawable.selector_bg_timu_result_see_all);
                seeWrongLayout.setVisibility(View.VISIBLE);
                seeAllTextView.setTextColor(getResources().getColor(R.color.theme_blue));
            }

            long spentTime = afterClassEntity.getHomeWorkSpentTime();
            if (spentTime <= 0) {
                homeworkTimeLayout.setVisibility(View.GONE);
            } else {
                homeworkTimeLayout.setVisibility(View.VISIBLE);
                homeworkTimeTextView.setText(TimeUtil.getMinSecString((int) spentTime));
            }
        }
    }

    private void loadTeacherComment() {
        if (commentWebView != null) {
            commentWebView.clear();
        }
        commentLayout.removeAllViews();
        commentWebView = new BaseWebView(getApplicationContext());
        commentLayout.addView(commentWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        InputStream open = null;
        try {
            open = getAssets().open("teacher_comment.txt");
            String htmlContent = parseStringFromEntity(open);
            String dataObject = ("{\"comment\":\"" + escapeComment(afterClassEntity.getComment()) + "\"}").replaceAll("\n", "&#92;&#110;");
            htmlContent = htmlContent.replace("`{{dataObject}}`", dataObject);
            commentWebView.setHtml(htmlContent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String escapeComment(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\\", "\\u005c").replace("\"", "\\u0022").replace("'", "\\u0027")
                .replace("<", "\\u003c").replace(">", "\\u003e").replace("&", "\\u0026");
    }

    private void updateProgress() {
        int percent = Math.round((this.pageType == TimuPageType.TYPE_ZBOO_KTT ? inClassEntity.getAccuracy() : afterClassEntity.getAccuracy()) * 100);
        percentTextView.setText("" + percent);
        progressRing.setProgress(percent);
    }

    @Override
    protected void onDestroy() {
        if (commentWebView != null) {
            commentWebView.clear();
            commentLayout.removeAllViews();
            commentWebView = null;
        }
        super.onDestroy();
    }

    public String parseStringFromEntity(InputStream is) throws IllegalStateException, IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        try {
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            is.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new String(bos.toByteArray(), "UTF-8");
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }
}
