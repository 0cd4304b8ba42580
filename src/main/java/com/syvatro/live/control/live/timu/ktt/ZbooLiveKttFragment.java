/*
 * Shows a lesson's in-class exercise as pages of questions in a ViewPager. It loads the question
 * list from the server and switches the screen between loading, failed, empty and content states.
 * A finished list is shown read-only, with a result icon for each question. An unfinished list
 * triggers a second request for timing; answer mode is entered through showAnswerTimuList, which
 * adds a final answer-sheet page and starts a countdown. Child question pages call back through
 * the TikuParentFragment methods to store answers, open the shared text input panel and submit
 * everything. The fields info, timuList, isWorkMode and answerItems are the shared state read by
 * the adapter, the header and the submit code, so they are always replaced together.
 */
package com.syvatro.live.control.live.timu.ktt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents.LiveTimuOptionClickEvent;
import com.syvatro.live.control.event.RxEvents.LiveTimuSubmitEvent;
import com.syvatro.live.control.preferences.login.TimuPreferences;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.viewpager.fixedspeed.FixedSpeedViewPager;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.control.live.timu.common.LiveTimuGuideDialog;
import com.syvatro.live.control.live.timu.common.TikuParentFragment;
import com.syvatro.live.control.live.timu.common.tiku.LiveTimuTikuBaseFragment;
import com.syvatro.live.control.live.timu.common.tiku.doing.LiveTimuTikuAnswerSheetFragment;
import com.syvatro.live.control.live.timu.common.tiku.doing.TimuItem;
import com.syvatro.live.control.timu.tiku.pager.AnswerCallback;
import com.syvatro.live.params.zboolive.ktt.ZbooKttAnswerCommitParams;
import com.syvatro.live.params.zboolive.ktt.ZbooKttAnswerCommitTimuParams;
import com.syvatro.live.domain.timu.TimuList;
import com.syvatro.live.domain.timu.status.TimuStatusEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.zboolive.ktt.ZbooLiveKttInfo;
import com.syvatro.live.util.DialogUtil;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.AnimationUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

import cn.welvitor.player.util.DisplayUtil;
import io.reactivex.Observable;

/**
 * Must be created through newInstance, because onCreate reads lessonId and navigationWidth from
 * the argument bundle that only newInstance sets up.
 */
public class ZbooLiveKttFragment extends BaseFragment implements TikuParentFragment {

    private TimuPagerAdapter pagerAdapter;
    private String lessonId;
    private int navigationWidth = 0;
    private ImageView leftImage;
    private ImageView rightImage;
    private View tipsLayout;
    private ImageView tipsImage;
    private TextView tipsText;
    private GifTipsView gifTipsView;
    private View topLayout;
    private ImageView stateAnswerImage;
    private View pageNumLayout;
    private TextView pageNumText;
    private TextView answerSheetText;
    private ImageView answerSheetImage;
    private ImageView backImage;
    /**
     * Holds one entry per question in answer mode. It is empty in review mode and is replaced with
     * a new list on every state change rather than cleared.
     */
    private ArrayList<TimuItem> answerItems = new ArrayList<>();
    /**
     * Set to 0 for review mode and to the last page index (the answer sheet) in answer mode.
     * submitAll copies it into pendingPosition.
     */
    private int currentIndex = 0;
    TextView timeText;
    View answerInputLayout;
    private View answerInputContentLayout;
    private View answerInputTouchLayout;
    private TextView answerInputSureBtn;
    private EditText answerInputEditText;
    /**
     * A single-choice auto-advance task posted on the pager. It is kept so that a later
     * multi-answer change can cancel it.
     */
    Runnable pendingRunnable;
    private boolean pendingSubmit = false;
    /**
     * A value of -1 means no restore is pending. submitAll sets it, and showTimuList consumes it
     * once and resets it to -1.
     */
    private int pendingPosition = -1;

