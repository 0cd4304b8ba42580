/*
 * Shows one sub-question of a wrong-question review page and redraws it whenever its answer state
 * changes. onCreate reads the arguments that newInstance stored. onActivityCreated binds the
 * views, takes the question from the parent WtTimuReviewHasSubFragment and the cached detail from
 * WtTimuReviewActivity, and makes a network request only when the activity has no detail for this
 * page. refreshAnswerState releases any previous TikuAnalysisView and builds one that matches the
 * current answer state. RxBus events matched on both positions and the question id trigger a
 * redraw or a knowledge refresh. onActivityResult passes the chosen chapters back to the activity.
 */
package com.syvatro.live.control.wrongtitle.timu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calrivel.student.R;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents.WtTimuConfirmResultEvent;
import com.syvatro.live.control.event.RxEvents.WtTimuAddKnowledgeEvent;
import com.syvatro.live.control.event.RxEvents.WtTimuDoing2WaitingEvent;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.timu.BaseWebView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.wrongtitle.timu.TikuAnalysisView;
import com.syvatro.live.control.wrongtitle.timu.TimuAnswerInfo;
import com.syvatro.live.control.wrongtitle.timu.WtTimuReviewActivity;
import com.syvatro.live.domain.response.CodeResponse;
import com.syvatro.live.domain.wrongtitle.Chapter;
import com.syvatro.live.domain.wrongtitle.timu.WtKnowledgeInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetailInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuInfo;
import com.syvatro.live.util.KLog;

import java.util.ArrayList;
import io.reactivex.Observable;

/**
 * 错题回顾 单题
 */
public class WtTimuReviewSubSubFragment extends BaseFragment {

    /**
     * With the question id, these indexes identify this page in the activity's detail and answer
     * lookups and in RxBus event filters.
     */
    int bigPosition;
    int smallPosition;
    String subjectId;
    String subjectName;

    private GifTipsView tipsView;
    private View successLayout;
    private View stateLayout;
    private ImageView stateAnswerImage;
    View stateVideoLayout;
    ScrollView scrollView;
    LinearLayout scrollContentLayout;

    /**
     * timuInfo comes from the parent fragment, timuDetailInfo from the activity cache or
     * loadTimuDetail, and answerEntity from the activity. All three stay null until
     * onActivityCreated or a successful load, which is why the event handlers check timuDetailInfo
     * first.
     */
    WtTimuInfo timuInfo;
    WtTimuDetailInfo timuDetailInfo;
    TimuAnswerInfo answerEntity;

    /**
     * The content renderer currently bound to scrollContentLayout. refreshAnswerState replaces it
     * on every call, and onDestroyView releases it.
     */
    private TikuAnalysisView contentController;

