/*
 * Password field with a floating hint, built from an inflated layout. The hint is read from index
 * 0 of the EditLayout styleable. The clear button starts hidden and the error text starts empty.
 * Input length is capped by the password_max_length resource through EditTextUtil.xianzhiPassword.
 * Text changes, focus changes and clear-button clicks go to PasswordTextWatcher,
 * PasswordFocusListener and PasswordClearListener; each is given this layout, so it can reach the
 * package-private editText and deleteView.
 */
package com.syvatro.live.common.widget.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.calrivel.student.R;
import com.syvatro.live.common.widget.textview.edittext.EditTextUtil;

/**
 * 密码编辑框
 */
public class PasswordEditLayout extends FrameLayout {

    EditText editText;
    View deleteView;
    private TextInputLayout inputLayout;

    private TextView errorText;
    private View divider;

    public PasswordEditLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public EditText getEditText(){
        return editText;
    }
    /**
     * Only sets the text and leaves the view's visibility alone, so an empty string just shows
     * nothing.
     */
    public void setErrorText(String errorText){
        this.errorText.setText(errorText);
    }

    public void setPassword(String password){
        // The hint animation is paused so the hint snaps into place when the password is filled in
        // from code, then re-enabled for typing.
        inputLayout.setHintAnimationEnabled(false);
        editText.setText(password);
        inputLayout.setHintAnimationEnabled(true);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        /**
         * initslayout和findView
         */
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pwd_edit, this);
        inputLayout = ((TextInputLayout) findViewById(R.id.edit_layout_TextInputLayout));
        editText = (EditText) findViewById(R.id.edit_layout_edittext);
        deleteView = findViewById(R.id.edit_layout_del_imageview);
        errorText = (TextView) findViewById(R.id.edit_layout_error_text);
        divider = findViewById(R.id.divider_line);
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, com.syvatro.live.R.styleable.EditLayout, defStyleAttr, 0);
            inputLayout.setHint(typedArray.getString(0));
            // Released right after index 0 is read; the TypedArray must not be used after this.
            typedArray.recycle();
        }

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
         * 设置清理键及密码框的监听
         */
        editText.addTextChangedListener(new PasswordTextWatcher(this));
        editText.setOnFocusChangeListener(new PasswordFocusListener(this));
        deleteView.setOnClickListener(new PasswordClearListener(this));

    }

    public PasswordEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

}
