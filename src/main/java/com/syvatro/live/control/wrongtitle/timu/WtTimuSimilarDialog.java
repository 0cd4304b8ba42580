/*
 * Full-screen dialog that fetches one similar question by relevantId, lets the student answer it
 * and submits the answer with either a course or a chapter filter. onCreate binds the views, shows
 * the loading tip and starts the detail request. Separate callback and listener classes are handed
 * this dialog and drive it through its package-private methods. GifTipsView covers the loading,
 * failed and unsupported-type states, and the two show*View methods rebuild the analysis view
 * inside the scroll layout. The fields detail, isCorrect and submitting carry state between these
 * steps.
 */
package com.syvatro.live.control.wrongtitle.timu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.params.wrongtitle.WtTimuSimilarSubmitParams;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetailInfo;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;
import io.reactivex.Observable;

/**
 * 描    述：错题相似题弹窗
 */
public class WtTimuSimilarDialog extends Dialog {

    private String subjectId;
    /**
     * Used to fetch the similar question and sent again on submit; questionId is only submitted
     * alongside it.
     */
    private int relevantId;
    private int questionId;
    /**
     * Compared with WtTimuReviewActivity.PAGE_TYPE_CURRICULUM to choose which filter is submitted.
     */
    private int pageType;
    String questionTitle;

    private ImageView closeImage;   //关闭按钮
    private GifTipsView tipsView;
    private View successLayout;       //显示正常view的布局

    private View stateLayout;       //状态布局
    private ImageView stateAnswerImage;
    View stateVideoLayout;

    private View bottomBtnLayout;   //底部按钮布局
    TextView bottomButton;

    ScrollView scrollView;
    LinearLayout scrollContentLayout;
    private View toolbarShadowBottom;
    private TikuAnalysisView reviewHelper;   //解析helper

    /**
     * Must be set before submitAnswer, showResultView, showAnswerView or updateStateViews run,
     * since each of them dereferences it.
     */
    WtTimuDetailInfo detail;   //试题详情
    boolean isCorrect = false;
    /**
     * Guards against a second submit while one is pending; within this class it is only ever set
     * to true.
     */
    boolean submitting = false;             //是否正在提交答案

    /**
     * Kept so dismiss can pass them to KRetrofit.unsubscriber; each new request replaces the
     * stored callback.
     */
    private RequestCallback detailCallback;
    RequestCallback answerCallback;


    /**
     * All three handlers are empty, so scale and analysis-video events from the web views are
     * ignored here.
     */
    private BaseWebView.TikuWebListener webViewCallback = new BaseWebView.TikuWebListener() {
        @Override
        public void onViewScale(int width, int height) {
        }

        @Override
        public void onAnalysisVideoPreview(String videoUrl) {
        }
        @Override
        public void onAnalysisDownloadVideo(String videoUrl) {
        }
    };

    private View.OnClickListener videoClickListener = new SimilarVideoClickListener(this);

    private WtTimuReviewListParams reviewListParams;

    public WtTimuSimilarDialog(Context context, String subjectId, int relevantId, int questionId, String questionTitle, int pageType, WtTimuReviewListParams reviewListParams) {
        super(context, R.style.dialog_wt_timu_similar);
        this.subjectId = subjectId;
        this.relevantId = relevantId;
        this.questionId = questionId;
        this.questionTitle = questionTitle;
        this.pageType = pageType;
        this.reviewListParams = reviewListParams;
    }

    @Override
    public void dismiss() {
        // super.dismiss runs first, then both request callbacks are unsubscribed and the helpers
        // released. The close image and the unsupported-type tap both come through here, and
        // nulling the helpers makes a repeated call skip them.
        KLog.i("WtTimuSimilarDialog", "dismiss");
        super.dismiss();
        KRetrofit.unsubscriber(detailCallback);
        KRetrofit.unsubscriber(answerCallback);
        if (reviewHelper != null) {
            reviewHelper.release();
            reviewHelper = null;
        }
        if (tipsView != null) {
            tipsView.hide();
            tipsView = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wt_timu_similar);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.dialog_anim_wt_timu_similar);

