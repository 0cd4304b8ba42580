/*
 * Shows one review question without sub-questions and switches its body between answering,
 * waiting-for-result and result views. onCreate reads the position, the subject fields and the
 * question summary from the arguments. onActivityCreated binds the views and, once the host
 * WtTimuReviewActivity has loaded, takes the question detail and answer record from it, or fetches
 * the detail over the network behind a loading tip. refreshContent rebuilds the body from the
 * answer state, using TikuAnalysisView when isFromTiku() is true and ChoiceAnalysisView otherwise.
 * Bus events matching this question update the body in place, and some activity results become
 * knowledge entries passed to the activity.
 */
package com.syvatro.live.control.wrongtitle.timu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents.WtTimuConfirmResultEvent;
import com.syvatro.live.control.event.RxEvents.WtTimuAddKnowledgeEvent;
import com.syvatro.live.control.event.RxEvents.WtTimuDoing2WaitingEvent;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.wrongtitle.timu.ChoiceAnalysisView;
import com.syvatro.live.control.wrongtitle.timu.TikuAnalysisView;
import com.syvatro.live.control.wrongtitle.timu.TimuAnswerInfo;
import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewActivity;
import com.syvatro.live.domain.wrongtitle.Chapter;
import com.syvatro.live.domain.wrongtitle.timu.WtKnowledgeInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetailInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuInfo;
import com.syvatro.live.util.KLog;

import java.util.ArrayList;
import io.reactivex.Observable;

/**
 * 不含小题的复习题目
 */
public class WtTimuReviewNoSubFragment extends BaseFragment {

    /**
     * Shows loading and failure tips; successLayout is hidden while a tip is shown and restored by
     * hideLoading.
     */
    private GifTipsView gifTipsView;

    ScrollView scrollView;
    LinearLayout scrollContentLayout;
    private View successLayout;

    private View stateLayout;
    private ImageView stateAnswerImage;
    View stateVideoLayout;
 
    /**
     * At most one of these two exists at a time. refreshContent releases both before creating one,
     * and onDestroyView releases both.
     */
    private TikuAnalysisView tikuAnalysisView;
    private ChoiceAnalysisView choiceAnalysisView;

    private View choiceLayout;
    TextView choiceATextView;
    TextView  choiceBTextView;
    TextView  choiceCTextView;
    private TextView  choiceDTextView;

    /**
     * These listeners are built once per fragment and handed to every analysis view that
     * refreshContent creates.
     */
    private BaseWebView.TikuWebListener webViewListener = new WebListener(this);
    private OnSingleClickListener analysisListener = new AnalysisListener(this);
    private View.OnClickListener choiceClickListener = new ChoiceListener(this);

    private View.OnClickListener videoClickListener = new VideoListener(this);
    private OnSingleClickListener answerListener = new AnswerListener(this);
    /**
     * Taken from the activity or the detail request. Every bus handler returns early while it is
     * null.
     */
    WtTimuDetailInfo timuDetailInfo;
    /**
     * refreshContent reads its state, so it must be set before that call.
     */
    TimuAnswerInfo answerInfo;
    int position;
    String subjectId;
    String subjectName;
    WtTimuInfo timuInfo;


    /**
     * Needs the inflated view. All four choice options share one listener instance.
     */
    private void initViews() {
        View view = getView();
        gifTipsView = (GifTipsView) view.findViewById(R.id.gifTipsView);

        successLayout = view.findViewById(R.id.success_layout);

        stateLayout = view.findViewById(R.id.state_layout);
        stateAnswerImage = (ImageView) view.findViewById(R.id.state_answer_image);
        stateVideoLayout = view.findViewById(R.id.state_video_layout);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        scrollContentLayout = (LinearLayout) view.findViewById(R.id.scroll_content_layout);

        choiceLayout = view.findViewById(R.id.choice_layout);
        choiceATextView = (TextView) view.findViewById(R.id.choice_a_textview);
        choiceBTextView = (TextView) view.findViewById(R.id.choice_b_textview);
        choiceCTextView = (TextView) view.findViewById(R.id.choice_c_textview);
        choiceDTextView = (TextView) view.findViewById(R.id.choice_d_textview);
        choiceATextView.setOnClickListener(choiceClickListener);
        choiceBTextView.setOnClickListener(choiceClickListener);
        choiceCTextView.setOnClickListener(choiceClickListener);
        choiceDTextView.setOnClickListener(choiceClickListener);

        stateVideoLayout.setOnClickListener(videoClickListener);
    }

