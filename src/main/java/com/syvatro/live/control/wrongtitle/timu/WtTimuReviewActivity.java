package com.syvatro.live.control.wrongtitle.timu;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calrivel.student.R;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents.WtTikuSubSetCurrentItemEvent;
import com.syvatro.live.control.event.RxEvents.WtTimuDoing2WaitingEvent;
import com.syvatro.live.control.preferences.XpointNumInfoPreferences;
import com.syvatro.live.control.preferences.login.TimuPreferences;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.viewpager.fixedspeed.FixedSpeedViewPager;
import com.syvatro.live.control.timu.tiku.pager.AnswerCallback;
import com.syvatro.live.control.timu.tiku.pager.TimuPagerHost;
import com.syvatro.live.control.wrongtitle.timu.fragment.WtTimuReviewHasSubFragment;
import com.syvatro.live.control.wrongtitle.timu.fragment.WtTimuReviewNoSubFragment;
import com.syvatro.live.params.timu.TimuAnswerJudgeItemParams;
import com.syvatro.live.params.wrongtitle.SetRevisedParams;
import com.syvatro.live.params.wrongtitle.WtTimuGetRewardParams;
import com.syvatro.live.control.api.service.XiaoHttpService;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.wrongtitle.timu.WtKnowledgeInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetailInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuRewardsStatus;
import com.syvatro.live.util.DialogUtil;
import com.syvatro.live.util.KDialog;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.KeyBoradJudge;
import com.syvatro.live.util.XToast;
import com.syvatro.live.util.AnimationUtil;

import java.util.ArrayList;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import cn.welvitor.player.util.DisplayUtil;

/**
 * Implements TimuPagerHost, so besides the lifecycle code it exposes public accessors and
 * callbacks (getTimuAnswerEntity, selectPage, showInputLayout and others) that work on the shared
 * big/small position state.
 */
public class WtTimuReviewActivity extends BaseActivity implements TimuPagerHost {
    /**
     * pageType values written into the intent by startFromCurriculum and startFromChapter. A
     * missing extra reads as 0, which matches neither mode: fetchReviewList then sends no chapter
     * or curriculum id, and goNext takes the chapter path.
     */
    public static final int PAGE_TYPE_CURRICULUM = 1;
    public static final int PAGE_TYPE_CHAPTER = 2;

    private String subjectId;
    private String subjectName;
    private int pageType;
    private String curriculumId;
    private String curriculumType;

    /**
     * Ordered review sets. currentReviewIndex picks the one shown now, and goNext and
     * showResultPage look at the entry at currentReviewIndex + 1.
     */
    private ArrayList<WtTimuReviewListParams> reviewList;
    private int currentReviewIndex;
    private WtTimuReviewListParams currentReviewParams;
    /**
     * Outer index is the pager page, inner index the sub-question. answerEntityGroups,
     * timuDetailGroups and answerGroups are read with the same pair, so all four must have the
     * same shape. This list stays null until data arrives, and the null checks in getCount,
     * selectPage and getBigTimuContent depend on that.
     */
    ArrayList<ArrayList<WtTimuInfo>> timuInfoGroups;
    ArrayList<ArrayList<TimuAnswerInfo>> answerEntityGroups = new ArrayList<>();
    ArrayList<ArrayList<WtTimuDetailInfo>> timuDetailGroups = new ArrayList<>();
    ArrayList<ArrayList<String>> answerGroups = new ArrayList<>();
    /**
     * Index into timuInfoGroups of the page being shown; onAnswerClicked and selectPage change it.
     */
    int currentBigPosition;   // 当前大题
    /**
     * Holds one entry per page with the sub-question last shown there, so switching pages back
     * restores that sub-question. Entries are only replaced with set, never added here, so the
     * list must be filled before any page is selected.
     */
    ArrayList<Integer> smallPositions = new ArrayList<>(); // 当前小题
    /**
     * Weekly reward limits. showResultPage and claimReward both read it without a null check, so
     * it must be loaded before the result page is reached.
     */
    WtTimuRewardsStatus rewardsStatus;

    boolean restoredFromBundle;
    /**
     * Sent to the list API and also chooses the labels, test wording when true and review wording
     * when false, on the result page.
     */
    boolean understood; // 区分"测验"和"复习"
    /**
     * Read from preferences in readIntentParams; while false, selectPage shows the
     * similar-question tips image for finished questions that have related questions.
     */
    boolean relevantHintShown = false;

    private KeyBoradJudge inputHelper;
    private Dialog loadingDialog;

    /**
     * Each field keeps the latest request of its kind. commitAnswer and submitRevision both write
     * answerRequest, so a later submit replaces the earlier reference.
     */
    RequestCallback pendingRequest;
    RequestCallback answerRequest;
    RequestCallback rewardRequest;
    RequestCallback knowledgeRequest;

    ImageView titleBackImage;
    private TextView titleNumText;
    private TextView titleResultText;
    ImageView titleDeleteImage;
    private View timuDianBg;
    private View successLayout;
    private GifTipsView gifTipsView;
    private CommonTipsView commonTipsView;
    private View resultLayout;

    FixedSpeedViewPager viewPager;
    ReviewPagerAdapter pagerAdapter;

    private View toolbarShadowBottom;
    private View bottomBtnLayout;
    TextView bottomGuideButton;
    View bottomSimilarLayout;
    ImageView bottomSimilarTipsImage;
    View bottomDividerLayout;
    View confirmResultLayout;
    View confirmResultRightLayout;
    View confirmResultWrongLayout;

    private TextView resultTimuCountText;
    TextView resultRewardButton;
    ImageView resultRewardXpointImage;
    TextView resultRewardXpointText;
    TextView resultContinueButton;
    private View resultContinueTipsLayout;
    private TextView resultContinueTipsText;
    private View inputTouchLayout;
    View answerInputLayout;
    private TextView answerSureButton;
    private EditText answerEditText;

