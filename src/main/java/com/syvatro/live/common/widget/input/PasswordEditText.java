/*
 * Password input with an error line that can shake. Construction inflates the layout, sets a fixed
 * hint, requests focus, hides the clear button and leaves the error text invisible. The EditText
 * gets a length cap from password_max_length and a PasswordTransformationMethod whose mask
 * character is set to '●' by reflection. TextClearListener and PasswordEditTextWatcher, both given
 * this view, handle clear-button clicks and text changes. updateBackground switches the field
 * background, and shakeError draws attention to errorText.
 */
package com.syvatro.live.common.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrivel.student.R;
import com.syvatro.live.common.widget.textview.edittext.EditTextUtil;

import java.lang.reflect.Field;

/**
 * 密码编辑框
 */
public class PasswordEditText extends FrameLayout {

    EditText editText;
    View deleteView;

    private TextView errorText;
    /**
     * Built once in initView by createShakeAnimation and reused by every shakeError call, so
     * shakeError depends on initView having run.
     */
    private Animation shakeAnimation;

    public PasswordEditText(@NonNull Context context) {
        super(context);
        initView(context, null, 0);
    }

    private void createShakeAnimation(){
        // Moves from 0 to 10 px along x. CycleInterpolator(2) turns the 100 ms run into two
        // back-and-forth swings that end where they started.
        shakeAnimation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
        shakeAnimation.setInterpolator(new CycleInterpolator(2));
        shakeAnimation.setDuration(100);
    }

    public void shakeError(){
        // Clears any current animation, then restarts the shake from its beginning.
        errorText.clearAnimation();
        errorText.startAnimation(shakeAnimation);
    }

    public View getDeleteView() {
        return deleteView;
    }

    public EditText getEditText(){
        return editText;
    }

    /**
     * Switches only between VISIBLE and INVISIBLE, so the row keeps its space and the layout does
     * not jump. A view that is GONE stays GONE.
     */
    public void setErrorText(String errorText){
        if (TextUtils.isEmpty(errorText)) {
            if (this.errorText.getVisibility()== VISIBLE) {
                this.errorText.setVisibility(INVISIBLE);
            }
        } else {
            if (this.errorText.getVisibility()== INVISIBLE) {
                this.errorText.setVisibility(VISIBLE);
            }
        }
        this.errorText.setText(errorText);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        /**
         * initslayout和findView
         */
        LayoutInflater.from(getContext()).inflate(R.layout.layout_password_edittext, this);
        editText = (EditText) findViewById(R.id.item_password_edittext);
        editText.setHint("请输入密码");
        deleteView = findViewById(R.id.clean);
        errorText = (TextView) findViewById(R.id.wrong_hint);
        //默认使输入框获取焦点
        editText.requestFocus();
        /**
         * 设置清理键的默认显示状态，以及错误信息提示框
         */
        deleteView.setVisibility(GONE);
        this.setErrorText(null);

        /**
         * 设置输入框长度
         */
        EditTextUtil.xianzhiPassword(editText, new InputFilter.LengthFilter(getResources().getInteger(R.integer.password_max_length)));
        /**
         * 设置密码掩码字符为圆点
         */
        PasswordTransformationMethod m = PasswordTransformationMethod.getInstance();
        // Sets the private DOT field of the framework class by reflection. If the field is missing
        // or inaccessible, the stack trace is printed and the default mask character stays, but
        // the transformation below is still applied.
        try {
            final Field field = PasswordTransformationMethod.class.getDeclaredField("DOT");
            field.setAccessible(true);
            field.set(m, '●');
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        editText.setTransformationMethod(m);
        /**
         * shake animation
         */
        createShakeAnimation();
        /**
         * 设置清理键的的监听
         */
        deleteView.setOnClickListener(new TextClearListener(this));
        /**
         * 设置输入框的监听
         */
        editText.addTextChangedListener(new PasswordEditTextWatcher(this));

    }

    public void focusEditText(){
        editText.requestFocus();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    /**
     * Type codes: 0 normal, 1 error, 2 editing. Any other value keeps the current background.
     */
    public void updateBackground(int type){
        if (type == 1) {//错误提交
            editText.setBackgroundResource(R.drawable.create_info_edit_error_bg);
        } else if (type == 0) {//未编辑
            editText.setBackgroundResource(R.drawable.create_info_edit_normal_bg);
        } else if (type == 2) {//正在编辑
            editText.setBackgroundResource(R.drawable.create_info_edit_editing_bg);
        }
    }

    public void clearEditFocus(){
        editText.clearFocus();
    }
}