    /**
     * Requests the detail for timuInfo's id with null as the second argument. The callback is also
     * registered through addRetrofitSubscriber.
     */
    final void loadTimuDetail() {
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getWrongTitleTimuApi().getWtTimuDetail(timuInfo.getId(),null);
        TimuDetailCallback callback = new TimuDetailCallback(this);
        KRetrofit.subscriber(request, callback);
        addRetrofitSubscriber(callback);
    }

    /**
     * Three cases by answer state. DOING hides the state bar and binds the analysis view with the
     * first flag true. RESULT_WAITING hides the state bar, binds with false and passes no analysis
     * listener. Any other state shows the state bar and icon, binds with false, and tells the
     * TikuAnalysisView whether the state is RESULT_RIGHT.
     */
    final void refreshContent() {
        // Releases any earlier view before a new one is bound to the same scrollContentLayout.
        if (tikuAnalysisView != null) {
            tikuAnalysisView.release();
            tikuAnalysisView = null;
        }
        if (choiceAnalysisView != null) {
            choiceAnalysisView.release();
            choiceAnalysisView = null;
        }

        choiceLayout.setVisibility(View.GONE);
        // Each setVisibility call in this class is paired with VdsAgent.onSetViewVisibility using
        // the same view and value. Keep the pairs together when editing.
        VdsAgent.onSetViewVisibility(choiceLayout, View.GONE);
        if (answerInfo.getState() == TimuAnswerInfo.AnswerState.DOING) {
            stateLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(stateLayout, View.GONE);
            if (timuDetailInfo.isFromTiku()) {
                tikuAnalysisView = new TikuAnalysisView(scrollContentLayout);
                tikuAnalysisView.bind(timuDetailInfo, true, timuInfo.isShowKnowledge(), null, webViewListener, answerListener, analysisListener);
            } else {
                // The A–D choice bar appears only while answering a choice question whose detail
                // is not isFromTiku, and it is preset from the saved answer.
                if (timuDetailInfo.isTypeChoice()) {
                    choiceLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(choiceLayout, View.VISIBLE);
                    updateChoiceSelection();
                }
                choiceAnalysisView = new ChoiceAnalysisView(scrollContentLayout);
                choiceAnalysisView.bind(timuDetailInfo, true, timuInfo.isShowKnowledge(), answerListener);
            }
        } else {
            if (answerInfo.getState() == TimuAnswerInfo.AnswerState.RESULT_WAITING) {
                stateLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(stateLayout, View.GONE);
                if (timuDetailInfo.isFromTiku()) {
                    tikuAnalysisView = new TikuAnalysisView(scrollContentLayout);
                    tikuAnalysisView.bind(timuDetailInfo, false, timuInfo.isShowKnowledge(), null, webViewListener, answerListener, null);
                } else {
                    choiceAnalysisView = new ChoiceAnalysisView(scrollContentLayout);
                    choiceAnalysisView.bind(timuDetailInfo, false, timuInfo.isShowKnowledge(), answerListener);
                }
            } else {
                // Shows the state bar, then lets showStateIcon hide it again if the state is
                // neither right nor wrong.
                stateLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(stateLayout, View.VISIBLE);
                showStateIcon();
                if (timuDetailInfo.isFromTiku()) {
                    tikuAnalysisView = new TikuAnalysisView(scrollContentLayout);
                    tikuAnalysisView.bind(timuDetailInfo, false, timuInfo.isShowKnowledge(), answerInfo.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT, webViewListener, answerListener, null);
                } else {
                    choiceAnalysisView = new ChoiceAnalysisView(scrollContentLayout);
                    choiceAnalysisView.bind(timuDetailInfo, false, timuInfo.isShowKnowledge(), answerListener);
                }
            }
        }
    }

