/*
 * Builds a phone number input row from layout_edit_new, capped at R.integer.phone_length
 * characters, with a clear button. The field asks for focus while it is being built. A
 * PhoneEditListener must be set before the first edit, and it hears onEmpty after each edit. Edits
 * keep the caret at the end, and together with focus changes they set the clear button's
 * visibility and the container's normal or editing background.
 */
package com.syvatro.live.common.widget.input;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.textview.edittext.EditTextUtil;
import com.syvatro.live.util.CheckUtil;

public class PhoneEditTextNew extends FrameLayout{

	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_ERROR = 1;
	public static final int STATUS_SUCCESS = 2;

    private EditText editText;
    private View clearView;
    private View container;
    private PhoneEditListener listener;

    public PhoneEditTextNew(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public PhoneEditTextNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PhoneEditTextNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    	LayoutInflater.from(getContext()).inflate(R.layout.layout_edit_new, this);

    	editText = (EditText) findViewById(R.id.phone_edit);
    	clearView = findViewById(R.id.clean);
    	container = findViewById(R.id.edit_container);

        EditTextUtil.xianzhiNum(editText, new InputFilter.LengthFilter(getResources().getInteger(R.integer.phone_length)));

    	// The focus listener is attached only further down, so any focus gained here does not run
    	// handleFocusChange.
    	editText.requestFocus();
    	editText.addTextChangedListener(new TextWatcher() {
    		@Override
    		public void onTextChanged(CharSequence s, int start, int before,
    				int count) {
    		}
    		
    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count,
    				int after) {
    			
    		}
    		
    		@Override
    		public void afterTextChanged(Editable s) {
    			// Trimmed text decides emptiness, so spaces alone report onEmpty(true).
    			if(s.toString().trim().length() > 0){
    				listener.onEmpty(false);
    			}else {
    				listener.onEmpty(true);
    			}
                if(s.toString().length() > 0 && editText.isFocused()){
                    clearView.setVisibility(VISIBLE);
                    // Each focused edit moves the caret to the end, so inserting a digit
                    // mid-number leaves the caret after the last digit. setSelection changes no
                    // text, so the watcher does not fire again.
                    editText.setSelection(s.toString().length());
                }else {
                    clearView.setVisibility(GONE);
                }
    		}
    	});

        editText.setOnFocusChangeListener((view,hasFocus) -> {
            handleFocusChange(view,hasFocus);
        });


    	clearView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null empties the field and runs the watcher, which reports onEmpty(true).
				editText.setText(null);
				editText.setFocusable(true);
                changeSolidColor(STATUS_SUCCESS);
				clearView.setVisibility(GONE);
			}
		});
    }

    private void handleFocusChange(View view,boolean haveFocus){
        // Emptiness is judged on getPhoneNum, which is the trimmed text after
        // CheckUtil.DeletePhoneLine.
        if(TextUtils.isEmpty(this.getPhoneNum())) {
            clearView.setVisibility(GONE);
            //输入框没文字,则获得焦点时显示肯定不显示删除按钮，失去焦点时间会隐藏删除按钮
            if (haveFocus) {
                changeSolidColor(STATUS_SUCCESS);
            }else {
                changeSolidColor(STATUS_NORMAL);
            }
        }else {
            if(haveFocus){
                clearView.setVisibility(VISIBLE);
                changeSolidColor(STATUS_SUCCESS);
            }else {
                clearView.setVisibility(GONE);
                changeSolidColor(STATUS_NORMAL);
            }
        }
    }

    public interface PhoneEditListener{
    	void onEmpty(boolean clickable);
    }

    public void setPhoneEditListener(PhoneEditListener listener){
    	this.listener = listener;
    }
    public View getDeleteView(){
    	return clearView;
    }
    public EditText getEditText(){
    	return editText;
    }
    public String getPhoneNum() {
    	return CheckUtil.DeletePhoneLine(editText.getText().toString().trim());
    }
    /**
     * A null number clears the field. The cursor goes to the end of what the length filter kept.
     */
    public void setPhoneNum(String phoneNum) {
    	editText.setText(phoneNum);
        Spannable spannable = new SpannableStringBuilder(phoneNum == null ? "" : phoneNum);
        if (!TextUtils.isEmpty(phoneNum))
            editText.setSelection(editText.getText().length());
    }

    public void requestEditFocus(int direction){
        editText.requestFocus(direction);
    }

    public void clearEditFocus(){
        editText.clearFocus();
    }

    public void changeSolidColor(int type){
        // STATUS_ERROR and any other value leave the background as it was.
        if (type == STATUS_NORMAL) {
            container.setBackgroundResource(R.drawable.create_info_edit_normal_bg_new);
        }else if(type == STATUS_SUCCESS){
            container.setBackgroundResource(R.drawable.create_info_edit_editing_bg_new);
        }
    }
    public void setHint(int res){
    	editText.setHint(res);
    }

}
