/*
 * Runs a paged quiz screen: it checks login and the launch extras, shows a loading state, then
 * loads user info if none is cached and after that the question list, or a separate info request
 * for one page type. Each question is a pager page built from statusList. When the question has
 * sub-questions, answers live in answerEntities, which runs parallel to statusList; they are saved
 * to TimuPreferences and mirrored in a right-side answer-sheet drawer. Pages borrow a shared
 * bottom text input through showInputLayout and hideInputLayout, which hand the typed text back
 * through a callback. currentPosition is the cursor that navigation, updatePageState and saved
 * state all read and write.
 */
package com.syvatro.live.control.timu.tiku.pager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents.TikuSubSetCurrentItemEvent;
import com.syvatro.live.control.preferences.login.TimuPreferences;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.viewpager.fixedspeed.FixedSpeedViewPager;
import com.syvatro.live.control.live.timu.common.tiku.doing.TimuItem;
import com.syvatro.live.control.timu.TimuGuideDialog;
import com.syvatro.live.control.timu.tiku.pager.base.TimuTikuBaseNoSubFragment;
import com.syvatro.live.control.timu.tiku.pager.doing.TimuTikuAnswerSheetView;
import com.syvatro.live.domain.timu.status.TimuStatusEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.zboolive.ktt.ZbooLiveKttInfo;
import com.syvatro.live.util.DialogUtil;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.KeyBoradJudge;
import com.syvatro.live.util.AnimationUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Host for the question pages; the answer-sheet drawer, bottom buttons, input layout and loading
 * or error tips are all driven from here.
 */
public class TimuTikuPagerActivity extends BaseActivity implements TimuPagerHost {
    private static final String EXTRA_PAGE_TYPE = "pageType";
    private static final String EXTRA_ASSIGNMENT_ID = "assignmentId";
    private static final String EXTRA_PART_ID = "partId";
    private static final String EXTRA_CURRICULUM_ID = "curriculumId";
    private static final String EXTRA_CURRICULUM_TYPE = "curriculumType";
    private static final String EXTRA_LESSON_ID = "lessonId";
    private static final String EXTRA_DEFAULT_POSITION = "defaultPosition";
    private static final String EXTRA_IS_CHECK_WRONG = "isCheckWrong";
    private static final String EXTRA_IS_FROM_RESULT = "isFromResult";

    int pageType;
    String assignmentId;
    String partId;
    String curriculumId;
    String curriculumType;
    String lessonId;

    /**
     * The first page to show: taken from the launch intent on a fresh start, or from the
     * "currentPos" value that onSaveInstanceState stored.
     */
    int defaultPosition;
    boolean isCheckWrong;
    boolean isFromResult;

    DrawerLayout drawerLayout;
    TimuTikuAnswerSheetView answerSheetView;

    ImageView backImage;
    private TextView currentNumText;
    private TextView totalNumText;
    View answerSheetLayout;
    private View cutDownTimeLayout;
    private ImageView cutDownTimeImage;
    private TextView cutDownTimeText;
    private GifTipsView gifTipsView;
    private CommonTipsView commonTipsView;
    private View successLayout;
    FixedSpeedViewPager viewPager;
    private ProgressBar progressBar;
    private View bottomBtnLayout;
    TextView previousBtn;
    TextView nextBtn;

    private View inputTouchLayout;
    View answerInputLayout;
    private TextView answerInputSureBtn;
    private EditText answerInputEditText;

    /**
     * Non-null only while the input layout is showing; it is cleared and nulled when input is
     * hidden and in onDestroy.
     */
    private KeyBoradJudge keyboardHelper;
    /**
     * At most one submitting dialog is held at a time, because showSubmittingDialog dismisses the
     * previous one before it builds a new one.
     */
    private Dialog submittingDialog;

    /**
     * Index of the visible page; goToNextPage, goToPreviousPage and updatePageState change it, and
     * it is saved across recreation.
     */
    int currentPosition;
    /**
     * True when the activity was recreated from saved state rather than started fresh.
     */
    boolean restoredFromBundle;
    TimuPagerAdapter pagerAdapter;

