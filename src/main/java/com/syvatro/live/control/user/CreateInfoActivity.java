/*
 * Collects a student's name, grade and location and uploads them as the logged-in user's profile.
 * Clicks go to one shared listener, which opens the grade dialog, the location picker or the
 * submit path. Name, grade and location are kept in fields that drive the validity check and the
 * upload. The grade list is fetched when the page is created and rendered on demand into a dialog
 * as rows of three. After the first layout pass, a global-layout listener resizes the scroll view
 * when the soft keyboard opens or closes. On success the account cache is updated, an event is
 * posted and the page closes.
 */
package com.syvatro.live.control.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import com.gyf.immersionbar.ImmersionBar;
import com.syvatro.live.MainActivity;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.titlebar.LImageRImageTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.userinfo.location.ModifyProvinceActivity;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Grade;
import com.syvatro.live.domain.user.Location;
import com.syvatro.live.params.auth.GradeInfoList;
import com.syvatro.live.params.auth.ModifyStudentParams;
import com.syvatro.live.util.CheckUtil;
import com.syvatro.live.util.KeyBoardUtil;
import cn.welvitor.player.util.DisplayUtil;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;

/**
 * Screen state lives in fields shared across all handlers, so a method that changes name, grade or
 * location is expected to call updateSubmitButton afterwards to keep the button look in sync.
 */
public class CreateInfoActivity extends BaseActivity {

    // 根视图
    private View rootView;
    // 标题栏
    private LImageRImageTitle titleView;
    // 内容滚动视图
    private NestedScrollView scrollView;
    // 姓名输入框
    private EditText nameEditText;
    // 清空姓名按钮
    private View clearNameView;
    // 姓名格式错误提示
    private TextView nameFormatErrorView;
    // 年级选择文本
    private TextView gradeTextView;
    //所在地选择
    private TextView locationTextView;
    // 提交按钮
    private View submitButton;
    // 提交进度条
    private View submitProgressView;

    // 可见区域
    private Rect visibleRect;
    // 上次的可见区域高度
    private int lastVisibleHeight;
    // 根视图高度
    int rootViewHeight;

    // 滚动视图布局参数
    private FrameLayout.LayoutParams scrollLayoutParams;
    // 手势识别器
    private GestureDetector gestureDetector;
    /**
     * Holds the most recently shown grade dialog, so a grade item click can dismiss it and
     * showGradeDialog can close a showing one before building a new one.
     */
    private AlertDialog gradeDialog;

    /**
     * Grade and location stay null until the user picks them; the validity checks and the upload
     * read these fields directly.
     */
    private Grade grade;
    /**
     * Stays null until getGradeList succeeds; showGradeDialog uses null as the signal to request
     * the list again.
     */
    private GradeInfoList gradeInfoList;
    private Location location;