    /**
     * Shows the video entry only for isFromTiku detail with a non-empty video list. It sets the
     * right or wrong icon, and for any other state it hides the whole bar, so callers may call it
     * without checking the state.
     */
    private void showStateIcon() {
        stateLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(stateLayout, View.VISIBLE);
        if (timuDetailInfo.isFromTiku() && !timuDetailInfo.getVideoList().isEmpty()) {
            stateVideoLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(stateVideoLayout, View.VISIBLE);
        } else {
            stateVideoLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(stateVideoLayout, View.GONE);
        }
        if (answerInfo.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT) {
            stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_right);
        } else if (answerInfo.getState() == TimuAnswerInfo.AnswerState.RESULT_WRONG) {
            stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_wrong);
        } else {
            stateLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(stateLayout, View.GONE);
        }
    }

    /**
     * Selects at most one option, by exact match on the stored answer. For example, "B" selects
     * only B, while an empty answer, "b" or "AB" selects none.
     */
    final void updateChoiceSelection() {
        String selection = answerInfo.getAnswer();
        if (TextUtils.isEmpty(selection)) {
            choiceATextView.setSelected(false);
            choiceBTextView.setSelected(false);
            choiceCTextView.setSelected(false);
            choiceDTextView.setSelected(false);
        } else {
            choiceATextView.setSelected(selection.equals("A"));
            choiceBTextView.setSelected(selection.equals("B"));
            choiceCTextView.setSelected(selection.equals("C"));
            choiceDTextView.setSelected(selection.equals("D"));
        }
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();

        // Acts only on events for this position, small index 0 and this question's id.
        registerEvent(WtTimuConfirmResultEvent.class, answerEvent -> {

            if (!isAlive()) {
                return;
            }
            if (answerEvent.getBigPosition() == position && answerEvent.getSmallPosition() == 0 && answerEvent.getQuestionId() == timuInfo.getId()) {
                if(timuDetailInfo == null){
                    return;
                }
                // For choice and fill-blank questions, isFromTiku detail is rebuilt. Otherwise an
                // existing ChoiceAnalysisView is kept, the choice bar is hidden, the state icon
                // shown and its answer refreshed, and a full rebuild happens only if no view
                // exists yet.
                if (timuDetailInfo.isTypeChoice() || timuDetailInfo.isTypeFillBlank()) {
                    if(timuDetailInfo.isFromTiku()){
                        refreshContent();
                    }else{
                        if (choiceAnalysisView == null) {
                            refreshContent();
                        } else {
                            choiceLayout.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(choiceLayout, View.GONE);
                            stateLayout.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(stateLayout, View.VISIBLE);
                            showStateIcon();
                            choiceAnalysisView.refreshAnswer();
                        }
                    }
                } else {
                    // Other question types only gain the state icon, and only once a right or
                    // wrong result is set.
                    if (answerInfo.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT || answerInfo.getState() == TimuAnswerInfo.AnswerState.RESULT_WRONG) {
                        stateLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(stateLayout, View.VISIBLE);
                        showStateIcon();
                    }
                }
            }
        });

        // Handles the opposite set of types: only questions that are neither choice nor
        // fill-blank. Its in-place path hides the state bar instead of showing it.
        registerEvent(WtTimuDoing2WaitingEvent.class, stateEvent -> {
                   if (!isAlive()) {
                       return;
                   }
                   if (stateEvent.getBigPosition() == position && stateEvent.getSmallPosition() == 0 && stateEvent.getQuestionId() == timuInfo.getId()) {
                       if(timuDetailInfo == null){
                           return;
                       }
                       if (!timuDetailInfo.isTypeChoice() && !timuDetailInfo.isTypeFillBlank()) {
                           if(timuDetailInfo.isFromTiku()){
                               refreshContent();
                           }else{
                               if (choiceAnalysisView == null) {
                                   refreshContent();
                               } else {
                                   choiceLayout.setVisibility(View.GONE);
                                   VdsAgent.onSetViewVisibility(choiceLayout, View.GONE);
                                   stateLayout.setVisibility(View.GONE);
                                   VdsAgent.onSetViewVisibility(stateLayout, View.GONE);
                                   choiceAnalysisView.refreshAnswer();
                               }
                           }
                       }
                   }
               });

        // Refreshes only the knowledge section, and only after a right or wrong result exists,
        // using whichever view matches isFromTiku if it is present.
        registerEvent(WtTimuAddKnowledgeEvent.class, knowledgeEvent -> {
            if (!isAlive()) {
                return;
            }
            if (knowledgeEvent.getBigPosition() == position && knowledgeEvent.getSmallPosition() == 0 && knowledgeEvent.getQuestionId() == timuInfo.getId()) {
                if(timuDetailInfo == null){
                    return;
                }
                if (answerInfo == null || !((answerInfo.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT) || (answerInfo.getState() == TimuAnswerInfo.AnswerState.RESULT_WRONG))) {
                    return;
                }
                if (timuDetailInfo.isFromTiku()) {
                    if (tikuAnalysisView != null) {
                        tikuAnalysisView.refreshKnowledge();
                    }
                } else {
                    if (choiceAnalysisView != null) {
                        choiceAnalysisView.refreshKnowledge();
                    }
                }
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        WtTimuReviewActivity reviewActivity = (WtTimuReviewActivity) getActivity();
        // Nothing is shown if the activity's data is not loaded yet.
        if (reviewActivity != null && reviewActivity.isDataLoaded()) {
            // Small index 0 is used for every activity lookup in this class.
            timuDetailInfo = reviewActivity.getWtTimuDetailInfo(position,0);
            if(timuDetailInfo == null){
                //详情尚未获取时重新加载
                showLoading();
                loadTimuDetail();
            }else{
                // answerInfo must be set before refreshContent reads its state.
                answerInfo = reviewActivity.getTimuAnswerEntity(position,0);
                hideLoading();
                refreshContent();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        this.position = bundle.getInt("position");
        this.subjectId = bundle.getString("subjectId");
        this.subjectName = bundle.getString("subjectName");
        // Every bus handler compares against this summary's id, so it must be present in the
        // arguments.
        timuInfo = bundle.getParcelable("wtTimuInfo");
        KLog.i(getStatisticTag(), "onCreate " + position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.i(getStatisticTag(), "onCreateView " + position);
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_wt_timu_review_no_sub, container, false);
    }

    @Override
    public String getStatisticTag() {
        return "WtTimuReviewNoSubFragment";
    }

    @Override
    public void onDestroy() {
        KLog.i(getStatisticTag(), "onDestroy " + position);
        // Cleared only here. onDestroyView just hides the tip, so the reference survives until
        // initViews assigns it again.
        gifTipsView = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        KLog.i(getStatisticTag(), "onDestroyView " + position);
        // Releases both analysis views and hides the tip. If the view is recreated, initViews and
        // refreshContent build fresh ones.
        if (tikuAnalysisView != null) {
            tikuAnalysisView.release();
            tikuAnalysisView = null;
        }
        if (choiceAnalysisView != null) {
            choiceAnalysisView.release();
            choiceAnalysisView = null;
        }
        if (gifTipsView != null) {
            gifTipsView.hide();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way. Each chapter becomes a WtKnowledgeInfo with
        // its id and name, and a missing list gives an empty one. The version ids and names pass
        // through unchanged.
        if (requestCode == 1090 || requestCode == 1091) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<Chapter> chapters = data.getParcelableArrayListExtra("chapters");
                String publishVersionID = data.getStringExtra("publishVersionID");
                String bookVersionID = data.getStringExtra("bookVersionID");
                String publishVersionName = data.getStringExtra("publishVersionName");
                String bookVersionName = data.getStringExtra("bookVersionName");
                ArrayList<WtKnowledgeInfo> knowledgeInfoList = new ArrayList<>();
                if (chapters != null) {
                    for (Chapter chapter : chapters) {
                        knowledgeInfoList.add(new WtKnowledgeInfo(chapter.getId(), chapter.getName()));
                    }
                }
                // The result is forwarded to the activity, keyed by this question's id, only while
                // the fragment is alive.
                if (isAlive()) {
                    WtTimuReviewActivity reviewActivity = (WtTimuReviewActivity) getActivity();
                    reviewActivity.addKnowledge(timuInfo.getId(), publishVersionID, publishVersionName, bookVersionID, bookVersionName, knowledgeInfoList);
                }
            }
        }
    }

    void showLoading() {
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, getString(R.string.timu_is_loading));
    }

    protected void showLoadFailed() {
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
        // The failure tip gets a RetryListener bound to this fragment.
        gifTipsView.showFailed(getString(R.string.timu_is_failed), new RetryListener(this));
    }

    protected void hideLoading() {
        gifTipsView.hide();
        successLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(successLayout, View.VISIBLE);
    }

    /**
     * 创建错题复习无小题界面
     *
     * @param timuPosition 题目下标
     * @param timuInfo     题目基本信息
     * @return 题目界面
     */
    public static WtTimuReviewNoSubFragment newInstance(int timuPosition, String subjectId, String subjectName, WtTimuInfo timuInfo) {
        // The argument keys written here must match those read in onCreate.
        WtTimuReviewNoSubFragment fragment = new WtTimuReviewNoSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", timuPosition);
        bundle.putString("subjectId", subjectId);
        bundle.putString("subjectName", subjectName);
        bundle.putParcelable("wtTimuInfo", timuInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
