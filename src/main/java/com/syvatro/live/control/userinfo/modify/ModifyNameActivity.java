/*
 * Lets the user edit a display name and hands the trimmed result back to the calling activity.
 * startForResult launches it with the current name, and onCreate stores that name and prefills the
 * field. The title bar's right text runs saveName, which validates the name and returns it through
 * setResult. The left icon and the back key run confirmExit, which leaves at once when nothing
 * changed and otherwise asks through SureDialogFragment. The field's text survives recreation
 * through the saved-state bundle, and a clear button is shown or hidden by edits and focus
 * changes.
 */
package com.syvatro.live.control.userinfo.modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.util.CheckUtil;
import com.syvatro.live.util.KeyBoardUtil;

public class ModifyNameActivity extends BaseActivity implements TextWatcher{
    private LImageRTextTitle titleView;
    private EditText nameEditText;
    private TextView errorText;
    private View deleteView;
    private SureDialogFragment sureDialog;
    /**
     * Tells the two title-bar views apart by comparing the clicked view with each one; clicks from
     * any other view do nothing.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if(view == titleView.getLeftImageView()){
                confirmExit();
            } else if(view == titleView.getRightTextView()){
                saveName();
            }
        }
    };

    /**
     * Name passed in by the caller; it may be null or empty, and confirmExit compares the edited
     * text against it.
     */
    private String originalName;

    /**
     * The caller gets the edited name in onActivityResult under request code 1010, as the "name"
     * extra with RESULT_OK; leaving through confirmExit sets no result, so the caller sees the
     * platform's default cancel code.
     */
    public static void startForResult(Activity activity, String originalName) {
        Intent intent = new Intent(activity, ModifyNameActivity.class);
        intent.putExtra("name", originalName);
        activity.startActivityForResult(intent, 1010);
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit(){
        KeyBoardUtil.hideKeyboard(this);
        // The comparison uses trimmed text, so trailing spaces are not a change: original "Tom"
        // with the field holding "Tom " finishes without asking, while "Tom" with an empty field,
        // or a null name with "Ann", shows the dialog.
        if(TextUtils.isEmpty(originalName) && TextUtils.isEmpty(nameEditText.getText().toString().trim())){
            finish();
        } else if(!TextUtils.isEmpty(originalName) && originalName.equals(nameEditText.getText().toString().trim())) {
            finish();
        } else{
            // The dialog and its listener are built once and reused; cancel (give up) closes the
            // activity without a result, while sure (go on) only closes the dialog so editing
            // continues.
            if (null == sureDialog) {
                sureDialog = new SureDialogFragment();
                sureDialog.setFinishClick(new SureDialogFragment.OnfinishClick() {
                    @Override
                    public void cancel() {
                        finish();
                    }

                    @Override
                    public void sure() {
                        sureDialog.dismiss();
                    }
                });
            }
            sureDialog.show(getSupportFragmentManager(),"aaaaa");
        }
    }

    @Override
    protected String getStatisticTag() {
        return "ModifyNameActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        // Read before initViews, which uses it to prefill the field.
        originalName = getIntent().getStringExtra("name");
        initViews();
    }

    private void saveName(){
        String newName = nameEditText.getText().toString().trim();
        // Rejects an empty name, one outside the length bounds held in integer resources, or one
        // CheckUtil.isNameLeggle refuses; the error text stays visible until a valid save hides
        // it.
        if(TextUtils.isEmpty(newName) || newName.length() < getResources().getInteger(R.integer.username_min_length) ||
                newName.length() > getResources().getInteger(R.integer.username_max_length) || (!CheckUtil.isNameLeggle(newName))){
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("2～5个字，不支持特殊字符");
        } else {
            errorText.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.putExtra("name", newName);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    private void initViews(){
        titleView = findViewById(R.id.title_view);
        nameEditText = findViewById(R.id.edittext);
        errorText = findViewById(R.id.error_text);
        deleteView = findViewById(R.id.delete);

        titleView.getLeftImageView().setOnClickListener(clickListener);
        titleView.getRightTextView().setTextColor(getResources().getColorStateList(R.color.selector_theme_green));
        titleView.getRightTextView().setOnClickListener(clickListener);

        if(!TextUtils.isEmpty(originalName)){
            nameEditText.setText(originalName);
            nameEditText.requestFocus();
        }

        // The 5-character cap is installed after the prefill above, so it limits typing and later
        // setText calls but does not cut the original name.
        nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        nameEditText.addTextChangedListener(this);

        nameEditText.setOnFocusChangeListener((view, hasFocus) -> updateDeleteVisibility(view, hasFocus));

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged, which shows this button again, so hiding it must
                // come after setText.
                nameEditText.setText("");
                deleteView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The button shows only while the field has focus and holds non-blank text; whitespace-only
     * text counts as empty.
     */
    private void updateDeleteVisibility(View view, boolean hasFocus) {
        if(TextUtils.isEmpty(nameEditText.getText().toString().trim())){
            deleteView.setVisibility(View.GONE);
        } else {
            if(hasFocus){
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the saved text replaces the prefill from the intent; an empty
        // saved string leaves that prefill in place.
        if (savedInstanceState != null) {
            String text = savedInstanceState.getString("mEditText");
            if (!TextUtils.isEmpty(text)) {
                // Relax the length limit while restoring, then put the normal limit back
                nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                nameEditText.setText(text);
                nameEditText.requestFocus();
                nameEditText.setSelection(text.length());
                nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored trimmed, so surrounding spaces are dropped across recreation.
        outState.putString("mEditText", nameEditText.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != sureDialog) {
            sureDialog.dismiss();
            sureDialog = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit, even one that empties the field, shows the clear button; the focus and
        // blank-text rules in updateDeleteVisibility apply only when focus changes.
        deleteView.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