    /**
     * One listener instance is shared by the title, bottom bar, confirm and result buttons
     * registered in findViews.
     */
    private OnSingleClickListener clickListener = new ReviewClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wt_timu_review);
        // Recorded before the login and intent checks, so it reflects a restore even if the
        // activity finishes straight away.
        restoredFromBundle = savedInstanceState != null;

        // With no logged-in user the activity finishes before findViews, so no view fields are
        // bound and no request starts.
        if (!AccountManager.getInstance().hasUserLogined()) {
            finish();
            return;
        }

        // Fails when the intent has no review list or an empty one.
        if (!readIntentParams(savedInstanceState)) {
            finish();
            return;
        }

        // Order matters: findViews binds the views and listeners that showLoadingState and the
        // request callbacks then use.
        findViews();
        showLoadingState();
        loadData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!isDataLoaded()) {
            return;
        }
    }

    /**
     * Uses the user-info request when no student is cached, with work on the io scheduler and
     * results on the main thread; registering through addRetrofitSubscriber ties the request to
     * this activity. With a cached student it skips straight to fetchTimuData.
     */
    final void loadData() {
        if (AccountManager.getInstance().getLoginStudent() == null) {
            Observable observable = KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().getUserInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            LoginUserCallback requestCallback = new LoginUserCallback(this);
            KRetrofit.subscriber(observable, requestCallback);
            addRetrofitSubscriber(requestCallback);
        } else {
            fetchTimuData();
        }
    }

    private void findViews() {
        titleBackImage = findViewById(R.id.title_back_image);
        titleNumText = findViewById(R.id.title_num_textview);
        titleResultText = findViewById(R.id.title_result_textview);
        titleDeleteImage = findViewById(R.id.title_delete_image);
        timuDianBg = findViewById(R.id.timu_dian9_bg);
        successLayout = findViewById(R.id.success_layout);
        gifTipsView = findViewById(R.id.gifTipsView);
        commonTipsView = findViewById(R.id.common_tips_view);
        resultLayout = findViewById(R.id.result_layout);
        viewPager = findViewById(R.id.viewpager);
        toolbarShadowBottom = findViewById(R.id.toolbar_sharow_bottom);
        bottomBtnLayout = findViewById(R.id.bottom_btn_layout);
        bottomGuideButton = findViewById(R.id.bottom_guide_button);
        bottomSimilarLayout = findViewById(R.id.bottom_similar_layout);
        bottomSimilarTipsImage = findViewById(R.id.bottom_similar_tips_image);
        bottomDividerLayout = findViewById(R.id.bottom_divider_layout);
        confirmResultLayout = findViewById(R.id.confirm_result_layout);
        confirmResultRightLayout = findViewById(R.id.confirm_result_right_layout);
        confirmResultWrongLayout = findViewById(R.id.confirm_result_wrong_layout);
        resultTimuCountText = findViewById(R.id.result_timu_count_textview);
        resultRewardButton = findViewById(R.id.result_reward_btn_textview);
        resultRewardXpointImage = findViewById(R.id.result_reward_xpoint_image);
        resultRewardXpointText = findViewById(R.id.result_reward_xpoint_textview);
        resultContinueButton = findViewById(R.id.result_continue_btn_textview);
        resultContinueTipsLayout = findViewById(R.id.result_continue_tips_text_layout);
        resultContinueTipsText = findViewById(R.id.result_continue_tips_textview);
        inputTouchLayout = findViewById(R.id.input_touch_layout);
        answerInputLayout = findViewById(R.id.answer_input_layout);
        answerSureButton = findViewById(R.id.answer_input_sure_btn);
        answerEditText = findViewById(R.id.answer_input_edittext);
        // Pages scroll in 350 ms, and an offscreen limit of 1 keeps one neighbouring page alive on
        // each side of the current one.
        viewPager.setScrollDuration(350);
        viewPager.setOffscreenPageLimit(1);
        titleBackImage.setOnClickListener(clickListener);
        titleDeleteImage.setOnClickListener(clickListener);
        bottomGuideButton.setOnClickListener(clickListener);
        bottomSimilarLayout.setOnClickListener(clickListener);
        confirmResultRightLayout.setOnClickListener(clickListener);
        confirmResultWrongLayout.setOnClickListener(clickListener);
        resultRewardButton.setOnClickListener(clickListener);
        resultContinueButton.setOnClickListener(clickListener);
        // Setting a listener, even null, makes the view clickable, so taps on the confirm overlay
        // background are consumed there and do not fall through to the pager below.
        confirmResultLayout.setOnClickListener(null);
        viewPager.addOnPageChangeListener(new ReviewPageChangeListener(this));
        bindListeners();
    }

    /**
     * Returns false only when the review list is missing or empty. An out-of-range index is
     * clamped instead of rejected: with 3 entries, index 5 becomes 2 and index -1 becomes 0.
     */
    private boolean readIntentParams(Bundle savedInstanceState) {
        Intent intent = getIntent();
        subjectId = intent.getStringExtra("subjectId");
        subjectName = intent.getStringExtra("subjectName");
        pageType = intent.getIntExtra("pageType", 0);
        understood = intent.getBooleanExtra("isUnderstood", false);
        curriculumId = intent.getStringExtra("curriculumId");
        curriculumType = intent.getStringExtra("curriculumType");
        reviewList = intent.getParcelableArrayListExtra("reviewList");
        if (reviewList == null || reviewList.isEmpty()) {
            return false;
        }
        currentReviewIndex = intent.getIntExtra("indexInReviewList", 0);
        if (currentReviewIndex < 0) {
            currentReviewIndex = 0;
        } else if (currentReviewIndex >= reviewList.size()) {
            currentReviewIndex = reviewList.size() - 1;
        }
        currentReviewParams = reviewList.get(currentReviewIndex);
        // Cached once here; showSimilarDialog writes the preference but does not update this
        // field.
        relevantHintShown = TimuPreferences.hadShowWtTimuSimilarTips(getApplicationContext());
        return true;
    }

    private boolean isChapterMode() {
        return pageType == PAGE_TYPE_CHAPTER;
    }

    private boolean isCurriculumMode() {
        return pageType == PAGE_TYPE_CURRICULUM;
    }

    /**
     * In chapter mode only the chapter id of the current entry is sent; in curriculum mode the
     * curriculum id and curriculumType are sent; the other arguments and the last one are null.
     */
    final void fetchReviewList() {
        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getWrongTitleTimuApi().getWtTimuInfoList(subjectId, understood,
                isChapterMode() ? currentReviewParams.getChapterId() : null,
                isCurriculumMode() ? currentReviewParams.getCurriculumId() : null,
                isCurriculumMode() ? curriculumType : null,
                null);
        ReviewListCallback requestCallback = new ReviewListCallback(this);
        KRetrofit.subscriber(observable, requestCallback);
        addRetrofitSubscriber(requestCallback);
    }

    /**
     * Requests the subject's reward status; TimuDetailsCallback receives the answer.
     */
    final void loadTimuDetails() {
        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getWrongTitleTimuApi().getWtTimuRewardsStatus(subjectId);
        TimuDetailsCallback requestCallback = new TimuDetailsCallback(this);
        KRetrofit.subscriber(observable, requestCallback);
        addRetrofitSubscriber(requestCallback);
    }

    /**
     * When the Xpoint numbers are already stored it goes straight to loadTimuDetails; otherwise
     * ProfileCallback receives the Xpoint number list.
     */
    final void fetchTimuData() {
        if (XpointNumInfoPreferences.isXpointNumInfoGot()) {
            loadTimuDetails();
        } else {
            Observable observable = KRetrofit.getInstance().getXiaoHttpService().getXPetApi().getXpointNumInfoList();
            ProfileCallback requestCallback = new ProfileCallback(this);
            KRetrofit.subscriber(observable, requestCallback);
            addRetrofitSubscriber(requestCallback);
        }
    }

    private void bindListeners() {
        inputTouchLayout.setOnTouchListener(new InputTouchListener(this));
        answerSureButton.setOnClickListener(new InputSureClickListener(this));
        answerEditText.setOnEditorActionListener(new InputEditorActionListener(this));
        AnswerInputFilter filter = new AnswerInputFilter(this);
        // setFilters replaces the whole filter array, so AnswerInputFilter becomes the only filter
        // on the field, including any declared in the layout.
        answerEditText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Each of the show*State methods sets the full set of title, tips, content and result views,
     * so whichever one runs last decides what is visible.
     */
    final void showLoadingState() {
        titleNumText.setVisibility(View.GONE);
        titleResultText.setVisibility(View.GONE);
        titleDeleteImage.setVisibility(View.GONE);
        timuDianBg.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        commonTipsView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        // The loading GIF is shown with no text.
        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
    }

    /**
     * Hides the content and tips views and shows the result layout and result title;
     * showResultPage fills in the text afterwards.
     */
    void showResultState() {
        titleDeleteImage.setVisibility(View.GONE);
        timuDianBg.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        gifTipsView.hide();
        commonTipsView.setVisibility(View.GONE);
        titleNumText.setVisibility(View.GONE);
        titleResultText.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Content is shown with the question counter and delete icon; selectPage only updates the
     * counter while successLayout is visible.
     */
    final void showContentState() {
        gifTipsView.hide();
        commonTipsView.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        titleNumText.setVisibility(View.VISIBLE);
        titleResultText.setVisibility(View.GONE);
        titleDeleteImage.setVisibility(View.VISIBLE);
        timuDianBg.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.VISIBLE);
    }

    final void showNoReviewState() {
        titleNumText.setVisibility(View.GONE);
        titleResultText.setVisibility(View.GONE);
        titleDeleteImage.setVisibility(View.GONE);
        timuDianBg.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        gifTipsView.hide();
        resultLayout.setVisibility(View.GONE);
        titleNumText.setVisibility(View.GONE);
        commonTipsView.setVisibility(View.VISIBLE);
        // The tips view gets a picture and a no-questions message with no button text.
        commonTipsView.setData(R.drawable.tips_not_search, "没有可复习的题目啦", null);
    }

    final void showNetError() {
        titleNumText.setVisibility(View.GONE);
        titleResultText.setVisibility(View.GONE);
        titleDeleteImage.setVisibility(View.GONE);
        timuDianBg.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        gifTipsView.hide();
        resultLayout.setVisibility(View.GONE);
        commonTipsView.setVisibility(View.VISIBLE);
        // Text comes from string resources, and the refresh button gets a fresh
        // RefreshClickListener each time this runs.
        commonTipsView.setData(R.drawable.tips_not_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
        commonTipsView.getButtonTextView().setOnClickListener(new RefreshClickListener(this));
    }

    final void closePage() {
        finish();
    }

    /**
     * Works out the question's position across all groups. With group sizes 2, 3 and 1, page 1
     * sub-question 2 gives index 2 + 2 = 4 out of 6, and page 2 sub-question 0 gives 5, the last
     * one.
     */
    final void onAnswerClicked() {
        int currentAnswerIndex = 0;
        for (int i = 0; i < currentBigPosition; i++) {
            currentAnswerIndex += timuInfoGroups.get(i).size();
        }
        currentAnswerIndex += smallPositions.get(currentBigPosition);
        int totalTiMuCount = 0;
        for (ArrayList<WtTimuInfo> group : timuInfoGroups) {
            totalTiMuCount += group.size();
        }
        WtTimuInfo timuInfo = timuInfoGroups.get(currentBigPosition).get(smallPositions.get(currentBigPosition));
        TimuAnswerInfo answerEntity = answerEntityGroups.get(currentBigPosition).get(smallPositions.get(currentBigPosition));
        // A null typeId means no detail has been stored for this question yet, because
        // updateTimuDetail is what sets it, so answering is blocked with a toast.
        if (answerEntity.getState() == TimuAnswerInfo.AnswerState.DOING) {
            Integer typeId = answerEntity.getTypeId();
            if (typeId == null) {
                XToast.show(this, "选择后才能对答案", null, 0);
                return;
            } else if (answerEntity.isChoiceType()) {//已拿到题型，判断选择题是否选择
                if (answerEntity.getChoices().isEmpty()) {//选择题是否选择
                    XToast.show(this, "选择后才能对答案", null, 0);
                    return;
                }
                commitAnswer(currentBigPosition, smallPositions.get(currentBigPosition));
                return;
            } else if (answerEntity.isBlankType()) {//已拿到题型。判断填空题是否已填写
                if (answerEntity.isBlankEmpty()) {
                    XToast.show(this, "填写后才能对答案", null, 0);
                    return;
                }
                commitAnswer(currentBigPosition, smallPositions.get(currentBigPosition));
                return;
            }

            //主观题
            answerEntity.setState(TimuAnswerInfo.AnswerState.RESULT_WAITING);
            // Any other type with a known typeId is marked by the student: the state moves to
            // RESULT_WAITING, the guide button is hidden, the right/wrong bar slides in and the
            // event tells listeners which question changed.
            bottomGuideButton.setVisibility(View.GONE);
            AnimationUtil.in(this, confirmResultLayout, R.anim.wt_timu_confirm_bottom_in);
            RxBus.getInstance().post(new WtTimuDoing2WaitingEvent(timuInfo.getId(), currentBigPosition, smallPositions.get(currentBigPosition)));
        } else if (answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT || answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_WRONG) {
            // On the last question the result view opens instead of advancing.
            if (currentAnswerIndex == totalTiMuCount - 1) {
                showResultState();
                showResultPage();
                return;
            }
            boolean isSubItem = true;
            // When the current sub-question is the last of its group, the pager moves to the next
            // page starting at its first sub-question. The check above rules out the last group,
            // so currentBigPosition + 1 is still a valid page.
            if (timuInfoGroups.get(currentBigPosition).size() - 1 == smallPositions.get(currentBigPosition)) {
                isSubItem = false;
                // 大题最后一小题
                currentBigPosition++;
                // Resets the new page to sub-question 0 even if it was left on another one
                // earlier.
                smallPositions.set(currentBigPosition, 0);
                viewPager.setCurrentItem(currentBigPosition);
            } else {
                // Otherwise the page stays and moves to its next sub-question.
                smallPositions.set(currentBigPosition, smallPositions.get(currentBigPosition) + 1);
            }
            //作答结束进入下一大题或小题的第一小题
            RxBus.getInstance().post(new WtTikuSubSetCurrentItemEvent(currentBigPosition, smallPositions.get(currentBigPosition), isSubItem));
            // Redraws the title and bottom bar for the new position.
            selectPage(currentBigPosition, smallPositions.get(currentBigPosition));
        }
    }

    /**
     * big and small are captured when the dialog opens, so the dismiss listener acts on the
     * question that was shown even if the position changes later. The tips image is hidden and
     * recorded as seen only if it was visible at that moment.
     */
    final void showSimilarDialog() {
        int big = currentBigPosition;
        int small = smallPositions.get(big);
        WtTimuInfo timuInfo = timuInfoGroups.get(big).get(small);
        Dialog dialog = new WtTimuSimilarDialog(this, subjectId, timuInfo.getRelevantID(), timuInfo.getId(), answerGroups.get(big).get(small), pageType, currentReviewParams);
        dialog.setOnDismissListener(new SimilarDialogDismissListener(this, big, small));
        dialog.show();
        if (bottomSimilarTipsImage.getVisibility() == View.VISIBLE) {
            TimuPreferences.setHadShowWtTimuSimilarTips(getApplicationContext());
            bottomSimilarTipsImage.setVisibility(View.GONE);
        }
    }

    /**
     * Manual marking for questions in RESULT_WAITING: the chosen button is shown selected, then
     * the mark is sent with a loading dialog.
     */
    final void markRight() {
        int timuId = timuInfoGroups.get(currentBigPosition).get(smallPositions.get(currentBigPosition)).getId();
        confirmResultRightLayout.setSelected(true);
        submitAnswer(timuId, true);
    }

    final void markWrong() {
        int timuId = timuInfoGroups.get(currentBigPosition).get(smallPositions.get(currentBigPosition)).getId();
        confirmResultWrongLayout.setSelected(true);
        submitAnswer(timuId, false);
    }

    final void confirmDelete() {
        // The id is taken before the dialog opens, so DeleteConfirmListener deletes the question
        // that was on screen when the dialog was built.
        final int timuId = timuInfoGroups.get(currentBigPosition).get(smallPositions.get(currentBigPosition)).getId();
        KDialog.Builder dialogBuilder = new KDialog.Builder(this);
        dialogBuilder.setTitle("提示");
        dialogBuilder.setMessage("是否确认从错题本中删除此题？");
        dialogBuilder.setPositiveButton("删除");
        dialogBuilder.setNegativeButton("取消");
        dialogBuilder.setButtonCallback(new DeleteConfirmListener(this, timuId));
        dialogBuilder.build().show();
    }

    /**
     * Opens a new instance for the next review entry and finishes this one. When the result tips
     * have not been seen yet, the start* methods show a tips dialog first and start the activity
     * from its dismiss listener instead. In curriculum mode isQuitExam is false, so the tips
     * dialog is allowed.
     */
    final void goNext() {
        if (pageType == PAGE_TYPE_CURRICULUM) {
            startFromCurriculum(this, subjectId, subjectName, understood, curriculumId, curriculumType, reviewList, currentReviewIndex + 1, false);
        } else {
            startFromChapter(this, subjectId, subjectName, understood, reviewList, currentReviewIndex + 1);
        }
        finish();
    }

    /**
     * Uses the same sum as showResultPage so the amount requested matches the amount displayed.
     * With 4 answered questions, 5 per question and a weekly limit of 50 with 40 already taken,
     * the claim is min(20, 10) = 10.
     */
    final void claimReward() {
        int answeredCount = 0;
        for (ArrayList<TimuAnswerInfo> group : answerEntityGroups) {
            for (TimuAnswerInfo answerEntity : group) {
                if (answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT || answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_WRONG) {
                    answeredCount++;
                }
            }
        }
        int xpointPerTimu = XpointNumInfoPreferences.getReviewXpointNum(getApplicationContext());
        int claimReward = Math.min(answeredCount * xpointPerTimu, rewardsStatus.getEveryWeekTotal() - rewardsStatus.getThisWeekGot());
        showLoadingDialog("正在领取…");
        WtTimuGetRewardParams params = new WtTimuGetRewardParams(subjectId, claimReward);
        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getWrongTitleTimuApi().getReviewReward(params);
        ClaimRewardCallback requestCallback = new ClaimRewardCallback(this, claimReward);
        KRetrofit.subscriber(observable, requestCallback);
        // ClaimRewardCallback gets the amount too; the request is also kept in rewardRequest.
        rewardRequest = requestCallback;
        addRetrofitSubscriber(rewardRequest);
    }

    /**
     * Clears the field even when the dialog is already gone, so showLoadingDialog always builds a
     * new one.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Counts only questions in RESULT_RIGHT or RESULT_WRONG, so questions still in DOING or
     * RESULT_WAITING add no reward.
     */
    void showResultPage() {
        int answeredCount = 0;
        for (ArrayList<TimuAnswerInfo> group : answerEntityGroups) {
            for (TimuAnswerInfo answerEntity : group) {
                if (answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT || answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_WRONG) {
                    answeredCount++;
                }
            }
        }
        int xpointPerTimu = XpointNumInfoPreferences.getReviewXpointNum(getApplicationContext());
        int claimReward = Math.min(answeredCount * xpointPerTimu, rewardsStatus.getEveryWeekTotal() - rewardsStatus.getThisWeekGot());
        resultTimuCountText.setText((understood ? "完成测验" : "完成复习") + " · " + answeredCount + "题");
        // Once this week's total has reached the limit the button is disabled, shows the limit and
        // hides the Xpoint amount. Otherwise it is enabled only when at least one question was
        // answered.
        if (rewardsStatus.getThisWeekGot() >= rewardsStatus.getEveryWeekTotal()) {
            resultRewardButton.setText("每周最多领取" + rewardsStatus.getEveryWeekTotal() + "灵晶");
            resultRewardButton.setEnabled(false);
            resultRewardXpointImage.setVisibility(View.GONE);
            resultRewardXpointText.setVisibility(View.GONE);
        } else {
            resultRewardButton.setText("领取奖励");
            resultRewardButton.setEnabled(answeredCount > 0);
            resultRewardXpointImage.setVisibility(View.VISIBLE);
            resultRewardXpointText.setVisibility(View.VISIBLE);
            resultRewardXpointText.setText("x " + claimReward);
        }
        // The continue button and the preview of the next entry appear only when the review list
        // has a later entry.
        if (currentReviewIndex < reviewList.size() - 1) {
            resultContinueButton.setVisibility(View.VISIBLE);
            resultContinueButton.setText(understood ? "继续测验" : "继续复习");
            resultContinueTipsLayout.setVisibility(View.VISIBLE);
            WtTimuReviewListParams nextParams = reviewList.get(currentReviewIndex + 1);
            // In curriculum mode the preview shows the lesson number. In chapter mode it shows the
            // chapter number when that number is positive, and otherwise a no-chapter label, each
            // with the question count.
            if (pageType == PAGE_TYPE_CURRICULUM) {
                resultContinueTipsText.setText(String.format("下一份：第%d次课 （共%d题）", nextParams.getCurriculumNo(), nextParams.getTimuCount()));
            } else if (nextParams.getChapterNo() > 0) {
                resultContinueTipsText.setText(String.format("下一份：第%d章 （共%d题）", nextParams.getChapterNo(), nextParams.getTimuCount()));
            } else {
                resultContinueTipsText.setText(String.format("下一份：未选择章节 （共%d题）", nextParams.getTimuCount()));
            }
        } else {
            resultContinueButton.setVisibility(View.GONE);
            resultContinueTipsLayout.setVisibility(View.GONE);
        }
    }

    private void submitAnswer(int timuId, boolean right) {
        showLoadingDialog("正在提交…");
        submitRevision(timuId, right);
    }

    /**
     * Questions whose detail comes from Tiku are judged by the server from the choice or blank
     * answer, and TikuAnswerCallback gets the result.
     */
    private void commitAnswer(int pagerPos, int subquestionPos) {
        WtTimuInfo timuInfo = timuInfoGroups.get(pagerPos).get(subquestionPos);
        TimuAnswerInfo timuEntity = answerEntityGroups.get(pagerPos).get(subquestionPos);
        WtTimuDetailInfo detailInfo = timuDetailGroups.get(pagerPos).get(subquestionPos);
        if (detailInfo.isFromTiku()) {
            showLoadingDialog("正在提交…");

            TimuAnswerJudgeItemParams item = new TimuAnswerJudgeItemParams();
            item.setTkID(timuInfo.getTkid());
            item.setStuAnswer(detailInfo.isTypeChoice() ? timuEntity.getChoiceAnswer() : timuEntity.getBlankAnswer());
            ArrayList<TimuAnswerJudgeItemParams> answerList = new ArrayList<>();
            answerList.add(item);

            Observable observable = KRetrofit.getInstance().getXiaoHttpService().getTimuApi().judgeTimuResult(answerList);
            TikuAnswerCallback requestCallback = new TikuAnswerCallback(this, timuInfo);
            KRetrofit.subscriber(observable, requestCallback);
            answerRequest = requestCallback;
            addRetrofitSubscriber(answerRequest);
        } else {
            String rightAnswer;
            if (detailInfo.isFromTiku()) {
                rightAnswer = detailInfo.getWtTkInfo().getAnswerTranslateList()[0];
            } else {
                rightAnswer = detailInfo.getZhiboQuestionAnswer();
            }
            // Other questions are judged here: the stored choice answer must equal the Zhibo
            // answer string exactly, and a null user answer counts as wrong.
            String userAnswer = timuEntity.getChoiceAnswer();
            boolean corrected = userAnswer != null && userAnswer.equals(rightAnswer);
            showLoadingDialog("正在提交…");
            submitRevision(timuInfo.getId(), corrected);
        }
    }

    /**
     * The question id goes into the URL template, and ReviseCallback receives both the id and the
     * result.
     */
    final void submitRevision(int id, boolean corrected) {
        SetRevisedParams requestBody = new SetRevisedParams(corrected);
        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getWrongTitleTimuApi().setRevised(String.format(XiaoHttpService.URL_WT_TIMU_SET_REVISED, id), requestBody);
        ReviseCallback requestCallback = new ReviseCallback(this, id, corrected);
        KRetrofit.subscriber(observable, requestCallback);
        answerRequest = requestCallback;
        addRetrofitSubscriber(answerRequest);
    }

    /**
     * Does nothing when DialogUtil says a dialog can't be shown now. Otherwise it first dismisses
     * any earlier loading dialog, so at most one is tracked in loadingDialog.
     */
    void showLoadingDialog(String tips) {
        if (!DialogUtil.canShowDialog(this)) {
            return;
        }
        dismissLoadingDialog();

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wttimu_gif_ing, null);
        View gif_layout = view.findViewById(R.id.gif_layout);
        GifTipsView gifTipsView = view.findViewById(R.id.gifTipsView);
        // The GIF area starts invisible and is handed to LoadingGifListener along with the tips
        // text.
        gif_layout.setVisibility(View.INVISIBLE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, tips, new LoadingGifListener(this, gif_layout));

        loadingDialog = new Dialog(this, R.style.dialog_full_transparent);
        // Touches outside do not close it. The back key can still cancel it, because cancelable is
        // left at its default.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(view);
        Window dialogWindow = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // A ColorDrawable with no colour set is transparent, so no window background shows behind
        // the custom layout.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        // LoadingDismissListener runs on every dismiss, including the one from
        // dismissLoadingDialog.
        loadingDialog.setOnDismissListener(new LoadingDismissListener(this));
        loadingDialog.show();
    }

    /**
     * Neither accessor checks bounds; an index outside the loaded groups throws
     * IndexOutOfBoundsException.
     */
    public TimuAnswerInfo getTimuAnswerEntity(int pagerPosition, int subquestionPosition) {
        return answerEntityGroups.get(pagerPosition).get(subquestionPosition);
    }

    public WtTimuDetailInfo getWtTimuDetailInfo(int pagerPosition, int subquestionPosition) {
        return timuDetailGroups.get(pagerPosition).get(subquestionPosition);
    }

    /**
     * Returns the main question text of the first sub-question whose Tiku info has non-empty main
     * content. It returns null for an out-of-range page, before data is loaded, or when no
     * sub-question has such content.
     */
    public String getBigTimuContent(int pagerPosition) {
        if (timuInfoGroups == null || pagerPosition < 0 || pagerPosition >= timuInfoGroups.size()) {
            return null;
        }
        for (WtTimuDetailInfo detailInfo : timuDetailGroups.get(pagerPosition)) {
            if (detailInfo != null && detailInfo.getWtTkInfo() != null && !TextUtils.isEmpty(detailInfo.getWtTkInfo().getMainQuestionContentTranslate())) {
                return detailInfo.getWtTkInfo().getMainQuestionContentTranslate();
            }
        }
        return null;
    }

    public int getCurrentBigPosition() {
        return currentBigPosition;
    }

    /**
     * Returns 0 instead of throwing when the page is beyond the list.
     */
    public int getCurrentSmallPosition(int pagerPosition) {
        if (smallPositions == null || pagerPosition >= smallPositions.size()) {
            return 0;
        }
        return smallPositions.get(pagerPosition);
    }

    /**
     * Returns without change when the position is past the loaded data. With group sizes 2, 3 and
     * 1, page 1 sub-question 0 gives counter 3/6.
     */
    public void selectPage(int pagerPosition, int subquestionPosition) {
        if (timuInfoGroups == null || pagerPosition >= timuInfoGroups.size() || subquestionPosition >= timuInfoGroups.get(pagerPosition).size()) {
            return;
        }
        currentBigPosition = pagerPosition;
        smallPositions.set(currentBigPosition, subquestionPosition);// 改变下标
        int currentPos = 0;
        for (int i = 0; i < pagerPosition; i++) {
            currentPos += timuInfoGroups.get(i).size();
        }
        currentPos += subquestionPosition;
        int totalCount = 0;
        for (ArrayList<WtTimuInfo> group : timuInfoGroups) {
            totalCount += group.size();
        }
        WtTimuInfo timuInfo = timuInfoGroups.get(currentBigPosition).get(smallPositions.get(currentBigPosition));
        TimuAnswerInfo answerEntity = answerEntityGroups.get(currentBigPosition).get(smallPositions.get(currentBigPosition));
        if (successLayout.getVisibility() == View.VISIBLE) {
            titleNumText.setText(String.format("%d/%d", currentPos + 1, totalCount));
            titleDeleteImage.setVisibility(View.VISIBLE);
        }

        // The guide button is always visible in DOING, but its background switches to the disabled
        // style until an answer exists. Subjective types use the enabled style at once.
        if (answerEntity.getState() == TimuAnswerInfo.AnswerState.DOING) {//作答中，显示对答案按钮，灰灰的，不灰的
            confirmResultLayout.setVisibility(View.GONE);
            bottomSimilarLayout.setVisibility(View.GONE);
            bottomDividerLayout.setVisibility(View.GONE);
            bottomSimilarTipsImage.setVisibility(View.GONE);
            bottomGuideButton.setVisibility(View.VISIBLE);
            bottomGuideButton.setText("对答案");

            Integer typeId = answerEntity.getTypeId();
            if (typeId == null) {
                bottomGuideButton.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44_disable);
            } else if (answerEntity.isChoiceType()) {
                bottomGuideButton.setBackgroundResource(answerEntity.getChoices().isEmpty() ? R.drawable.selector_theme_green_shadow_btn_44_disable : R.drawable.selector_theme_green_shadow_btn_44);
            } else if (answerEntity.isBlankType()) {
                boolean isBlankEmpty = answerEntity.isBlankEmpty();
                bottomGuideButton.setBackgroundResource(isBlankEmpty ? R.drawable.selector_theme_green_shadow_btn_44_disable : R.drawable.selector_theme_green_shadow_btn_44);
            } else {
                bottomGuideButton.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44);
            }
        } else if (answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_WAITING) {//主观题手动对答案
            confirmResultLayout.setVisibility(View.VISIBLE);
            bottomSimilarLayout.setVisibility(View.GONE);
            bottomDividerLayout.setVisibility(View.GONE);
            bottomSimilarTipsImage.setVisibility(View.GONE);
            bottomGuideButton.setVisibility(View.GONE);
        } else if (answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_RIGHT || answerEntity.getState() == TimuAnswerInfo.AnswerState.RESULT_WRONG) {//作答结束
            confirmResultLayout.setVisibility(View.GONE);
            // The similar-question button and divider appear only for questions with related
            // questions. The tips image is also shown there until the hint has been seen.
            if (timuInfo.hasRelevant()) {
                bottomSimilarLayout.setVisibility(View.VISIBLE);
                bottomDividerLayout.setVisibility(View.VISIBLE);
                bottomSimilarTipsImage.setVisibility(relevantHintShown ? View.GONE : View.VISIBLE);
            } else {
                bottomSimilarLayout.setVisibility(View.GONE);
                bottomDividerLayout.setVisibility(View.GONE);
                bottomSimilarTipsImage.setVisibility(View.GONE);
            }
            bottomGuideButton.setVisibility(View.VISIBLE);
            bottomGuideButton.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44);
            // The last question across all groups gets the claim-reward label instead of
            // next-question; onAnswerClicked uses the same last-index test.
            bottomGuideButton.setText(currentPos == totalCount - 1 ? "领奖励" : "下一题");
        }
    }

    /**
     * Recolours the guide button from the given position's choices; the position is not compared
     * with the one on screen. updateBlankAnswerPreferences does the same for blank answers.
     */
    public void updateChoiceAnswerPreferences(int pagerPosition, int subquestionPosition) {
        TimuAnswerInfo answerEntity = getTimuAnswerEntity(pagerPosition, subquestionPosition);
        bottomGuideButton.setBackgroundResource(answerEntity.getChoices().isEmpty() ? R.drawable.selector_theme_green_shadow_btn_44_disable : R.drawable.selector_theme_green_shadow_btn_44);
    }

    public void updateBlankAnswerPreferences(int pagerPosition, int subquestionPosition) {
        TimuAnswerInfo answerEntity = getTimuAnswerEntity(pagerPosition, subquestionPosition);
        bottomGuideButton.setBackgroundResource(answerEntity.isBlankEmpty() ? R.drawable.selector_theme_green_shadow_btn_44_disable : R.drawable.selector_theme_green_shadow_btn_44);
    }

    /**
     * Returns early when the input layout is already visible, so repeated calls don't stack
     * keyboard helpers or watchers. Any earlier KeyBoradJudge is cleared before a new one is made
     * with the content layout's bottom.
     */
    @Override
    public void showInputLayout(String preText, TextWatcher textWatcher, AnswerCallback answerCallback, KeyBoradJudge.KeyBoardStateListener permissionCallback) {
        if (answerInputLayout == null) {
            return;
        } else if (answerInputLayout.getVisibility() == View.VISIBLE) {//添加判断，避免重复操作
            return;
        }

        View parentLayout = findViewById(R.id.content_parent_layout);
        if (inputHelper != null) {
            inputHelper.clear();
        }
        inputHelper = new KeyBoradJudge(this, answerInputLayout.getVisibility() == View.VISIBLE ? answerInputLayout.getBottom() : parentLayout.getBottom(), permissionCallback);

        // The pager's bottom margin is removed while the bottom buttons are hidden, so the page
        // fills that space; hideInputLayout restores it.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.bottomMargin = 0;
        viewPager.setLayoutParams(layoutParams);

        toolbarShadowBottom.setVisibility(View.GONE);
        bottomBtnLayout.setVisibility(View.GONE);
        inputTouchLayout.setVisibility(View.VISIBLE);

        AnimationUtil.in(this, answerInputLayout, R.anim.timu_input_fade_in);
        // The answer callback is parked in the layout's tag and read back by hideInputLayout.
        answerInputLayout.setTag(answerCallback);

        answerEditText.setText(preText);
        answerEditText.setSelection(answerEditText.getText().length());
        // The previous watcher is kept in the EditText tag. Removing it before adding the new one
        // leaves only the current question's watcher attached.
        Object tag = answerEditText.getTag();
        if (tag != null && tag instanceof TextWatcher) {
            answerEditText.removeTextChangedListener((TextWatcher) tag);
        }
        answerEditText.setTag(textWatcher);
        answerEditText.addTextChangedListener(textWatcher);
        answerEditText.requestFocus();
        KeyBoardUtil.showKeyboard(this, answerEditText);
    }

    /**
     * Does nothing unless the input layout is visible. It puts back the 65 dp pager margin and the
     * bottom bar, then hands the trimmed text to the stored callback.
     */
    public void hideInputLayout() {
        if (answerInputLayout == null) {
            return;
        } else if (answerInputLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if (inputHelper != null) {
            inputHelper.clear();
            inputHelper = null;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.bottomMargin = DisplayUtil.dip2px(this, 65.0F);
        viewPager.setLayoutParams(layoutParams);
        inputTouchLayout.setVisibility(View.GONE);
        AnimationUtil.in(this, bottomBtnLayout, R.anim.timu_input_fade_in);
        AnimationUtil.in(this, toolbarShadowBottom, R.anim.timu_input_fade_in);

        // Callback and text are read before the tag and watcher are cleared, and the callback runs
        // last, after the keyboard is hidden.
        AnswerCallback answerCallback = (AnswerCallback) answerInputLayout.getTag();
        String text = answerEditText.getText().toString().trim();

        answerInputLayout.setVisibility(View.GONE);
        answerInputLayout.setTag(null);
        Object tag = answerEditText.getTag();
        if (tag != null && tag instanceof TextWatcher) {
            answerEditText.removeTextChangedListener((TextWatcher) tag);
        }
        answerEditText.setTag(null);
        KeyBoardUtil.hideKeyboard(this, answerEditText);
        if (answerCallback != null) {
            answerCallback.onAnswer(text);
        }
    }

    /**
     * The first back press only closes the answer input; the activity closes on a later press.
     */
    @Override
    public void onBackPressed() {
        if (answerInputLayout.getVisibility() == View.VISIBLE) {
            hideInputLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores the sub-question for any page in range, but redraws the bottom bar only when that
     * page is the current one.
     */
    public void setCurrentSmallPosition(int pagerPosition, int subquestionPosition) {
        if (smallPositions != null && pagerPosition < smallPositions.size()) {
            smallPositions.set(pagerPosition, subquestionPosition);
            if (pagerPosition == currentBigPosition) {
                selectPage(currentBigPosition, smallPositions.get(currentBigPosition));
            }
        }
    }

    /**
     * Ignores positions out of range and details whose question id differs from the question now
     * at that slot, such as a late reply after the lists changed. Setting typeId here is what lets
     * onAnswerClicked accept an answer.
     */
    public void updateTimuDetail(int pagerPosition, int subquestionPosition, WtTimuDetailInfo detailInfo) {
        if (pagerPosition >= timuInfoGroups.size() || subquestionPosition >= timuInfoGroups.get(pagerPosition).size()) {
            return;
        } else if (timuInfoGroups.get(pagerPosition).get(subquestionPosition).getId() != detailInfo.getQuestionID()) {//id对不上时不更新
            return;
        }
        answerEntityGroups.get(pagerPosition).get(subquestionPosition).setTypeId(detailInfo.getTypeID());
        timuDetailGroups.get(pagerPosition).set(subquestionPosition, detailInfo);
        if (pagerPosition == currentBigPosition && subquestionPosition == smallPositions.get(currentBigPosition)) {
            selectPage(pagerPosition, subquestionPosition);
        }
    }

    /**
     * Data counts as loaded once pagerAdapter exists.
     */
    @Override
    public boolean isDataLoaded() {
        return pagerAdapter != null;
    }

    @Override
    protected String getStatisticTag() {
        return "TimuReviewActivity";
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    class ReviewPagerAdapter extends FragmentStatePagerAdapter {

        public ReviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // 页数
        @Override
        public int getCount() {
            // One page per group; zero until the groups are loaded.
            return timuInfoGroups == null ? 0 : timuInfoGroups.size();
        }

        // 每页的Fragment
        @Override
        public Fragment getItem(int i) {
            // Every group must hold at least one question, because get(0) is read when the size is
            // 1 or less. A single question without sub-questions gets the no-sub fragment; every
            // other group gets the sub-question fragment with the whole list.
            ArrayList<WtTimuInfo> timuInfoGroup = timuInfoGroups.get(i);
            if (timuInfoGroup.size() <= 1 && !timuInfoGroup.get(0).hasSubQuestion()) {
                return WtTimuReviewNoSubFragment.newInstance(i, subjectId, subjectName, timuInfoGroup.get(0));
            } else {
                return WtTimuReviewHasSubFragment.newInstance(i, subjectId, subjectName, timuInfoGroup);
            }
        }

        // 返回-2使viewpager刷新页面数据
        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so after notifyDataSetChanged every existing
            // fragment is dropped and rebuilt from current data.
            return -2;
        }
    }

    /**
     * An empty or null list launches nothing. The first time, unless isQuitExam is set, a result
     * tips dialog is shown and marked as seen, and its dismiss listener is given the same
     * arguments to start the activity later. Otherwise the activity starts at once in curriculum
     * mode.
     */
    public static void startFromCurriculum(Context context, String subjectId, String subjectName, boolean understood,
                                           String curriculumId, String curriculumType, ArrayList<WtTimuReviewListParams> reviewList,
                                           int indexInReviewList, boolean isQuitExam) {
        if (reviewList == null || reviewList.isEmpty()) {
            return;
        }
        if (!isQuitExam && DialogUtil.canShowDialog(context) && !TimuPreferences.hadShowWtResultTips(context)) {
            Dialog dialog = new WtTimuResultTipsDialog(context);
            dialog.setOnDismissListener(new CurriculumTipsDismissListener(context, subjectId, subjectName, understood, curriculumId, curriculumType, reviewList, indexInReviewList));
            dialog.show();
            TimuPreferences.setHadShowWtResultTips(context);
        } else {
            Intent intent = new Intent(context, WtTimuReviewActivity.class);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("subjectName", subjectName);
            intent.putExtra("pageType", PAGE_TYPE_CURRICULUM);
            intent.putExtra("isUnderstood", understood);
            intent.putExtra("curriculumId", curriculumId);
            intent.putExtra("curriculumType", curriculumType);
            intent.putExtra("reviewList", reviewList);
            intent.putExtra("indexInReviewList", indexInReviewList);
            context.startActivity(intent);
        }
    }

    /**
     * Same flow as startFromCurriculum for chapter mode, with no curriculum extras and no way to
     * skip the tips dialog.
     */
    public static void startFromChapter(Context context, String subjectId, String subjectName, boolean understood,
                                        ArrayList<WtTimuReviewListParams> reviewList, int indexInReviewList) {
        if (reviewList == null || reviewList.isEmpty()) {
            return;
        }
        if (DialogUtil.canShowDialog(context) && !TimuPreferences.hadShowWtResultTips(context)) {
            Dialog dialog = new WtTimuResultTipsDialog(context);
            dialog.setOnDismissListener(new ChapterTipsDismissListener(context, subjectId, subjectName, understood, reviewList, indexInReviewList));
            dialog.show();
            TimuPreferences.setHadShowWtResultTips(context);
        } else {
            Intent intent = new Intent(context, WtTimuReviewActivity.class);
            intent.putExtra("subjectId", subjectId);
            intent.putExtra("subjectName", subjectName);
            intent.putExtra("pageType", PAGE_TYPE_CHAPTER);
            intent.putExtra("isUnderstood", understood);
            intent.putExtra("reviewList", reviewList);
            intent.putExtra("indexInReviewList", indexInReviewList);
            context.startActivity(intent);
        }
    }

    /**
     * A null or empty knowledge list sends nothing. Otherwise it posts the list to the same revise
     * endpoint as submitRevision, and the request is kept in knowledgeRequest.
     */
    public void addKnowledge(int id, String subjectId, String subjectName, String curriculumId, String curriculumType, ArrayList<WtKnowledgeInfo> knowledgeList) {
        if (knowledgeList == null || knowledgeList.isEmpty()) {
            return;
        }
        showLoadingDialog("正在提交…");
        SetRevisedParams requestBody = new SetRevisedParams(knowledgeList);
        Observable observable = KRetrofit.getInstance().getXiaoHttpService().getWrongTitleTimuApi().setRevised(String.format(XiaoHttpService.URL_WT_TIMU_SET_REVISED, id), requestBody);
        AddKnowledgeCallback requestCallback = new AddKnowledgeCallback(this, id, subjectId, subjectName, curriculumId, curriculumType, knowledgeList);
        KRetrofit.subscriber(observable, requestCallback);
        knowledgeRequest = requestCallback;
        addRetrofitSubscriber(knowledgeRequest);
    }
}