    /**
     * The four values go into the argument bundle so they survive fragment recreation; onCreate
     * reads them back under the same keys.
     */
    public static WtTimuReviewSubSubFragment newInstance(int bigPosition, int smallPosition, String subjectId, String subjectName) {
        WtTimuReviewSubSubFragment fragment = new WtTimuReviewSubSubFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("bigPosition", bigPosition);
        arguments.putInt("smallPosition", smallPosition);
        arguments.putString("subjectId", subjectId);
        arguments.putString("subjectName", subjectName);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Passed as the web listener to every TikuAnalysisView bind call in refreshAnswerState.
     */
    private BaseWebView.TikuWebListener webViewCallback = new BaseWebView.TikuWebListener() {
        @Override
        public void onTimuFinish() {
        }

        @Override
        public void onAnalysisFinish() {
        }

        @Override
        public void onImgTikuClick(int tikuId, String subjectId, String imgId, View view) {
        }
    };

    /**
     * Passed as the answer callback only in the DOING state; the waiting and result states pass
     * null instead.
     */
    private OnSingleClickListener answerCallback = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View view) {
        }

    };

    /**
     * Attached to stateVideoLayout in initViews. That layout is shown only when the result strip
     * is visible and the detail has videos.
     */
    private View.OnClickListener videoClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Passed as the knowledge callback in all three bind calls.
     */
    private OnSingleClickListener knowledgeCallback = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View view) {
        }

    };

    @Override
    public String getStatisticTag() {
        return "WtTimuReviewSubSubFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KLog.i(getStatisticTag(), "onCreateView " + bigPosition + "_" + smallPosition);
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_wt_timu_review_sub_sub, container, false);
    }

    /**
     * Needs a non-null getView(), so it runs from onActivityCreated, after onCreateView has
     * inflated the layout.
     */
    private void initViews() {
        View view = getView();
        tipsView = view.findViewById(R.id.gifTipsView);
        successLayout = view.findViewById(R.id.success_layout);
        stateLayout = view.findViewById(R.id.state_layout);
        stateAnswerImage = view.findViewById(R.id.state_answer_image);
        stateVideoLayout = view.findViewById(R.id.state_video_layout);
        scrollView = view.findViewById(R.id.scrollView);
        scrollContentLayout = view.findViewById(R.id.scroll_content_layout);
        stateVideoLayout.setOnClickListener(videoClickListener);
    }

    /**
     * Requests the detail by timuInfo's id and sub id, so timuInfo must be non-null. A reply with
     * code 0 stores the detail, fetches the answer entity and renders. Any other code, or a
     * transport error, shows the retry view. The observer is registered with the fragment through
     * addRetrofitSubscriber.
     */
    final void loadTimuDetail() {
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getWrongTitleTimuApi()
                .getWtTimuDetail(timuInfo.getId(), timuInfo.getTkSubID());
        FragmentSubscriber<CodeResponse<WtTimuDetailInfo>> observer = new FragmentSubscriber<CodeResponse<WtTimuDetailInfo>>() {
            @Override
            protected void onResponseSuccess(CodeResponse<WtTimuDetailInfo> response) {
                // The reply can arrive after the fragment has lost its parent or been detached;
                // isAlive stops any view access in that case.
                if (!isAlive()) {
                    return;
                }
                if (response.getCode() == 0) {
                    timuDetailInfo = response.getData();
                    // The answer entity is fetched only now because refreshAnswerState below reads
                    // it. The host activity must be a WtTimuReviewActivity for this cast.
                    answerEntity = ((WtTimuReviewActivity) getActivity()).getTimuAnswerEntity(bigPosition, smallPosition);
                    hideLoading();
                    refreshAnswerState();
                } else {
                    showLoadFailed();
                }
            }

            @Override
            protected void onResponseFail(Throwable throwable) {
                if (!isAlive()) {
                    return;
                }
                showLoadFailed();
            }
        };
        KRetrofit.subscriber(request, observer);
        addRetrofitSubscriber(observer);
    }

    /**
     * Chooses how to bind by answer state. DOING passes true and the answer callback.
     * RESULT_WAITING passes false without it. Any other state shows the result strip and passes a
     * right/wrong flag. New content is built only when isFromTiku is true. Both answerEntity and
     * timuDetailInfo must be non-null.
     */
    final void refreshAnswerState() {
        // The old renderer is released and dropped before a new one is created on the same layout.
        if (null != contentController) {
            contentController.release();
            contentController = null;
        }
        if (answerEntity.getState() == TimuAnswerInfo.AnswerState.DOING) {
            stateLayout.setVisibility(View.GONE);
            if (timuDetailInfo.isFromTiku()) {
                contentController = new TikuAnalysisView(scrollContentLayout);
                contentController.bind(timuDetailInfo, true, timuInfo.isShowKnowledge(), null,
                        webViewCallback, knowledgeCallback, answerCallback);
            }

        } else if (answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_WAITING) {
            stateLayout.setVisibility(View.GONE);
            if (timuDetailInfo.isFromTiku()) {
                contentController = new TikuAnalysisView(scrollContentLayout);
                contentController.bind(timuDetailInfo, false, timuInfo.isShowKnowledge(), null,
                        webViewCallback, knowledgeCallback, null);
            }
        } else {
            stateLayout.setVisibility(View.VISIBLE);
            updateResultView();
            if (timuDetailInfo.isFromTiku()) {
                contentController = new TikuAnalysisView(scrollContentLayout);
                // The fourth argument is true for RESULT_RIGHT and false for any other final state
                // such as RESULT_WRONG; the DOING and RESULT_WAITING branches pass null.
                contentController.bind(timuDetailInfo, false, timuInfo.isShowKnowledge(),
                        answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT,
                        webViewCallback, knowledgeCallback, null);
            }
        }
    }

    /**
     * The video entry appears only for tiku questions with a non-empty video list, so getVideoList
     * must not return null. The icon is then chosen as right or wrong. Any other state hides the
     * whole strip again, undoing the VISIBLE set at the top.
     */
    private void updateResultView() {
        stateLayout.setVisibility(View.VISIBLE);
        if (timuDetailInfo.isFromTiku() && !timuDetailInfo.getVideoList().isEmpty()) {
            stateVideoLayout.setVisibility(View.VISIBLE);
        } else {
            stateVideoLayout.setVisibility(View.GONE);
        }

        if (answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT) {
            stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_right);
        } else if (answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_WRONG) {
            stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_wrong);
        } else {
            stateLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();

        // On a confirm event, choice and fill-blank tiku questions are fully redrawn. Other
        // question types keep their content and show only the result strip, once the state is
        // RESULT_RIGHT or RESULT_WRONG.
        registerEvent(WtTimuConfirmResultEvent.class, event -> {
            if (!isAlive()) return;
            // The two positions and the question id filter out events that belong to other pages.
            if (event.getBigPosition() == bigPosition && event.getSmallPosition() == smallPosition
                    && event.getQuestionId() == timuInfo.getId()) {
                // If the detail has not loaded yet, there is nothing to redraw; loadTimuDetail
                // renders with whatever state holds when the reply arrives.
                if (timuDetailInfo == null) {
                    return;
                }
                if (timuDetailInfo.isTypeChoice() || timuDetailInfo.isTypeFillBlank()) {
                    if (timuDetailInfo.isFromTiku()) {
                        refreshAnswerState();
                    }
                } else {
                    if (answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT
                            || answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_WRONG) {
                        stateLayout.setVisibility(View.VISIBLE);
                        updateResultView();
                    }
                }
            }
        });

        // On a doing-to-waiting event, choice and fill-blank questions are left unchanged, and
        // other tiku questions are redrawn in their new state.
        registerEvent(WtTimuDoing2WaitingEvent.class, event -> {
            if (!isAlive()) return;
            if (event.getBigPosition() == bigPosition && event.getSmallPosition() == smallPosition
                    && event.getQuestionId() == timuInfo.getId()) {
                if (timuDetailInfo == null) {
                    return;
                }
                if (timuDetailInfo.isTypeChoice() || timuDetailInfo.isTypeFillBlank()) {

                } else {
                    if (timuDetailInfo.isFromTiku()) {
                        refreshAnswerState();
                    }
                }
            }
        });

        // Only refreshes the existing renderer's knowledge, and only for tiku questions already in
        // RESULT_RIGHT or RESULT_WRONG.
        registerEvent(WtTimuAddKnowledgeEvent.class, event -> {
            if (!isAlive()) return;
            if (event.getBigPosition() == bigPosition && event.getSmallPosition() == smallPosition
                    && event.getQuestionId() == timuInfo.getId()) {
                if (timuDetailInfo != null && answerEntity != null && (answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT
                        || answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_WRONG) && timuDetailInfo.isFromTiku()) {
                    if (contentController != null) {
                        contentController.refreshKnowledge();
                    }
                }
            }
        });

    }

    /**
     * The retry click reloads only while the question is known and the detail is still missing, so
     * a tap after a successful load does nothing.
     */
    protected void showLoadFailed() {
        successLayout.setVisibility(View.GONE);
        tipsView.showFailed(getString(R.string.timu_is_failed), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timuInfo == null || timuDetailInfo != null) {
                    return;
                }
                showLoading();
                loadTimuDetail();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Reads back the keys written by newInstance; getArguments must be non-null, so the
        // fragment has to be created through newInstance.
        bigPosition = arguments.getInt("bigPosition");
        smallPosition = arguments.getInt("smallPosition");
        subjectId = arguments.getString("subjectId");
        subjectName = arguments.getString("subjectName");

        KLog.i(getStatisticTag(), "onCreate " + bigPosition + "_" + smallPosition);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are bound before the early returns, so showLoading and showLoadFailed can use
        // them later.
        initViews();

        if (!isAlive()) {
            return;
        }

        WtTimuReviewActivity activity = (WtTimuReviewActivity) getActivity();
        // If the activity's data is not loaded, the method stops before any content or loading
        // view is shown.
        if (activity == null || !activity.isDataLoaded()) {
            return;
        }

        // The parent must be a WtTimuReviewHasSubFragment for this cast. The activity cache is
        // tried first: a cached detail renders at once with no request, while a missing one shows
        // loading and calls loadTimuDetail.
        timuInfo = ((WtTimuReviewHasSubFragment) getParentFragment()).getTimuInfo(smallPosition);
        timuDetailInfo = activity.getWtTimuDetailInfo(bigPosition, smallPosition);
        if (timuInfo == null) {
            return;
        }
        if (timuDetailInfo == null) {
            showLoading();
            loadTimuDetail();
        } else {
            answerEntity = activity.getTimuAnswerEntity(bigPosition, smallPosition);
            hideLoading();
            refreshAnswerState();
        }
    }

    @Override
    public void onDestroyView() {
        KLog.i(getStatisticTag(), "onDestroyView " + bigPosition + "_" + smallPosition);
        // The renderer is released and the tips view hidden before the base class tears down the
        // view hierarchy.
        if (null != contentController) {
            contentController.release();
            contentController = null;
        }
        if (tipsView != null) {
            tipsView.hide();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        KLog.i(getStatisticTag(), "onDestroy " + bigPosition + "_" + smallPosition);
        tipsView = null;
        super.onDestroy();
    }

    protected void showLoading() {
        successLayout.setVisibility(View.GONE);
        tipsView.showLoading(R.drawable.tips_timu_gif, getString(R.string.timu_is_loading));
    }

    protected void hideLoading() {
        tipsView.hide();
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also returns false once the fragment has no parent, which guards the parent cast in
     * onActivityCreated and the event handlers.
     */
    @Override
    public boolean isAlive() {
        if (getParentFragment() == null) {
            return false;
        }
        return super.isAlive();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 1090 and 1091 are handled; any other result returns after the base
        // call.
        if (requestCode != 1090 && requestCode != 1091) {
            return;
        }
        // Each returned Chapter becomes a WtKnowledgeInfo built from its id and name, and a
        // missing chapters extra yields an empty list. For example, two chapters produce a
        // two-item list, sent with the question id and the unchanged slxcb and jczsd values and
        // names.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Chapter> chapters = data.getParcelableArrayListExtra("chapters");
            String slxcb = data.getStringExtra("publishVersionID");
            String jczsd = data.getStringExtra("bookVersionID");
            String slxcb_name = data.getStringExtra("publishVersionName");
            String jczsd_name = data.getStringExtra("bookVersionName");
            ArrayList<WtKnowledgeInfo> knowledgeInfos = new ArrayList<>();
            if (chapters != null) {
                for (Chapter chapter : chapters) {
                    knowledgeInfos.add(new WtKnowledgeInfo(chapter.getId(), chapter.getName()));
                }
            }
            // The activity is reached only while isAlive holds; timuInfo must already be set for
            // getId.
            if (isAlive()) {
                WtTimuReviewActivity activity = (WtTimuReviewActivity) getActivity();
                activity.addKnowledge(timuInfo.getId(), slxcb, slxcb_name, jczsd, jczsd_name, knowledgeInfos);
            }
        }
    }
}