    /**
     * Shared by the list request and the follow-up timing request, so unsubscribing it cancels
     * whichever one is in flight.
     */
    RequestCallback loadRequest;
    RequestCallback submitRequest;
    Dialog submitDialog;
    FixedSpeedViewPager viewPager;
    private View timeLayout;
    /**
     * Seconds left on the answer countdown, shown as mm:ss. Only the shown startCountdown sets it;
     * CountdownTask receives this fragment.
     */
    int remainingSeconds;
    private Timer countdownTimer;
    private ZbooLiveKttInfo info;
    /**
     * True only while answering an unfinished list. It adds the answer-sheet page and selects the
     * "doing" pages instead of the "done" pages.
     */
    private boolean isWorkMode;
    private TimuList timuList;

    private void initInputViews() {
        // The right padding is 10dp plus the navigation bar width passed in. For example, at
        // density 2 with a 96px bar it is 20 + 96 = 116px.
        int padRight = DisplayUtil.dip2px(getContext(), 10.0F) +navigationWidth;
        //右侧留出导航栏的宽度
        answerInputContentLayout.setPadding(
                answerInputContentLayout.getPaddingLeft(),
                answerInputContentLayout.getPaddingTop(),
                padRight,
                answerInputContentLayout.getPaddingBottom());

        answerInputTouchLayout.setOnTouchListener(new AnswerInputTouchListener(this));

        answerInputSureBtn.setOnClickListener(new AnswerInputSureListener(this));

        answerInputEditText.setOnEditorActionListener(new AnswerInputEditorActionListener(this));

        // This is the only filter on the EditText, so any length or character rule for typed
        // answers lives in AnswerInputFilter.
        AnswerInputFilter inputFilter = new AnswerInputFilter(this);
        answerInputEditText.setFilters(new InputFilter[]{inputFilter});
    }