        // bindViews must come first because showLoading uses tipsView and successLayout.
        bindViews();
        showLoading();
        loadDetail();
    }

    /**
     * 提交答案
     */
    final void submitAnswer() {
        // An empty answer shows a toast and returns before the submitting check, so it never
        // blocks a later submit.
        if (TextUtils.isEmpty(detail.getStudentAnswer())) {
            XToast.show(getContext(), "选择后才能对答案", null, 0);
            return;
        }
        if (submitting) {
            return;
        }

        submitting = true;
        // Correctness is an exact string match against the first entry of the answer list. For
        // example, answer "B" against "B" sends 2, and "C" against "B" sends 0. The list needs at
        // least one entry.
        String right = detail.getWtTkInfo().getAnswerTranslateList()[0];
        String selected = detail.getStudentAnswer();
        boolean correct = selected != null && selected.equals(right); // 是否正确

        WtTimuSimilarSubmitParams wtTimuSimilarSubmit;
        // PAGE_TYPE_CURRICULUM sends the course filter with a null chapter filter. Any other type
        // sends the chapter filter with a null course filter.
        if (pageType == WtTimuReviewActivity.PAGE_TYPE_CURRICULUM) {
            wtTimuSimilarSubmit = new WtTimuSimilarSubmitParams(relevantId, questionId, detail.getTypeID(),
                    correct ? 2 : 0, selected, subjectId, reviewListParams.getCourseFilter(), null); // 0:错  2:对
        } else {
            wtTimuSimilarSubmit = new WtTimuSimilarSubmitParams(relevantId, questionId, detail.getTypeID(),
                    correct ? 2 : 0, selected, subjectId, null, reviewListParams.getChapterFilter()); // 0:错  2:对
        }

        Observable call = KRetrofit.getInstance()
                .getXiaoHttpService()
                .getWrongTitleTimuApi()
                .submitSimilarTimuAnswer(wtTimuSimilarSubmit);
        // The callback receives the computed correctness and the chosen answer. It is stored after
        // subscribing so dismiss can cancel it.
        SimilarAnswerCallback callback = new SimilarAnswerCallback(this, correct, selected);
        KRetrofit.subscriber(call, callback);

        answerCallback = callback;
    }

    /**
     * 加载试题详情
     */
    final void loadDetail() {
        // Also run by the retry action in showLoadFailed; each call replaces detailCallback.
        Observable call = KRetrofit.getInstance()
                .getXiaoHttpService()
                .getWrongTitleTimuApi()
                .getWtSimilarTimuDetail(relevantId);
        SimilarDetailCallback callback = new SimilarDetailCallback(this);
        KRetrofit.subscriber(call, callback);

        detailCallback = callback;
    }

    final void showResultView() {
        stateLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(stateLayout, View.GONE);
        bottomBtnLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(bottomBtnLayout, View.VISIBLE);
        // Gives the bottom button its disabled-style background; taps are still handled by
        // BottomButtonClickListener.
        bottomButton.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44_disable);
        toolbarShadowBottom.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(toolbarShadowBottom, View.VISIBLE);
        // The previous analysis view is released before a new one is bound to scrollContentLayout.
        if (reviewHelper != null) {
            reviewHelper.release();
            reviewHelper = null;
        }
        reviewHelper = new TikuAnalysisView(scrollContentLayout);
        // Bound with true as the first flag and null for correctness, unlike showAnswerView.
        reviewHelper.bind(detail, true, false, null, webViewCallback, null, null);
    }

    final void showAnswerView() {

        stateLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(stateLayout, View.VISIBLE);
        updateStateViews();
        bottomBtnLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(bottomBtnLayout, View.GONE);
        toolbarShadowBottom.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(toolbarShadowBottom, View.GONE);
        if (reviewHelper != null) {
            reviewHelper.release();
            reviewHelper = null;
        }
        reviewHelper = new TikuAnalysisView(scrollContentLayout);
        // Bound with false as the first flag and the current isCorrect, after the state bar has
        // been refreshed.
        reviewHelper.bind(detail, false, false, isCorrect, webViewCallback, null, null);
    }

    private void updateStateViews() {
        stateLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(stateLayout, View.VISIBLE);

        // The video entry shows only when isFromTiku is true and the video list is non-empty;
        // getVideoList must not return null here.
        if(detail.isFromTiku()&&!detail.getVideoList().isEmpty()){
            stateVideoLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(stateVideoLayout, View.VISIBLE);
        }else {
            stateVideoLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(stateVideoLayout, View.GONE);
        }
        if (isCorrect) {
            stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_right);
        } else {
            stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_wrong);
        }
    }

    final void showLoadFailed() {
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
        // Retry shows the loading tip again and repeats the same detail request.
        tipsView.showFailed(getContext().getString(R.string.timu_is_failed), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadDetail();
            }
        });
    }

    final void showLoading() {
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
        tipsView.showLoading(R.drawable.tips_timu_gif, getContext().getString(R.string.timu_is_loading));
    }

    final void hideLoading() {
        tipsView.hide();
        successLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(successLayout, View.VISIBLE);
    }

    final void showUnsupportedType() {
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
        // Tapping this message closes the whole dialog instead of retrying.
        tipsView.showFailed("不支持的题目类型，点击关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindViews() {
        //关闭按钮
        closeImage = (ImageView) findViewById(R.id.close_image);
        tipsView = (GifTipsView) findViewById(R.id.gifTipsView);
        successLayout = findViewById(R.id.success_layout);

        stateLayout = findViewById(R.id.state_layout);
        stateAnswerImage = (ImageView) findViewById(R.id.state_answer_image);
        stateVideoLayout = findViewById(R.id.state_video_layout);

        bottomBtnLayout = findViewById(R.id.bottom_btn_layout);
        bottomButton = (TextView) findViewById(R.id.bottom_button);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        scrollContentLayout = (LinearLayout) findViewById(R.id.scroll_content_layout);
        toolbarShadowBottom = findViewById(R.id.toolbar_sharow_bottom);

        //关闭按钮
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        stateVideoLayout.setOnClickListener(videoClickListener);
        bottomButton.setOnClickListener(new BottomButtonClickListener(this));
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    /**
     * Builds ",A,B" and strips the leading comma, so ["A","B"] gives "A,B". A null or empty list
     * gives "".
     */
    final String joinList(ArrayList<String> list) {
        String result = "";
        if (list == null) {
            return result;
        }

        for (String item : list) {
            result += "," + item;
        }
        return TextUtils.isEmpty(result) ? result : result.substring(1);
    }
}