    /**
     * One entry per pager page; the adapter's count and the page counter are both sized from this
     * list.
     */
    ArrayList<TimuStatusEntity> statusList = new ArrayList<>();
    /**
     * Built by buildAnswerEntities in the same order as statusList, so index i in both lists
     * refers to the same page. It stays empty in no-sub-question mode.
     */
    ArrayList<TimuItem> answerEntities = new ArrayList<>();
    /**
     * Selects "done" fragments instead of "doing" fragments. It also hides the answer sheet, the
     * progress bar and the last-page answer-sheet button.
     */
    boolean isNoSubQuestion;
    ZbooLiveKttInfo kttInfo;

    RequestCallback dataSource;
    /**
     * The pending delayed auto-advance, if there is one. It is kept so that a new choice or
     * onDestroy can remove it from the pager's queue before it runs.
     */
    Runnable autoNextRunnable;
    private OnSingleClickListener clickListener = new ViewClickListener(this);
    private TimuTikuAnswerSheetView.AnswerSheetListener answerSheetListener = new AnswerSheetCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the tint setting is in place before the base activity
        // sets up its window.
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timu_tiku_pager);
        // Recorded before the early exits below, so the flag is set even when the activity
        // finishes at once.
        restoredFromBundle = savedInstanceState != null;

        // Without a logged-in user the screen closes before any view lookup or network call.
        if (!AccountManager.getInstance().hasUserLogined()) {
            finish();
            return;
        }

        if (!readArguments(savedInstanceState)) {
            finish();
            return;
        }
        // Views must be bound before showLoading, because showLoading changes their visibility.
        findViews();
        showLoading();
        loadData();
    }

    /**
     * Binds every view and wires the listeners. The drawer starts locked closed and is unlocked
     * only once content is shown with an answer sheet.
     */
    private void findViews() {
        drawerLayout = findViewById(R.id.drawerLayout);
        answerSheetView = findViewById(R.id.timuAnswerSheetView);
        backImage = findViewById(R.id.title_back_image);
        currentNumText = findViewById(R.id.title_current_num_textview);
        totalNumText = findViewById(R.id.title_total_num_textview);
        answerSheetLayout = findViewById(R.id.title_answer_sheet_layout);
        cutDownTimeLayout = findViewById(R.id.cut_down_time_layout);
        cutDownTimeImage = findViewById(R.id.cut_down_time_image);
        cutDownTimeText = findViewById(R.id.cut_down_time_text);
        gifTipsView = findViewById(R.id.gifTipsView);
        commonTipsView = findViewById(R.id.common_tips_view);
        successLayout = findViewById(R.id.success_layout);
        viewPager = findViewById(R.id.viewpager);
        progressBar = findViewById(R.id.bottom_progress_bar);
        bottomBtnLayout = findViewById(R.id.bottom_btn_layout);
        previousBtn = findViewById(R.id.bottom_previous_btn);
        nextBtn = findViewById(R.id.bottom_next_btn);

        inputTouchLayout = findViewById(R.id.input_touch_layout);
        answerInputLayout = findViewById(R.id.answer_input_layout);
        answerInputSureBtn = findViewById(R.id.answer_input_sure_btn);
        answerInputEditText = findViewById(R.id.answer_input_edittext);

        // The 350 ms scroll matches the auto-advance delay in updateChoiceTimuPreferences.
        viewPager.setScrollDuration(350);
        answerSheetView.setTimuAnswerSheetListener(answerSheetListener);
        answerSheetView.setPageType(pageType);

        backImage.setOnClickListener(clickListener);
        answerSheetLayout.setOnClickListener(clickListener);
        previousBtn.setOnClickListener(clickListener);
        nextBtn.setOnClickListener(clickListener);
        viewPager.addOnPageChangeListener(new PagerChangeListener(this));
        // Keeps one page on each side of the current page alive in the pager.
        viewPager.setOffscreenPageLimit(1);

        drawerLayout.addDrawerListener(new DrawerStateListener(this));
        // A transparent scrim leaves the question page fully visible while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // Widens the right-edge swipe area to half the screen width. The lock mode set just after
        // this still decides whether swiping does anything.
        setDrawerEdgeSize(this, drawerLayout, 0.5F);
        setDrawerLocked(false);

        initListeners();
    }

    /**
     * Two-stage load: if no student is cached, the user-info request goes out first and its result
     * goes to UserInfoCallback. Otherwise the question data is requested directly.
     */
    final void loadData() {
        if (AccountManager.getInstance().getLoginStudent() == null) {
            Observable request = KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().getUserInfo().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            UserInfoCallback callback = new UserInfoCallback(this);
            KRetrofit.subscriber(request, callback);
            // The callback is handed to addRetrofitSubscriber as well as subscribed, so the base
            // activity also keeps a reference to it.
            addRetrofitSubscriber(callback);
        } else {
            loadTimuData();
        }
    }

    /**
     * Launcher; every extra written here is read back under the same key by readArguments.
     */
    public static void start(Context context, int pageType, String assignmentId, String partId,
                             String curriculumId, String curriculumType, String lessonId,
                             int defaultPosition, boolean isCheckWrong, boolean isFromResult) {
        Intent intent = new Intent(context, TimuTikuPagerActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, pageType);
        intent.putExtra(EXTRA_ASSIGNMENT_ID, assignmentId);
        intent.putExtra(EXTRA_PART_ID, partId);
        intent.putExtra(EXTRA_CURRICULUM_ID, curriculumId);
        intent.putExtra(EXTRA_CURRICULUM_TYPE, curriculumType);
        intent.putExtra(EXTRA_LESSON_ID, lessonId);
        intent.putExtra(EXTRA_DEFAULT_POSITION, defaultPosition);
        intent.putExtra(EXTRA_IS_CHECK_WRONG, isCheckWrong);
        intent.putExtra(EXTRA_IS_FROM_RESULT, isFromResult);
        context.startActivity(intent);
    }

    /**
     * Looks up by groupPos only. It returns null when groupPos is at or beyond the list size,
     * which is always the case in no-sub-question mode, where the list is empty.
     */
    public TimuItem getTimuAnswerEntity(int groupPos, int itemPos) {
        if (answerEntities != null && groupPos < answerEntities.size()) {
            return answerEntities.get(groupPos);
        }
        return null;
    }

    /**
     * Does nothing unless the input layout is visible, so extra calls (from back, touch-outside or
     * the confirm button) do nothing.
     */
    public void hideInputLayout() {
        if (answerInputLayout == null
                || answerInputLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        if (keyboardHelper != null) {
            keyboardHelper.clear();
            keyboardHelper = null;
        }
        inputTouchLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(inputTouchLayout, View.GONE);
        // Called with fade-in so the bottom buttons and progress bar, which showInputLayout hid,
        // animate back in.
        updatePageState(currentPosition, true);
        // The callback and the trimmed text are read before the tag is cleared and the layout
        // hidden; clearing the tag first would lose the callback.
        AnswerCallback callback = (AnswerCallback) answerInputLayout.getTag();
        String answer = answerInputEditText.getText().toString().trim();
        answerInputLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(answerInputLayout, View.GONE);
        answerInputLayout.setTag(null);
        // Removes the watcher that showInputLayout stored in the tag, so later edits from another
        // page do not reach this page's watcher.
        Object tag = answerInputEditText.getTag();
        if (tag != null && tag instanceof TextWatcher) {
            answerInputEditText.removeTextChangedListener((TextWatcher) tag);
        }
        answerInputEditText.setTag(null);

        KeyBoardUtil.hideKeyboard(this, answerInputEditText);

        // The answer is delivered last, after the keyboard is hidden and all input state is reset.
        // A callback that opens input again therefore starts from a clean state.
        if (callback != null) {
            callback.onAnswer(answer);
        }
    }

    /**
     * Reports true once pagerAdapter has been assigned; the adapter is the marker that data has
     * arrived.
     */
    @Override
    public boolean isDataLoaded() {
        return pagerAdapter != null;
    }

    /**
     * Back closes things in layers: first the answer-sheet drawer, then the input layout (which
     * also submits its text through the callback), and only then the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (answerInputLayout.getVisibility() == View.VISIBLE) {
            hideInputLayout();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tears down the pending auto-advance, the keyboard helper and the submitting dialog before
     * super, so nothing posted or shown outlives the activity.
     */
    @Override
    protected void onDestroy() {
        if (keyboardHelper != null) {
            keyboardHelper.clear();
            keyboardHelper = null;
        }
        if (autoNextRunnable != null) {
            viewPager.removeCallbacks(autoNextRunnable);
            autoNextRunnable = null;
        }
        dismissSubmittingDialog();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the position is saved; readArguments reads it back as defaultPosition, and the
        // question data is loaded again.
        if (statusList != null) outState.putInt("currentPos", currentPosition);
    }

    /**
     * Shows the shared input panel for a page: it hides the bottom buttons and progress bar,
     * pre-fills the text, installs the caller's watcher and stores the callback for
     * hideInputLayout.
     */
    @Override
    public void showInputLayout(String answer,
                                TextWatcher listener,
                                AnswerCallback callback,
                                KeyBoradJudge.KeyBoardStateListener permissionCallback) {
        // Returns if input is already showing, so a second request cannot replace the first
        // caller's callback or watcher.
        if (answerInputLayout == null || answerInputLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        View dialogLayout = findViewById(R.id.drawer_parent_layout);
        if (keyboardHelper != null) {
            keyboardHelper.clear();
        }
        // Because of the early return above, the input layout is not visible at this point, so the
        // anchor resolves to drawer_parent_layout. Its bottom edge is the reference passed to
        // KeyBoradJudge.
        View anchorView = answerInputLayout.getVisibility() == View.VISIBLE ? answerInputLayout : dialogLayout;
        keyboardHelper = new KeyBoradJudge(this, anchorView.getBottom(), permissionCallback);

        bottomBtnLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(bottomBtnLayout, View.GONE);
        progressBar.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(progressBar, View.GONE);
        inputTouchLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(inputTouchLayout, View.VISIBLE);
        AnimationUtil.in(this, answerInputLayout, R.anim.timu_input_fade_in);
        // The callback rides on the view's tag until hideInputLayout reads it back.
        answerInputLayout.setTag(callback);

        answerInputEditText.setText(answer);
        // Puts the cursor after the pre-filled text, for example at index 3 for "abc".
        answerInputEditText.setSelection(answerInputEditText.getText().length());
        // Any watcher left from an earlier session is removed before the new one is added, so at
        // most one watcher set through this path is attached.
        Object tag = answerInputEditText.getTag();
        if (tag != null && tag instanceof TextWatcher) {
            answerInputEditText.removeTextChangedListener((TextWatcher) tag);
        }
        answerInputEditText.setTag(listener);
        answerInputEditText.addTextChangedListener(listener);

        answerInputEditText.requestFocus();
        KeyBoardUtil.showKeyboard(this, answerInputEditText);
    }

    @Override
    protected String getStatisticTag() {
        return "TimuTikuPagerActivity";
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    @Override
    public boolean isSupportShowEyeProtectionToast() {
        return true;
    }

    /**
     * Refreshes one cell of the drawer's answer sheet.
     */
    public void updateAnswerSheet(int groupPos, int itemPos) {
        answerSheetView.refreshAnswer(groupPos, itemPos);
    }

    /**
     * Saves the blank answer under a key made of pageType, assignmentId, partId, the question id
     * and the page's sub-question id, then refreshes the sheet. The entry at position must exist.
     */
    public void updateBlankAnswerPreferences(int position, int subPosition) {
        TimuItem entity = getTimuAnswerEntity(position, subPosition);
        TimuPreferences.setTikuTimuStudentAnswer(getApplicationContext(),
                pageType,
                assignmentId,
                partId,
                entity.getQuestionId(),
                statusList.get(position).getSubQuestionId(),
                entity.getAnswers());
        updateAnswerSheet(position, subPosition);
    }

    /**
     * Saves the choice answer the same way as a blank answer. It then either schedules an
     * auto-advance or cancels a pending one.
     */
    public void updateChoiceAnswerPreferences(int position, int subPosition) {
        TimuItem entity = getTimuAnswerEntity(position, subPosition);
        TimuPreferences.setTikuTimuStudentAnswer(getApplicationContext(),
                pageType,
                assignmentId,
                partId,
                entity.getQuestionId(),
                statusList.get(position).getSubQuestionId(),
                entity.getAnswers());
        updateAnswerSheet(position, subPosition);
        // A single-choice question with one answer picked moves on after a short delay
        if (entity.getAnswers() != null && entity.getAnswers().size() == 1 && statusList.get(position).isTypeSingleChoice()) {
            if (autoNextRunnable != null) {
                viewPager.removeCallbacks(autoNextRunnable);
            }
            autoNextRunnable = new AutoNextTask(this);
            viewPager.postDelayed(autoNextRunnable, 350);
        } else {
            // Picking a second option, clearing the answer or answering a non-single-choice
            // question cancels any pending advance.
            if (autoNextRunnable != null) {
                viewPager.removeCallbacks(autoNextRunnable);
                autoNextRunnable = null;
            }
        }
    }

    final void openDrawer() {
        if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    final void finishPage() {
        finish();
    }

    /**
     * On the last page, "next" opens the answer-sheet drawer instead of moving. Otherwise it moves
     * one page and resets sub-question index 0 through the bus event.
     */
    final void goToNextPage() {
        if (currentPosition == statusList.size() - 1) {
            if (!drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        } else {
            // currentPosition is incremented before setCurrentItem, so the pager, the posted event
            // and updatePageState all see the new index.
            viewPager.setCurrentItem(++currentPosition);
            RxBus.getInstance().post(new TikuSubSetCurrentItemEvent(currentPosition, 0, false));
            updatePageState(currentPosition, false);
        }
    }

    /**
     * There is no lower bound check here; updatePageState hides the previous button at position 0.
     */
    final void goToPreviousPage() {
        viewPager.setCurrentItem(--currentPosition);
        RxBus.getInstance().post(new TikuSubSetCurrentItemEvent(currentPosition, 0, false));
        updatePageState(currentPosition, false);
    }

    /**
     * Can be called repeatedly; the field is nulled even when the dialog was not showing.
     */
    final void dismissSubmittingDialog() {
        if (submittingDialog != null && submittingDialog.isShowing()) {
            submittingDialog.dismiss();
        }
        submittingDialog = null;
    }

    /**
     * Wires the input panel's touch area, its confirm button, the keyboard action and a single
     * input filter. setFilters replaces any filters set in the layout.
     */
    private void initListeners() {
        inputTouchLayout.setOnTouchListener(new InputTouchListener(this));
        answerInputSureBtn.setOnClickListener(new InputSureListener(this));
        answerInputEditText.setOnEditorActionListener(new InputEditorActionListener(this));
        AnswerInputFilter filter = new AnswerInputFilter(this);
        answerInputEditText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Rebuilds the list from scratch, one answer holder per status entry in the same order, each
     * pre-filled with answers saved earlier under the same key that the update*Preferences methods
     * write.
     */
    final void buildAnswerEntities() {
        answerEntities.clear();
        if (isNoSubQuestion) {
            return;
        }
        for (TimuStatusEntity entity : statusList) {
            TimuItem answerEntity = new TimuItem();
            answerEntity.setQuestionId(entity.getQuestionId());
            answerEntity.setQuestionType(entity.getQuestionType());
            answerEntity.setAnswers(TimuPreferences.getTikuTimuStudentAnswer(getApplicationContext(),
                    pageType,
                    assignmentId,
                    partId,
                    entity.getQuestionId(),
                    entity.getSubQuestionId()));
            answerEntities.add(answerEntity);
        }
    }

    /**
     * Shows the guide at most once per install. It needs sub-question mode, at least two pages and
     * a dialog-safe state, and it is marked as seen only after it is shown.
     */
    final void showGuideDialog() {
        if (TimuPreferences.hadShowGuide(this)) {
            return;
        }
        if (statusList == null || isNoSubQuestion) {
            return;
        }
        if (statusList.size() <= 1) {
            return;
        }
        if (!DialogUtil.canShowDialog(this)) {
            return;
        }
        Dialog dialog = new TimuGuideDialog(this);
        dialog.show();
        VdsAgent.showDialog(dialog);
        TimuPreferences.setHadShowGuide(this);
    }

    /**
     * Page type 13 requests the curriculum info with a fixed first argument of 1 and curriculumId.
     * Every other page type requests the question list by assignment, part and lesson ids.
     */
    final void loadTimuData() {
        if (pageType == 13) {
            Observable request = KRetrofit.getInstance().getXiaoHttpService().getTimuApi().getZbooLiveKttInfo(1, curriculumId);
            KttInfoCallback callback = new KttInfoCallback(this);
            KRetrofit.subscriber(request, callback);
            addRetrofitSubscriber(callback);
        } else {
            Observable request = KRetrofit.getInstance().getXiaoHttpService().getTimuApi().getTikuTimuList(pageType, assignmentId, partId, lessonId, null);
            TimuInfoCallback callback = new TimuInfoCallback(this);
            KRetrofit.subscriber(request, callback);
            addRetrofitSubscriber(callback);
        }
    }

    /**
     * Error state: it hides the header counters, the answer-sheet entry and the content, locks the
     * drawer closed, and shows a tips view whose button retries through NetRetryListener.
     */
    final void showNetError() {
        currentNumText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(currentNumText, View.GONE);
        totalNumText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(totalNumText, View.GONE);
        answerSheetLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(answerSheetLayout, View.GONE);
        cutDownTimeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cutDownTimeLayout, View.GONE);
        setDrawerLocked(false);
        // Each setVisibility call in these state methods is followed by the matching VdsAgent
        // call; keep the two paired when editing.
        gifTipsView.hide();
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
        commonTipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(commonTipsView, View.VISIBLE);
        commonTipsView.setData(R.drawable.tips_not_net,
                getString(R.string.net_error),
                getString(R.string.tips_onClick_refresh));
        commonTipsView.getButtonTextView().setOnClickListener(new NetRetryListener(this));
    }

    /**
     * Loading state: the same header parts are hidden as in the error state, and the gif loader is
     * shown in place of the tips view and content.
     */
    final void showLoading() {
        currentNumText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(currentNumText, View.GONE);
        totalNumText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(totalNumText, View.GONE);
        answerSheetLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(answerSheetLayout, View.GONE);
        cutDownTimeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cutDownTimeLayout, View.GONE);
        setDrawerLocked(false);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
        commonTipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(commonTipsView, View.GONE);
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
    }

    /**
     * Shows the "returned" tips with a redo button wired to ReturnedRedoListener; the layout is
     * otherwise the same as the network error state.
     */
    final void showReturnedTips() {
        currentNumText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(currentNumText, View.GONE);
        totalNumText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(totalNumText, View.GONE);
        answerSheetLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(answerSheetLayout, View.GONE);
        cutDownTimeLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(cutDownTimeLayout, View.GONE);
        setDrawerLocked(false);
        gifTipsView.hide();
        successLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(successLayout, View.GONE);
        commonTipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(commonTipsView, View.VISIBLE);
        commonTipsView.setData(R.drawable.tips_not_search,
                getString(R.string.homework_is_returned),
                getString(R.string.redo));
        commonTipsView.getButtonTextView().setOnClickListener(new ReturnedRedoListener(this));
    }

    /**
     * Builds a full-screen transparent dialog with a gif loader and the text "正在提交…" (submitting).
     * An outside touch does not cancel it.
     */
    final void showSubmittingDialog() {
        if (!DialogUtil.canShowDialog(this)) {
            return;
        }

        dismissSubmittingDialog();
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.dialog_timu_submitting, null);
        GifTipsView tipsView = contentView.findViewById(R.id.gifTipsView);
        tipsView.showLoading(R.drawable.tips_timu_gif, "正在提交…");
        submittingDialog = new Dialog(this, R.style.dialog_full_transparent);
        submittingDialog.setCanceledOnTouchOutside(false);
        submittingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        submittingDialog.setContentView(contentView);
        Window dialogWindow = submittingDialog.getWindow();
        WindowManager.LayoutParams dlgParams = dialogWindow.getAttributes();
        dlgParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(dlgParams);
        // new ColorDrawable() has color 0, so the window background is fully transparent and only
        // the inflated content is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable());
        submittingDialog.setOnDismissListener(new SubmittingDismissListener(this));
        submittingDialog.show();
        VdsAgent.showDialog(submittingDialog);
    }

    /**
     * Content state: the header counters and content are visible. The answer-sheet entry and
     * drawer are enabled only when there are sub-questions; in no-sub-question mode the drawer
     * stays locked closed.
     */
    final void showContent() {
        currentNumText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(currentNumText, View.VISIBLE);
        totalNumText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(totalNumText, View.VISIBLE);
        if (isNoSubQuestion) {
            answerSheetLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(answerSheetLayout, View.GONE);
            setDrawerLocked(false);
        } else {
            answerSheetLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(answerSheetLayout, View.VISIBLE);
            setDrawerLocked(true);
        }
        gifTipsView.hide();
        commonTipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(commonTipsView, View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(successLayout, View.VISIBLE);
    }

    /**
     * Reads the extras written by start(); missing strings come back null, a missing page type is
     * 0, and both flags default to false.
     */
    private boolean readArguments(Bundle savedInstanceState) {
        Intent intent = getIntent();
        pageType = intent.getIntExtra(EXTRA_PAGE_TYPE, 0);
        assignmentId = intent.getStringExtra(EXTRA_ASSIGNMENT_ID);
        partId = intent.getStringExtra(EXTRA_PART_ID);
        curriculumId = intent.getStringExtra(EXTRA_CURRICULUM_ID);
        curriculumType = intent.getStringExtra(EXTRA_CURRICULUM_TYPE);
        lessonId = intent.getStringExtra(EXTRA_LESSON_ID);
        if (savedInstanceState == null) {
            defaultPosition = intent.getIntExtra(EXTRA_DEFAULT_POSITION, 0);
        } else {
            defaultPosition = savedInstanceState.getInt("currentPos", 0);
        }
        isCheckWrong = intent.getBooleanExtra(EXTRA_IS_CHECK_WRONG, false);
        isFromResult = intent.getBooleanExtra(EXTRA_IS_FROM_RESULT, false);
        return true;
    }

    /**
     * 设置右侧滑动起始距离
     *
     * @param displayWidthPercentage 比例
     */
    private void setDrawerEdgeSize(Activity activity, DrawerLayout drawer, float displayWidthPercentage) {
        if (activity == null || drawer == null) {
            return;
        }
        try {
            // 找到 ViewDragHelper 并 设置 Accessible 为true
            Field mRightDraggerField = drawer.getClass().getDeclaredField("mRightDragger");
            mRightDraggerField.setAccessible(true);
            ViewDragHelper mLeftDragger = (ViewDragHelper) mRightDraggerField.get(drawer);

            Field mEdgeSizeField = mLeftDragger.getClass().getDeclaredField("mEdgeSize");
            mEdgeSizeField.setAccessible(true);
            int mEdgeSize = mEdgeSizeField.getInt(mLeftDragger);

            // 设置 EdgeSize 把它的范围增大
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            // Example: with a 1080 px wide display and 0.5, the edge becomes max(current, 540).
            // Any reflection failure is caught and leaves the default edge size.
            mEdgeSizeField.setInt(mLeftDragger, Math.max(mEdgeSize, (int) (displaySize.x * displayWidthPercentage)));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true unlocks the drawer so it can be swiped open; passing false locks it closed.
     */
    private void setDrawerLocked(boolean isDrawerLocked) {
        if (isDrawerLocked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * 更新页面状态
     *
     * @param position         页面标志ID
     * @param isUseFadeInAnima 是否开启渐显动画
     */
    void updatePageState(int position, boolean isUseFadeInAnima) {
        currentPosition = position;
        int stateSize = statusList.size();
        currentNumText.setText(String.valueOf(position + 1));
        totalNumText.setText("/" + String.valueOf(stateSize));

        if (stateSize <= 0) {
            progressBar.setProgress(0);
        } else {
            // Integer percent of pages reached. For example, position 2 of 5 gives 3*100/5 = 60,
            // and position 0 of 3 gives 33.
            progressBar.setProgress(((position + 1) * 100) / stateSize);
        }
        // In no-sub-question mode with a single page there is nowhere to navigate, so the bottom
        // bar is hidden.
        if (stateSize <= 1 && statusList != null && isNoSubQuestion) {
            bottomBtnLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottomBtnLayout, View.GONE);
        } else {
            if (isUseFadeInAnima) {
                AnimationUtil.in(this, bottomBtnLayout, R.anim.timu_input_fade_in);
            } else {
                bottomBtnLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(bottomBtnLayout, View.VISIBLE);
            }
        }
        int previousVisibility = position <= 0 ? View.GONE : View.VISIBLE;
        previousBtn.setVisibility(previousVisibility);
        VdsAgent.onSetViewVisibility(previousBtn, previousVisibility);
        // No-sub-question mode hides "下一题" (next question) on the last page. Sub-question mode
        // keeps it visible and, on the last page, turns it into a blue "答题卡" (answer sheet)
        // button.
        if (statusList == null || isNoSubQuestion) {
            int nextVisibility = position >= stateSize - 1 ? View.GONE : View.VISIBLE;
            nextBtn.setVisibility(nextVisibility);
            VdsAgent.onSetViewVisibility(nextBtn, nextVisibility);
            nextBtn.setText("下一题");
            nextBtn.setBackgroundResource(R.drawable.selector_timu_pager_bottom_button);
            nextBtn.setTextColor(getResources().getColor(R.color.theme_blue));
        } else {
            nextBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(nextBtn, View.VISIBLE);
            nextBtn.setText(position >= stateSize - 1 ? "答题卡" : "下一题");
            nextBtn.setBackgroundResource(position >= stateSize - 1 ? R.drawable.selector_timu_pager_bottom_blue : R.drawable.selector_timu_pager_bottom_button);
            nextBtn.setTextColor(position >= stateSize - 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.theme_blue));
        }
        // In sub-question mode the drawer can be swiped open only on the last page; on every other
        // page it is locked closed.
        if (statusList != null && !isNoSubQuestion) {
            if (position == stateSize - 1) {
                setDrawerLocked(true);
            } else {
                setDrawerLocked(false);
            }
        }
        if (!isNoSubQuestion) {
            if (isUseFadeInAnima) {
                AnimationUtil.in(this, progressBar, R.anim.timu_input_fade_in);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(progressBar, View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(progressBar, View.GONE);
        }
    }

    /**
     * Builds one fragment per status entry; getItem picks a "done" fragment in no-sub-question
     * mode and a "doing" fragment otherwise.
     */
    class TimuPagerAdapter extends FragmentStatePagerAdapter {

        public TimuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return statusList == null ? 0 : statusList.size();
        }

        @Override
        public Fragment getItem(int position) {
            ArrayList<TimuStatusEntity> entities = statusList;
            if (isNoSubQuestion) {
                return TimuTikuBaseNoSubFragment.newDoneFragment(pageType, position, entities.get(position));
            } else {
                return TimuTikuBaseNoSubFragment.newDoingFragment(pageType, position, entities.get(position));
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE, so every page fragment is rebuilt on
            // notifyDataSetChanged and reflects the current statusList and mode.
            return -2;
        }
    }
}