    @Override
    public String getStatisticTag() {
        return "ZbooLiveKttFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.d("ZbooLiveKttFragment", "onCreate");
        // getArguments() is assumed non-null here, which holds when the fragment is built by
        // newInstance.
        lessonId = getArguments().getString("lessonId");
        navigationWidth = getArguments().getInt("navigationWidth");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KLog.d("ZbooLiveKttFragment", "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.live_ktt_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        KLog.d("ZbooLiveKttFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        bindViews(view);

        // Clears any previous info before loading so that isDataLoaded and the adapter report no
        // data while the loading view is shown.
        info = null;
        showLoadingState();
        loadTimuList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.d("ZbooLiveKttFragment", "onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        KLog.d("ZbooLiveKttFragment", "onDestroyView");
        // Stops the timer before views go away, so countdown ticks do not touch a detached
        // timeText.
        stopCountdown();
        // Drops the drawables Glide loaded into the tips images so the bitmaps are not held past
        // the view.
        if (leftImage != null) {
            leftImage.setImageDrawable(null);
        }
        if (rightImage != null) {
            rightImage.setImageDrawable(null);
        }
        if (tipsImage != null) {
            tipsImage.setImageDrawable(null);
        }
        // Both requests are cancelled and nulled, so a callback arriving after this cannot drive
        // the destroyed views.
        KRetrofit.unsubscriber(loadRequest);
        loadRequest = null;
        KRetrofit.unsubscriber(submitRequest);
        submitRequest = null;
        dismissSubmitDialog();
    }

    private void bindViews(View view) {
        tipsLayout = view.findViewById(R.id.live_timu_tips_layout);
        leftImage = (ImageView) view.findViewById(R.id.live_timu_tips_left_image);
        rightImage = (ImageView) view.findViewById(R.id.live_timu_tips_right_image);
        tipsImage = (ImageView) view.findViewById(R.id.live_timu_tips_tips_image);
        tipsText = (TextView) view.findViewById(R.id.live_timu_tips_tips_text);
        gifTipsView = (GifTipsView) view.findViewById(R.id.gifTipsView);
        viewPager = (FixedSpeedViewPager) view.findViewById(R.id.timu_viewpager);
        topLayout = view.findViewById(R.id.top_layout);
        stateAnswerImage = (ImageView) view.findViewById(R.id.state_answer_image);
        pageNumLayout = view.findViewById(R.id.page_num_layout);
        pageNumText = (TextView) view.findViewById(R.id.page_num_textview);
        answerSheetText = (TextView) view.findViewById(R.id.answer_sheet_text);
        answerSheetImage = (ImageView) view.findViewById(R.id.entrance_answer_sheet_image);
        backImage = (ImageView) view.findViewById(R.id.timu_back_imageview);
        timeLayout = view.findViewById(R.id.time_layout);
        timeText = (TextView) view.findViewById(R.id.time_textview);
        answerInputLayout = view.findViewById(R.id.answer_input_layout);
        answerInputContentLayout = view.findViewById(R.id.answer_input_content_layout);
        answerInputTouchLayout = view.findViewById(R.id.answer_input_touch_layout);
        answerInputSureBtn = (TextView) view.findViewById(R.id.answer_input_sure_btn);
        answerInputEditText = (EditText) view.findViewById(R.id.answer_input_edittext);
        // A 600ms scroll speed applies when pages change with animation. An offscreen limit of 1
        // keeps only the neighbouring pages alive.
        viewPager.setScrollDuration(600);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new AnswerPageChangeListener(this));
        backImage.setOnClickListener(new BackClickListener(this));
        answerSheetImage.setOnClickListener(new AnswerSheetClickListener(this));
        // A null listener still marks the root view clickable, so taps on empty areas are consumed
        // here instead of reaching views behind the fragment.
        view.setOnClickListener(null);
        initInputViews();
    }

    /**
     * Cancels any earlier load first, so only the newest response reaches the callback. The
     * callback is registered with the base class as well as kept in loadRequest.
     */
    final void loadTimuList() {
        KRetrofit.unsubscriber(loadRequest);
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getTimuApi().getZbooLiveKttInfo(1, lessonId);
        TimuListCallback callback = new TimuListCallback(this);
        KRetrofit.subscriber(request, callback);
        loadRequest = callback;
        addRetrofitSubscriber(loadRequest);
    }

    /**
     * Two lists match when both are null, or when they agree on the finished flag, on size and on
     * every questionId at the same index. Order matters: ids [a,b] and [b,a] differ. The loop runs
     * from the last index down but compares the same pairs.
     */
    private boolean isSameTimuList(TimuList info, TimuList info2) {
        if (info == null && info2 == null) {
            return true;
        } else if (info == null && info2 != null) {
            return false;
        } else if (info != null && info2 == null) {
            return false;
        }
        if (info.isFinished() != info2.isFinished()) {
            return false;
        }
        if (info.getTimuList().size() != info2.getTimuList().size()) {
            return false;
        }
        for (int i = info.getTimuList().size() - 1; i >= 0; i--) {
            if (!info.getTimuList().get(i).getQuestionId().equals(info2.getTimuList().get(i).getQuestionId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any response clears pendingSubmit first. If the list is unchanged the current pages, answers
     * and countdown are kept untouched. For example, reloadTimu returning the same question ids
     * does nothing.
     */
    void handleInfo(ZbooLiveKttInfo info) {
        pendingSubmit = false;
        TimuList info2 = info.getLiveTimuList();
        if (isSameTimuList(info2, timuList)) {
            KLog.i("ZbooLiveKttFragment", "timu not change");
            return;
        }
        // A finished list needs no timing, so it is shown straight away. An unfinished list first
        // asks for the lesson's timing, and the follow-up callback receives both the info and the
        // list.
        if (info2.isFinished()) {
            //显示题目，查看模式
            showTimuList(info, info2);
        } else {
            Observable request = KRetrofit.getInstance().getXiaoHttpService().getTimuApi().getZbooLiveKttTime(lessonId);
            TimuDetailCallback callback = new TimuDetailCallback(this, info, info2);
            KRetrofit.subscriber(request, callback);
            // Overwrites loadRequest with the timing request, so onDestroyView and the next
            // loadTimuList cancel this one instead.
            loadRequest = callback;
            addRetrofitSubscriber(loadRequest);
        }
    }

    /**
     * Review mode: it leaves answerItems empty and gives the adapter no answer-sheet page, so the
     * page count equals the question count.
     */
    private void showTimuList(ZbooLiveKttInfo info, TimuList timuList) {
        this.info = info;
        isWorkMode = false;
        this.timuList = timuList;
        answerItems = new ArrayList<>();
        if (this.timuList.getTimuList().isEmpty()) {
            //显示为空
            showEmptyState();
        } else {
            // The adapter is reused when present. Its POSITION_NONE rule makes
            // notifyDataSetChanged rebuild every page from the new list.
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            } else {
                pagerAdapter = new TimuPagerAdapter(getChildFragmentManager());
                viewPager.setAdapter(pagerAdapter);
            }
            if (pendingPosition >= 0) {
                // The page is counted back from the end by the index saved at submit time. For
                // example, with 5 questions in answer mode, currentIndex is 5 (the sheet). After
                // submit the review list has 5 pages, and 5 - 5 = 0 opens page 0. Math.max keeps a
                // larger saved index from going below 0.
                int position = Math.max(0, pagerAdapter.getCount() - pendingPosition);
                viewPager.setCurrentItem(position, false);
                pendingPosition = -1;
            }
            //显示题目
            showContentState();
            updateRightFlag(viewPager.getCurrentItem());
        }
        // Review mode has no timer, so any countdown left from answer mode is stopped and its
        // label hidden.
        stopCountdown();
        currentIndex = 0;
        onPageChanged(currentIndex);
    }

    /**
     * Answer mode: each question gets a TimuItem whose original answer is read from the locally
     * stored answer for this lesson and question. Answers typed before a reload or restart
     * therefore reappear.
     */
    final void showAnswerTimuList(ZbooLiveKttInfo info, TimuList timuList, int countdown) {
        this.info = info;
        isWorkMode = true;
        this.timuList = timuList;
        answerItems = new ArrayList<>();
        for (TimuStatusEntity entity : this.timuList.getTimuList()) {
            TimuItem item = new TimuItem();
            item.setQuestionId(entity.getQuestionId());
            item.setQuestionType(entity.getQuestionType());
            item.setOriginalAnswer(TimuPreferences.getTikuTimuStudentAnswer(getContext(), 6, lessonId, entity.getQuestionId(), null, null));
            answerItems.add(item);
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        } else {
            pagerAdapter = new TimuPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }
        // Always starts on the first question and drops any page saved by a previous submit.
        viewPager.setCurrentItem(0, false);
        pendingPosition = -1;
        //显示题目
        showContentState();
        updateRightFlag(viewPager.getCurrentItem());
        //开始倒计时
        startCountdown(countdown);
        // Points at the answer-sheet page, which is count - 1 because getCount adds one page in
        // answer mode.
        currentIndex = pagerAdapter.getCount() - 1;
        showGuideIfNeeded();
    }

    //显示引导图
    private void showGuideIfNeeded() {
        // Shown at most once per install: the flag is written right after the dialog is shown, and
        // it is checked first on every call.
        if (TimuPreferences.hadLandscapeShowGuide(getContext())) {
            //已显示
            return;
        }
        if (pagerAdapter == null || info == null || !isWorkMode) {
            return;
        }
        // Needs at least two pages, meaning a question plus the answer sheet, so that there is
        // something to swipe between.
        if (pagerAdapter.getCount() <= 1) {
            return;
        }
        if (!DialogUtil.canShowDialog(getContext())) {
            return;
        }
        Dialog guideDialog = new LiveTimuGuideDialog(getContext());
        guideDialog.setOnDismissListener(new GuideDismissListener(this));
        Dialog dialog = guideDialog;
        guideDialog.show();
        // Reports the shown dialog to the GrowingIO agent, just as each visibility change below is
        // reported through VdsAgent.
        com.growingio.android.sdk.autoburry.VdsAgent.showDialog(dialog);
        TimuPreferences.setLandscapeHadShowGuide(getContext());
    }

    private void showEmptyState() {
        tipsLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsLayout, View.VISIBLE);
        gifTipsView.hide();
        // Notifies before dropping the adapter, and then sets a null adapter so the pager releases
        // its question pages.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter = null;
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewPager, View.GONE);
        topLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(topLayout, View.GONE);
        answerSheetImage.setVisibility(View.GONE);
        // The empty screen pairs two background images and a face icon with the "no exercise
        // assigned" text.
        GlideLoader imageLoader = GlideLoader.get(this);
        imageLoader.displayImage(R.drawable.livingroom_topic_empty_bg1, leftImage, GlideLoader.DEFAULT_OPTIONS_NORMAL);
        imageLoader.displayImage(R.drawable.livingroom_topic_empty_bg2, rightImage, GlideLoader.DEFAULT_OPTIONS_NORMAL);
        imageLoader.displayImage(R.drawable.livingroom_topic_expression_happy, tipsImage, GlideLoader.DEFAULT_OPTIONS_NORMAL);
        tipsText.setText("老师没有布置课堂练习哦!");
    }

    private void showFailedState() {
        tipsLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsLayout, View.GONE);
        // The failed view carries a retry listener, so the user can reload from this state.
        gifTipsView.showFailed(getString(R.string.timu_is_failed), new RetryClickListener(this));
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter = null;
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewPager, View.GONE);
        topLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(topLayout, View.GONE);
        answerSheetImage.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(timeLayout, View.GONE);
    }

