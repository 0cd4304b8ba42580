/*
 * A password field with a delete icon, an error message and underline dividers. setErrorText keeps
 * the error divider in step with the message: shown when there is text, hidden when the message is
 * null or empty. Input passes through EditTextUtil.xianzhiPassword with a length limit of
 * R.integer.password_max_length. PasswordTextWatcher and DeleteClickListener each receive this
 * layout to react to typing and to taps on the delete icon.
 */
package com.syvatro.live.common.widget.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.common.widget.textview.edittext.EditTextUtil;

public class NewPasswordEditLayout extends FrameLayout {

    /**
     * Package-visible, like deleteView, so helper classes in this package can reach it through the
     * layout they are given.
     */
    EditText passwordEditText;
    private TextView errorTextView;
    private View tintDivider;
    private View darkDivider;
    private View errDivider;
    View deleteView;

    public NewPasswordEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public NewPasswordEditLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public View getDeleteView() {
        return deleteView;
    }

    public EditText getEditText() {
        return passwordEditText;
    }

    /**
     * A null or empty message clears the text and hides the error divider; any other text shows
     * both.
     */
    public void setErrorText(String text) {
        errorTextView.setText(text);
        if (!TextUtils.isEmpty(text)) {
            errDivider.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(errDivider, View.VISIBLE);
        } else {
            errDivider.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(errDivider, View.GONE);
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_new_password_edit, this);
        passwordEditText = (EditText) view.findViewById(R.id.edit_layout_edittext);
        deleteView = view.findViewById(R.id.edit_layout_del_imageview);

        tintDivider = view.findViewById(R.id.divider_line_tint);
        darkDivider = view.findViewById(R.id.divider_line_dark);
        errDivider = view.findViewById(R.id.divider_line_err);

        errorTextView = (TextView) view.findViewById(R.id.edit_layout_error_text);

        // Focus goes to the field on creation. The delete icon starts hidden and the error state
        // starts cleared.
        passwordEditText.requestFocus();

        deleteView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(deleteView, View.GONE);
        setErrorText(null);

        // Passes a length filter of R.integer.password_max_length characters to
        // EditTextUtil.xianzhiPassword.
        EditTextUtil.xianzhiPassword(passwordEditText, new InputFilter.LengthFilter(getResources().getInteger(R.integer.password_max_length)));

        // Both listeners get this layout rather than single views, so they can use
        // passwordEditText and deleteView.
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
        deleteView.setOnClickListener(new DeleteClickListener(this));
    }

}