    // 点击监听
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        // Every clickable control shares this listener and is told apart by identity, so a new
        // control needs both a branch here and a registration in initViews.
        @Override
        public void onSingleClick(View v) {
            if (v == titleView.getLeftImageView()) {
                closePage();
            } else if (v == titleView.getRightImageView()) {
                // The skip button opens the main screen without finishing this page.
                goToMain();
            } else if (v == clearNameView) {
                // 清除按钮点击
                clearName();
            } else if (v == gradeTextView) {
                // 年级选择点击
                showGradeDialog();
            } else if (v == locationTextView) {
                // Location is chosen in a separate activity, and the result comes back through
                // onActivityResult.
                selectLocation();
            } else if (v == submitButton) {
                submitInfo();
            }
        }
    };

    /**
     * 提交信息
     */
    private void submitInfo() {
        // 获取姓名
        String name = nameEditText.getText().toString().trim();
        // When all three inputs are missing, one combined prompt is shown instead of three
        // separate ones.
        if (TextUtils.isEmpty(name) && (grade == null || TextUtils.isEmpty(grade.getId())) && location == null) {
            XToast.show(this, "请填写真实的姓名、年级、所在地", null, 0);
            return;
        }
        // The name is checked here against the minimum and maximum length and the legality rule.
        // isFormValid only changes the button's look. The button stays clickable, so this method
        // must repeat the checks.
        if (TextUtils.isEmpty(name) || name.length() < CreateInfoActivity.this.getResources().getInteger(R.integer.username_min_length) || name.length() > CreateInfoActivity.this.getResources().getInteger(R.integer.username_max_length) || !CheckUtil.isNameLeggle(name)) {
            // The field is switched to its error look as well as showing the toast, so the problem
            // stays visible after the toast fades.
            setNameEditState(true, false);
            XToast.show(this, "请填写真实的姓名", null, 0);
            return;
        }
        // A grade object with an empty id counts as no grade.
        if (grade == null || TextUtils.isEmpty(grade.getId())) {
            XToast.show(this, "请选择年级", null, 0);
            return;
        }
        if (location == null) {
            XToast.show(this, "请选择所在地", null, 0);
            return;
        }
        // 提交学生信息
        submitStudentInfo(name, grade, location);
    }

    /**
     * Returns the height of the window area not covered by system UI or the keyboard, not a bottom
     * coordinate.
     */
    private int getVisibleDisplayHeight(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    /**
     * 关闭页面
     */
    private void closePage() {
        // The keyboard is hidden before finishing so it does not stay open over the previous
        // screen.
        KeyBoardUtil.hideKeyboard(this);
        finish();
    }

    /**
     * 选择所在地
     */
    private void selectLocation() {
        updateNameState();
        // The current location id is passed only when it is non-empty, so the picker gets null
        // rather than a blank id.
        ModifyProvinceActivity.startForResult(this, location != null && !TextUtils.isEmpty(location.getId()) ? location.getId() : null, true);
    }

    /**
     * 清除姓名
     */
    private void clearName() {
        // Setting the text fires afterTextChanged, which adjusts the state first; the calls after
        // it then force the normal, focused look.
        nameEditText.setText(null);
        setNameEditState(false, true);
        clearNameView.setVisibility(View.GONE);
        updateSubmitButton();
        nameEditText.requestFocus();
        KeyBoardUtil.showKeyboard(this, nameEditText);
    }

    /**
     * 点击右上角跳过按钮，进入首页
     */
    private void goToMain() {
        KeyBoardUtil.hideKeyboard(this);
        MainActivity.start(this);
        overridePendingTransition(0, R.anim.login_slide_in_top);
    }

    /**
     * 根据键盘显示状态，调整内容区域的高度，保持上方
     */
    private void adjustLayoutForKeyboard() {
        // Worked example: root height 2000 and visible height 1200 give a difference of 800, which
        // is above 2000 / 4 = 500, so the keyboard counts as shown. With visibleRect top 200, the
        // new height is 1200 - 200 = 1000.
        int visibleHeight = getVisibleDisplayHeight(rootView);
        // requestLayout fires the global-layout listener again. The comparison with
        // lastVisibleHeight stops that call from resizing again when nothing has changed. Because
        // lastVisibleHeight starts at 0, the first call always applies a height.
        if (visibleHeight != lastVisibleHeight) {
            if (rootViewHeight - visibleHeight > rootViewHeight / 4) { // 键盘弹出
                scrollLayoutParams.height = visibleRect.bottom - visibleRect.top - (visibleRect.bottom - visibleHeight);
            } else { // 键盘收起
                // With the keyboard hidden, the scroll view returns to the height it had at first
                // layout, taken from visibleRect.
                scrollLayoutParams.height = visibleRect.bottom - visibleRect.top;
            }
            // 更新滚动视图
            scrollView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 根据当前输入更新姓名输入状态
     */
    private void updateNameState() {
        // Runs whenever the user leaves the name field: touching the root, tapping the scroll
        // area, or opening the grade or location pickers.
        KeyBoardUtil.hideKeyboard(this);
        String name = nameEditText.getText().toString().trim();
        // An empty name is not flagged here, and only the minimum length is checked; longer names
        // are caught by isFormValid and submitInfo.
        if (!TextUtils.isEmpty(name) && (name.length() < getResources().getInteger(R.integer.username_min_length) || !CheckUtil.isNameLeggle(name))) {
            setNameEditState(true, false);
        } else {
            setNameEditState(false, false);
        }
        nameEditText.clearFocus();
    }

    /**
     * 重置提交按钮状态
     */
    private void resetSubmitButton() {
        // Clickability acts as the busy flag set by showSubmitProgress, so this does nothing
        // unless a submit is in progress.
        if (!submitButton.isClickable()) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44);
            submitProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * 检查输入表单是否有效
     */
    private boolean isFormValid() {
        // Requires a legal name, a grade with a non-empty id, a name length within the min and max
        // resources inclusive, and a location with a non-empty id. Any failure returns false.
        String name = nameEditText.getText().toString().trim();
        if (!CheckUtil.isNameLeggle(name)) {
            return false;
        }
        if (grade == null || TextUtils.isEmpty(grade.getId())) {
            return false;
        }
        if (name.length() <= getResources().getInteger(R.integer.username_max_length)
                && name.length() >= getResources().getInteger(R.integer.username_min_length)
                && location != null && !TextUtils.isEmpty(location.getId())) {
            return true;
        }
        return false;
    }

    /**
     * 触摸根视图，隐藏软键盘并更新姓名输入状态
     */
    private boolean onRootTouch(View view, MotionEvent event) {
        updateNameState();
        // Returning false leaves the touch unconsumed, so child views still receive it.
        return false;
    }

    /**
     * 滚动区域触摸监听
     */
    private boolean onScrollTouch(View view, MotionEvent event) {
        // When the detector reports the event as handled, the scroll view's own touch handling is
        // skipped for it.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 姓名输入框的焦点监听
     */
    private void onNameFocusChange(View v, boolean hasFocus) {
        // On focus change the clear button follows whether the field holds text. A non-empty name
        // is flagged if it is too short or illegal; the focus flag only picks the normal or
        // editing look.
        String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            clearNameView.setVisibility(View.GONE);
            setNameEditState(false, hasFocus);
        } else {
            clearNameView.setVisibility(View.VISIBLE);
            setNameEditState(name.length() < getResources().getInteger(R.integer.username_min_length) || !CheckUtil.isNameLeggle(name), hasFocus);
        }
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        rootView.setOnTouchListener((view, event) -> onRootTouch(view, event));

        // 滚动区域触摸监听
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A single tap inside the scroll area ends name editing, the same way a touch on
                // the root view does.
                updateNameState();
                return super.onSingleTapUp(e);
            }
        });
        scrollView.setOnTouchListener((view, event) -> onScrollTouch(view, event));

        // 姓名监听输入
        nameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field is focused and not empty.
                if (s.toString().length() > 0 && nameEditText.isFocused()) {
                    clearNameView.setVisibility(View.VISIBLE);
                } else {
                    clearNameView.setVisibility(View.GONE);
                }
                // An illegal name shows the error look even while the field has focus, unlike
                // onNameFocusChange, which also checks length.
                if (!CheckUtil.isNameLeggle(s.toString().trim())) {
                    setNameEditState(true, false);
                } else {
                    setNameEditState(false, nameEditText.hasFocus());
                }
                // Each edit re-runs the full form check so the button look follows the typed name.
                updateSubmitButton();
            }
        });

        // 姓名输入监听焦点变化
        nameEditText.setOnFocusChangeListener((View v, boolean hasFocus) -> onNameFocusChange(v, hasFocus));

        // 布局完成后再初始化键盘监听和界面数据
        scrollView.post(() -> fillSavedInfo());
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Must run before initEvent, which attaches listeners to these views.
        rootView = findViewById(R.id.activity_root_view);
        titleView = findViewById(R.id.title_view);
        scrollView = findViewById(R.id.scroll_view);
        nameEditText = findViewById(R.id.create_edit_name_et);
        clearNameView = findViewById(R.id.clear_name_view);
        nameFormatErrorView = findViewById(R.id.edit_name_format_error_tv);
        gradeTextView = findViewById(R.id.create_edit_grade_tv);
        locationTextView = findViewById(R.id.create_edit_location_city);
        submitButton = findViewById(R.id.login_btn);
        submitProgressView = findViewById(R.id.login_btn_progress);

        titleView.getLeftImageView().setOnClickListener(clickListener);
        titleView.getRightImageView().setOnClickListener(clickListener);
        clearNameView.setOnClickListener(clickListener);
        gradeTextView.setOnClickListener(clickListener);
        locationTextView.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);

        // The cast requires the scroll view's parent to be a FrameLayout; adjustLayoutForKeyboard
        // changes this params object in place.
        scrollLayoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
    }

    private void fillSavedInfo() {
        // The posted task can run after the page has started closing, so it stops early in that
        // case.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // 这两个值用于键盘的弹起，收起监听
        visibleRect = new Rect();
        // Captured once, with the keyboard hidden, as the reference bounds used when the keyboard
        // closes again.
        scrollView.getGlobalVisibleRect(visibleRect);
        rootViewHeight = rootView.getRootView().getHeight();
        // Added only here, after visibleRect and rootViewHeight are set, because
        // adjustLayoutForKeyboard reads both.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());
        // 年级
        if (grade != null && !TextUtils.isEmpty(grade.getId()) && !TextUtils.isEmpty(grade.getName())) {
            gradeTextView.setText(grade.getName());
            gradeTextView.setTextColor(Color.parseColor("#5A5A5A"));
        }
        //所在地
        if (location != null) {
            // Example: province "A" and city "B" give "A,B". The label is left unchanged when both
            // are empty.
            String locationStr = "";
            if (!TextUtils.isEmpty(location.getProvince())) {
                locationStr = locationStr + location.getProvince();
            }
            if (!TextUtils.isEmpty(location.getCity())) {
                locationStr = locationStr + "," + location.getCity();
            }
            if (!TextUtils.isEmpty(locationStr)) {
                locationTextView.setText(locationStr);
            }
        }
        updateSubmitButton();
        // Called last so the name field starts unfocused, with the keyboard hidden, and the right
        // look for any restored text.
        updateNameState();
    }

    /**
     * 调整界面大小
     */
    private void onGlobalLayout() {
        adjustLayoutForKeyboard();
    }

    private ArrayList<LinearLayout> gradeItemViews = new ArrayList<>();

    private void buildGradeList(LinearLayout parent) {
        // Each call rebuilds the whole list, which is how selection highlighting is refreshed
        // after a pick.
        parent.removeAllViews();
        // 年级列表尚未加载成功时不生成条目
        if (gradeInfoList == null || gradeInfoList.getGradeList() == null) {
            return;
        }
        // Items go into horizontal rows of three; a new row starts at each index divisible by 3.
        LinearLayout ll = null;
        for (int i = 0; i < gradeInfoList.getGradeList().size(); i++) {
            // A divider is inflated at every row start but added only at indexes 0, 6 and 9, so
            // the headers fall before the first, third and fourth rows.
            if (i % 3 == 0) {
                RelativeLayout divideLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_select_grade_divide, null);
                if (i == 0) {
                    ((TextView) divideLayout.findViewById(R.id.grade_divide_text)).setText("小学");
                    parent.addView(divideLayout);
                }
                if (i == 6) {
                    ((TextView) divideLayout.findViewById(R.id.grade_divide_text)).setText("初中");
                    parent.addView(divideLayout);
                }
                if (i == 9) {
                    ((TextView) divideLayout.findViewById(R.id.grade_divide_text)).setText("高中");
                    parent.addView(divideLayout);
                }

                ll = new LinearLayout(CreateInfoActivity.this);
                ll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ll.setOrientation(LinearLayout.HORIZONTAL);
                parent.addView(ll);
            }
            final int position = i;
            final LinearLayout  itemLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_select_grade, null);
            ((TextView) itemLayout.findViewById(R.id.grade_text)).setText(gradeInfoList.getGradeList().get(i).getName());
            // Example: display width 1080, content padding 30, item margin 10, and 20dp equal to
            // 60px give (1080 - 60 - 60 - 60) / 3 = 300px per item. The margin is counted six
            // times, left and right for each of three items.
            int width = (getWindowManager().getDefaultDisplay().getWidth() - (int) getResources().getDimension(R.dimen.select_grade_content_padingleft) * 2 - (int) getResources().getDimension(R.dimen.selec_grade_item_marginleft) * 6 - DisplayUtil.dip2px(this, 20)) / 3;
            LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(width, (int) (getResources().getDimension(R.dimen.select_grade_item_height)));
            ll3.setMargins((int) (getResources().getDimension(R.dimen.selec_grade_item_marginleft)),
                    (int) (getResources().getDimension(R.dimen.selec_grade_item_margintop)),
                    (int) (getResources().getDimension(R.dimen.selec_grade_item_marginleft)),
                    (int) (getResources().getDimension(R.dimen.selec_grade_item_margintop)));
            //设置左、上、右、下的间距
            itemLayout.getChildAt(0).setLayoutParams(ll3);
            ll.addView(itemLayout);

            gradeItemViews.add(itemLayout);
            // The highlight compares ids, so it survives the list being rebuilt with new item
            // views.
            if(gradeInfoList!=null&& gradeInfoList.getGradeList()!=null&&grade!=null&&gradeInfoList.getGradeList().get(i).getId().equals(grade.getId())){
                itemLayout.getChildAt(0).setSelected(true);
                RelativeLayout childView = (RelativeLayout) itemLayout.getChildAt(0);
                TextView textView = (TextView) childView.getChildAt(0);
                textView.setTextColor(Color.parseColor("#5F74FF"));
            } else {
                itemLayout.getChildAt(0).setSelected(false);
                RelativeLayout childView = (RelativeLayout) itemLayout.getChildAt(0);
                TextView textView = (TextView) childView.getChildAt(0);
                textView.setTextColor(Color.parseColor("#666666"));
            }
            itemLayout.getChildAt(0).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // A click on the item that is already selected is ignored and leaves the
                    // dialog open.
                    if (gradeInfoList == null || gradeInfoList.getGradeList() == null || itemLayout.getChildAt(0).isSelected())
                        return;
                    grade = gradeInfoList.getGradeList().get(position);
                    // The list is rebuilt before the dialog is dismissed, so the highlight moves
                    // to the new grade.
                    buildGradeList(parent);
                    gradeTextView.setText(grade.getName());
                    gradeTextView.setTextColor(Color.parseColor("#666666"));
                    updateSubmitButton();
                    gradeDialog.dismiss();
                }
            });
        }
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitButton() {
        // Only the background changes; the button stays clickable whether or not the form is
        // valid.
        if (isFormValid()) {
            submitButton.setBackgroundResource(R.drawable.selector_theme_green_shadow_btn_44);
        } else {
            submitButton.setBackgroundResource(R.drawable.login_btn_dis_radius);
        }
    }

    /**
     * 显示选择年级对话框
     */
    private void showGradeDialog() {
        Dialog dialog = gradeDialog;
        // A dialog that is already showing is dismissed first, so at most one grade dialog is
        // open.
        if (dialog != null && dialog.isShowing()) {
            gradeDialog.dismiss();
            gradeDialog = null;
        }
        // 年级列表尚未加载成功时重新请求
        if (gradeInfoList == null) {
            // The request runs in the background, so this dialog is built from the list as it
            // stands now, which may still be null and render no items.
            getGradeList();
        }
        updateNameState();
        View modifyView = getLayoutInflater().inflate(R.layout.dialog_select_grade, null);
        LinearLayout root_layout = (LinearLayout) modifyView.findViewById(R.id.root_layout);
        LinearLayout content_layout = modifyView.findViewById(R.id.content_layout);
        // 生成年级列表
        buildGradeList(content_layout);
        AlertDialog.Builder modifyDialogBuilder = new AlertDialog.Builder(this, R.style.oo_dialog_style);
        modifyDialogBuilder.setView(modifyView);
        // The width is applied after show(), once the dialog view is attached, so the content
        // spans the full display width.
        gradeDialog = modifyDialogBuilder.show();
        ViewGroup.LayoutParams layoutParams = root_layout.getLayoutParams();
        layoutParams.width = DisplayUtil.getDisplayWidth(this);
        root_layout.setLayoutParams(layoutParams);
    }


    /**
     * 设置姓名输入状态
     *
     * @param error   是否错误
     * @param focused 是否获取焦点
     */
    private void setNameEditState(boolean error, boolean focused) {
        // The error look takes priority over focus. INVISIBLE, unlike GONE, keeps the hint's space
        // in the layout.
        if (error) {
            // 错误状态，出现提示
            nameEditText.setBackgroundResource(R.drawable.create_info_edit_error_bg);
            nameFormatErrorView.setVisibility(View.VISIBLE);
        } else {
            // 正常或正在编辑不显示提示
            if (focused) {
                nameEditText.setBackgroundResource(R.drawable.create_info_edit_editing_bg);
                nameFormatErrorView.setVisibility(View.INVISIBLE);
            } else {
                nameEditText.setBackgroundResource(R.drawable.create_info_edit_normal_bg);
                nameFormatErrorView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示提交进度
     */
    private void showSubmitProgress() {
        // Disabling clicks blocks a second tap from sending a duplicate request while this one is
        // pending; resetSubmitButton undoes it on failure.
        if (submitButton.isClickable()) {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.login_btn_dis_radius);
            submitProgressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the page with no extras; all state begins empty.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CreateInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 提交学生信息
     *
     * @param name     姓名
     * @param grade    年级
     * @param location 所在地
     */
    private void submitStudentInfo(String name, Grade grade, Location location) {
        // 显示进度条
        showSubmitProgress();
        // Only the grade id, location id and name are sent; the other parameters are passed as
        // null.
        ModifyStudentParams params = new ModifyStudentParams(null, null, grade != null && !TextUtils.isEmpty(grade.getId()) ? grade.getId() : null, location != null ? location.getId() : null, name, null);
        addRetrofitSubscriber(
                KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().updateUserInfo(params), new BaseSubscriber<EmptyEntity>() {
                    @Override
                    public void onSuccess(EmptyEntity entity) {
                        // On success the cached login user is updated and saved before the event
                        // is posted, so listeners read the new values.
                        AccountManager.getInstance().getLoginUser().getStudent().setGrade(grade);
                        AccountManager.getInstance().getLoginUser().getStudent().setLocation(location);
                        AccountManager.getInstance().getLoginUser().getStudent().setName(name);
                        AccountManager.getInstance().update(AccountManager.getInstance().getLoginUser());
                        RxBus.getInstance().post(new RxEvents.ModifyStudentSuccessEvent(AccountManager.getInstance().getLoginUser(), ""));
                        CreateInfoActivity.this.finish();
                    }

                    @Override
                    public void onFailed(int resultCode, String msg, boolean netError) {
                        // The button is re-enabled on every failure so the user can retry.
                        resetSubmitButton();
                        // 学生已存在
                        if (resultCode == 11050007) {
                            XToast.show(CreateInfoActivity.this, R.string.StudentExists, null, 0);
                        } else {
                            if (!netError) {
                                XToast.show(CreateInfoActivity.this, R.string.local_net_error, null, 0);
                            }
                        }
                    }
                }));
    }

    /**
     * Called from onCreate and again from showGradeDialog while the list is still null. A failed
     * request leaves gradeInfoList null, so the next dialog open retries.
     */
    public void getGradeList() {
        addRetrofitSubscriber(
                KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getXinghuoUrlApi().getGrade(), new BaseSubscriber<GradeInfoList>() {
                    @Override
                    public void onSuccess(GradeInfoList entity) {
                        ArrayList<Grade> grades = new ArrayList<>();
                        // Orders grades by numeric id from 1 up to the list size. Grades whose id
                        // falls outside that range are dropped, and duplicate ids are all kept. A
                        // non-numeric id makes Integer.valueOf throw NumberFormatException.
                        for (int i = 0; i < entity.getGradeList().size(); i++) {
                            for (Grade grade : entity.getGradeList()) {
                                int gradeId = i + 1; //grade id从1开始
                                int id = Integer.valueOf(grade.getId());
                                if (gradeId == id) {
                                    grades.add(grade);
                                }
                            }
                        }
                        // The filtered list is stored only after the loop ends, so a dialog never
                        // sees a half-sorted list.
                        entity.setGradeList(grades);
                        gradeInfoList = entity;
                    }

                    @Override
                    public void onFailed(int resultCode, String msg, boolean netError) {

                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择所在地返回
        if (1012 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            location = data.getParcelableExtra("location");
            // The district is cleared before the label is built and before the location is kept
            // for submission.
            location.setDistrict("");
            locationTextView.setText(location.getLocationString());
            updateSubmitButton();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The logged-in student's phone is stored both in default shared preferences and on the
        // application object before the layout is inflated.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("key_create_info_pop_phone", AccountManager.getInstance().getLoginStudentPhone()).apply();
        MainApplication.getApplication().setCreateINfoPhone(AccountManager.getInstance().getLoginStudentPhone());
        setContentView(R.layout.activity_creat_info);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // The grade request starts before the views exist; its callback only sets a field, so it
        // does not depend on them.
        getGradeList();
        initViews();
        initEvent();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so nameEditText already exists. Setting the text triggers the
        // watcher, which refreshes the field look and the button.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            String strName = savedInstanceState.getString("mEditText");
            if (!TextUtils.isEmpty(strName)) {
                nameEditText.setText(strName);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The name is saved trimmed, so restored text loses leading and trailing spaces.
        outState.putString("mEditText", nameEditText.getText().toString().trim());
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return "CreateInfoActivity";
    }
}