    final void showLoadingState() {
        tipsLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsLayout, View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, getString(R.string.timu_is_loading));
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
            pagerAdapter = null;
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(viewPager, View.GONE);
        topLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(topLayout, View.GONE);
        answerSheetImage.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(timeLayout, View.GONE);
    }

    /**
     * The header and answer-sheet entry start hidden here; updateRightFlag decides what to show
     * for the current page right after this call.
     */
    private void showContentState() {
        tipsLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsLayout, View.GONE);
        gifTipsView.hide();
        viewPager.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(viewPager, View.VISIBLE);
        topLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(topLayout, View.GONE);
        answerSheetImage.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(timeLayout, View.GONE);
    }

    /**
     * Used when loading fails. If a submit was pending, the host activity is first asked to show
     * this fragment again. All question state is then dropped and the failed view is shown.
     */
    final void resetState() {
        if (pendingSubmit && getActivity() != null) {
            ((BO2ONewActivity) getActivity()).showKttFragment(true);
        }
        pendingSubmit = false;
        info = null;
        isWorkMode = false;
        timuList = null;
        answerItems = new ArrayList<>();
        showFailedState();
        stopCountdown();
    }

    /**
     * Only a BO2ONewActivity host is asked to hide the entrance; any other host is left alone.
     */
    final void hideKttEntrance() {
        if (getActivity() != null && getActivity() instanceof BO2ONewActivity) {
            ((BO2ONewActivity) getActivity()).hideKttFragment(true);
        }
    }

    private void onPageChanged(int position) {
    }

    /**
     * Chooses the header for a page. With no data or no questions the header is hidden. A question
     * page shows "n/count", for example page index 2 of 5 shows "3/5". In review mode it also
     * shows the result icon, while in answer mode it shows the answer-sheet entry. The page after
     * the last question is the answer sheet, where the page number is replaced by the sheet label.
     */
    final void updateRightFlag(int position) {
        if (info == null) {
            topLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(topLayout, View.GONE);
            AnimationUtil.fadeOut(getContext(), answerSheetImage);
            return;
        }
        int count = timuList == null ? 0 : timuList.getTimuList().size();
        if (count <= 0) {
            topLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(topLayout, View.GONE);
            AnimationUtil.fadeOut(getContext(), answerSheetImage);
        } else if (position < count) {
            topLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(topLayout, View.VISIBLE);
            pageNumLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(pageNumLayout, View.VISIBLE);
            pageNumText.setText(String.valueOf(position + 1) + "/" + String.valueOf(count));
            answerSheetText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(answerSheetText, View.GONE);
            if (!isWorkMode) {
                stateAnswerImage.setVisibility(View.VISIBLE);
                showRightFlag(position);
                AnimationUtil.fadeOut(getContext(), answerSheetImage);
            } else {
                stateAnswerImage.setVisibility(View.GONE);
                AnimationUtil.fadeIn(getContext(), answerSheetImage);
            }
        } else {
            topLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(topLayout, View.VISIBLE);
            pageNumLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(pageNumLayout, View.GONE);
            answerSheetText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(answerSheetText, View.VISIBLE);
            stateAnswerImage.setVisibility(View.GONE);
            AnimationUtil.fadeOut(getContext(), answerSheetImage);
        }
    }

    private void showRightFlag(int index) {
        // Maps the server's right flag to an icon: -2 and -1 show the empty icon, 0 wrong, 1 right
        // and 2 half right. Any other value hides the icon. The caller sets the icon visible
        // first, because the first four branches do not set visibility themselves.
        int rightFlag = timuList.getTimuList().get(index).getRightFlag();
        if (rightFlag == -2 || rightFlag == -1) {
            stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_empty);
        } else if (rightFlag == 0) {
            stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_wrong);
        } else if (rightFlag == 1) {
            stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_right);
        } else if (rightFlag == 2) {
            stateAnswerImage.setImageResource(R.drawable.timu_icon_pager_state_half);
        } else {
            // 其他情况不显示
            stateAnswerImage.setVisibility(View.GONE);
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown(int i) {
        // Cancels an existing timer first, so a repeated call never leaves two timers ticking.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        remainingSeconds = i;
        timeLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(timeLayout, View.VISIBLE);
        int remain = remainingSeconds % 60;
        int min = remainingSeconds / 60;
        // Shows the starting time at once rather than waiting one second for the first tick. For
        // example, 125 seconds shows "02:05", and Locale.US keeps the digits ASCII.
        timeText.setText(String.format(Locale.US, "%02d:%02d", min, remain));
        // A daemon timer fires CountdownTask every second, starting one second from now, on the
        // timer's own background thread.
        countdownTimer = new Timer(true);
        countdownTimer.schedule(new CountdownTask(this), 1000L, 1000L);
    }

    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        timeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(timeLayout, View.GONE);
    }

    /**
     * A full reload: it clears all question state and the countdown, then shows the loading view.
     * Unlike reloadTimu, the old list is forgotten, so handleInfo will always rebuild the pages.
     */
    final void refresh() {
        pendingSubmit = false;
        info = null;
        isWorkMode = false;
        timuList = null;
        answerItems = new ArrayList<>();
        stopCountdown();
        currentIndex = 0;
        onPageChanged(currentIndex);
        showLoadingState();
        loadTimuList();
    }

    /**
     * Keeps the current pages visible while reloading. handleInfo skips the update when the
     * returned question ids and finished flag are unchanged.
     */
    public void reloadTimu() {
        loadTimuList();
    }

    @Override
    public void setCurrentPage(int currentPage) {
        // Jumps without animation. It is used by child pages such as the answer sheet to open a
        // question.
        viewPager.setCurrentItem(currentPage, false);
    }

    @Override
    public boolean isDataLoaded() {
        // True only after showTimuList or showAnswerTimuList has stored an info. refresh and
        // resetState set it back to null.
        return info != null;
    }

    public static ZbooLiveKttFragment newInstance(String lessonId, int navigationWidth) {
        ZbooLiveKttFragment fragment = new ZbooLiveKttFragment();
        Bundle args = new Bundle();
        args.putString("lessonId", lessonId);
        args.putInt("navigationWidth", navigationWidth);
        fragment.setArguments(args);
        return fragment;
    }

    //显示答案输入框
    @Override
    public void showInputPanel(String answer, AnswerCallback callback) {
        // Ignored when views are not bound, the fragment is not alive, or the panel is already
        // open. The last check keeps a second caller from replacing the stored callback.
        if (answerInputLayout == null) {
            return;
        }
        if (!isAlive()) {
            return;
        }
        if (answerInputLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        Window window = getActivity().getWindow();
        if (window != null) {
            // The keyboard starts hidden and the window pans rather than resizes while the panel
            // is open; showKeyboard then opens the keyboard for the edit box.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        answerInputLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(answerInputLayout, View.VISIBLE);
        answerInputLayout.setAlpha(0.0F);
        answerInputLayout.animate().alpha(1.0F).setDuration(250L).start();
        // The caller's callback rides on the view tag until submitInput reads it and clears it,
        // which ties each answer to the page that opened the panel.
        answerInputLayout.setTag(callback);
        answerInputEditText.setText(answer);
        // Places the cursor at the end of the pre-filled answer.
        answerInputEditText.setSelection(answerInputEditText.getText().length());
        answerInputEditText.requestFocus();
        KeyBoardUtil.showKeyboard(getActivity(), answerInputEditText);
    }

    public void submitInput() {
        if (answerInputLayout == null) {
            return;
        }
        if (!isAlive()) {
            return;
        }
        if (answerInputLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        AnswerCallback callback = (AnswerCallback) answerInputLayout.getTag();
        // Leading and trailing spaces are trimmed, so an answer of only spaces reaches the
        // callback as an empty string.
        String content = answerInputEditText.getText().toString().trim();
        // Only the alpha fades over 250ms here; visibility is left as it is. Hiding is left to
        // HideAnswerInputRunnable, which is posted 700ms later.
        answerInputLayout.animate().alpha(0.0F).setDuration(250L).start();
        answerInputLayout.setTag(null);
        if (getActivity() != null) {
            KeyBoardUtil.hideKeyboard(getActivity(), answerInputEditText);
        }
        if (callback != null) {
            callback.onAnswer(content);
        }
        if (getActivity() != null) {
            ((BO2ONewActivity) getActivity()).hideNavigationBar();
        }
        answerInputLayout.postDelayed(new HideAnswerInputRunnable(this), 700L);
    }

    public boolean isInputVisible() {
        if (answerInputLayout == null) {
            return false;
        }
        return answerInputLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public ArrayList<TimuItem> getTimuItems() {
        return answerItems;
    }

    @Override
    public TimuItem getTimuItem(int index) {
        // answerItems is never null in the shown code, so this returns answerItems.get(index) and
        // relies on the index being a valid question position.
        return answerItems == null ? null : answerItems.get(index);
    }

    @Override
    public void onAnswerChanged(int position, ArrayList<String> answer) {
        TimuItem answerItem = getTimuItem(position);
        TimuPreferences.setTikuTimuStudentAnswer(getContext(), 6, lessonId, answerItem.getQuestionId(), null, null, answer);
        RxBus.getInstance().post(new LiveTimuOptionClickEvent(6, position));
        TimuStatusEntity entity = timuList.getTimuList().get(position);
        // Exactly one selected option on a single-choice question schedules the auto-advance task
        // after 350ms. Any other change cancels a scheduled task, so a cleared or multi-option
        // answer does not advance.
        if (answer != null && answer.size() == 1 && entity.isTypeSingleChoice()) {
            pendingRunnable = new AutoSubmitRunnable(this);
            viewPager.postDelayed(pendingRunnable, 350L);
        } else {
            if (pendingRunnable != null) {
                viewPager.removeCallbacks(pendingRunnable);
                pendingRunnable = null;
            }
        }
    }

    @Override
    public void saveAnswer(int position, ArrayList<String> answer) {
        TimuItem answerItem = getTimuItem(position);
        TimuPreferences.setTikuTimuStudentAnswer(getContext(), 6, lessonId, answerItem.getQuestionId(), null, null, answer);
        RxBus.getInstance().post(new LiveTimuOptionClickEvent(6, position));
    }

    //提交
    @Override
    public void submitAll() {
        // Submitting only applies in answer mode with loaded data and pages.
        if (pagerAdapter == null || info == null || !isWorkMode) {
            return;
        }
        // Saves the current page so showTimuList can restore a position when the finished list
        // comes back.
        pendingPosition = currentIndex;
        RxBus.getInstance().post(new LiveTimuSubmitEvent(6, true, false, false, false));
        // The dialog here has no key listener, so the Back key falls through to the dialog's
        // default handling while the submit runs.
        showSubmitDialog(getContext(), false);
        ZbooKttAnswerCommitParams submitRequest = buildSubmitRequest();
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getTimuApi().zbooKttSubmit(submitRequest);
        AutoSubmitCallback callback = new AutoSubmitCallback(this);
        KRetrofit.subscriber(request, callback);
        this.submitRequest = callback;
        // The callback is kept in submitRequest so that onDestroyView can cancel the submit.
        addRetrofitSubscriber(this.submitRequest);
    }

    final void scrollToLastPage() {
        // In answer mode the last page is the answer sheet. pagerAdapter must be set before this
        // is called.
        viewPager.setCurrentItem(pagerAdapter.getCount() - 1, false);
    }

    private void showSubmitDialog(Context context, boolean addOnKeyListener) {
        // Skipped when the context cannot host a dialog, and in that case submitDialog stays null.
        // Any earlier dialog is closed first, so at most one is tracked.
        if (!DialogUtil.canShowDialog(context)) {
            return;
        }
        dismissSubmitDialog();
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_timu_submitting, null);
        GifTipsView gifTipsView = (GifTipsView) dialogView.findViewById(R.id.gifTipsView);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, "正在提交…");
        submitDialog = new Dialog(context, R.style.dialog_full_transparent);
        submitDialog.setCanceledOnTouchOutside(false);
        submitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        submitDialog.setContentView(dialogView);
        Window dialogWindow = submitDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // An empty ColorDrawable makes the window background transparent, so only the loading view
        // is drawn.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        if (addOnKeyListener) {
            submitDialog.setOnKeyListener(new SubmitDialogKeyListener(this));
        }
        submitDialog.setOnDismissListener(new SubmitDialogDismissListener(this));
        Dialog dialog = submitDialog;
        submitDialog.show();
        com.growingio.android.sdk.autoburry.VdsAgent.showDialog(dialog);
    }

    final void dismissSubmitDialog() {
        // The reference is cleared even if the dialog was already hidden, so a later call does not
        // act on a stale dialog.
        if (submitDialog != null && submitDialog.isShowing()) {
            submitDialog.dismiss();
        }
        submitDialog = null;
    }

    private ZbooKttAnswerCommitParams buildSubmitRequest() {
        ZbooKttAnswerCommitParams request = new ZbooKttAnswerCommitParams();
        // lessonId and every questionId are parsed with Integer.valueOf, so non-numeric ids throw
        // NumberFormatException here.
        request.setLessonId(Integer.valueOf(lessonId));
        request.setLessonWorkId(info.getLessonWorkId());
        request.setLessonWorkType(1);
        request.setStudentId(AccountManager.getInstance().getLoginStudentId());
        request.setTimuAnswerList(new ArrayList<ZbooKttAnswerCommitTimuParams>());
        for (TimuItem data : answerItems) {
            ZbooKttAnswerCommitTimuParams item = new ZbooKttAnswerCommitTimuParams();
            item.setTeachQuestionId(Integer.valueOf(data.getQuestionId()));
            // Multiple answers are comma-joined, for example ["A","C"] becomes "A,C". A null
            // answer list is sent as an empty string, so every question appears in the request.
            item.setAnswer(data.getAnswers() == null ? "" : TextUtils.join(",", data.getAnswers()));
            request.getTimuAnswerList().add(item);
        }
        return request;
    }

    /**
     * Reads the outer fragment's info, timuList and isWorkMode on each call. Changing those fields
     * and then calling notifyDataSetChanged is how the pages are switched.
     */
    private class TimuPagerAdapter extends FragmentStatePagerAdapter {

        public TimuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (info == null) {
                return 0;
            }
            int total = timuList == null ? 0 : timuList.getTimuList().size();
            if (total == 0) {
                return 0;
            }
            // Answer mode adds one trailing page for the answer sheet. For example, 4 questions
            // give 5 pages in answer mode and 4 in review mode.
            if(isWorkMode){
                total++;
            }
            return total;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting POSITION_NONE for every page makes notifyDataSetChanged destroy and
            // recreate all pages, so a new list or mode is never shown in stale pages.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            int count = timuList == null ? 0 : timuList.getTimuList().size();
            // Question pages use the "done" variant in review mode and the "doing" variant in
            // answer mode. Any position past the questions is the answer sheet.
            if (position < count) {
                TimuStatusEntity entity = timuList.getTimuList().get(position);
                if (!isWorkMode) {
                    return LiveTimuTikuBaseFragment.newDoneInstance(6, position, lessonId, entity);
                } else {
                    return LiveTimuTikuBaseFragment.newDoingInstance(6, position, lessonId, entity);
                }
            } else {
                // 最后一页，返回答题卡
                return LiveTimuTikuAnswerSheetFragment.newInstance(6);
            }
        }
    }
}
