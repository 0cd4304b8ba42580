/*
 * Builds a password input row from layout_password_edit_new with a clear button and an eye icon
 * that toggles between masked and plain text. A PasswordListener must be set before the first edit
 * or focus gain. It hears onEmpty after each edit and onFocus whenever the field gains focus.
 * Focus changes and edits set the clear button's visibility and switch the container among normal,
 * editing and error backgrounds. shakeErrorText plays a short horizontal shake on the field.
 */
package com.syvatro.live.common.widget.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.util.CheckUtil;

public class PasswordEditTextNew extends FrameLayout{

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_SUCCESS = 2;

    private EditText editText;
    private View container;
    private View clearView;
    private ImageView eyeView;
    private PasswordListener listener;
    /**
     * False means the text is masked, and the eye icon flips this flag together with the
     * transformation method.
     */
    private boolean passwordVisible = false;

    private Animation shakeAnimation;

    public PasswordEditTextNew(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public PasswordEditTextNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PasswordEditTextNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    	LayoutInflater.from(getContext()).inflate(R.layout.layout_password_edit_new, this);

    	editText = (EditText) findViewById(R.id.phone_edit);
    	clearView = findViewById(R.id.clean);
    	container = findViewById(R.id.edit_container);
    	eyeView = findViewById(R.id.eye_status);

    	initShakeAnimation();

    	editText.addTextChangedListener(new TextWatcher() {
    		@Override
    		public void onTextChanged(CharSequence s, int start, int before, int count) {
    		}
    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    			
    		}
    		
    		@Override
    		public void afterTextChanged(Editable s) {
    			// The listener judges emptiness on trimmed text, while the clear button below uses
    			// the raw length. Text of only spaces therefore reports empty yet still shows the
    			// button while focused.
    			if(s.toString().trim().length() > 0){
    				listener.onEmpty(false);
    			}else {
    				listener.onEmpty(true);
    			}
                if(s.toString().length() > 0 && editText.isFocused()){
                    clearView.setVisibility(VISIBLE);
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
    			// Setting null empties the field and runs the watcher, so the listener hears
    			// onEmpty(true).
    			editText.setText(null);
    			editText.setFocusable(true);
                changeSolidColor(STATUS_SUCCESS);
                clearView.setVisibility(GONE);
    		}
    	});
    	
    	eyeView.setOnClickListener(new OnClickListener() {
    		@Override
    		@Instrumented
    		public void onClick(View v) {
    			// The click goes to VdsAgent.onClick first, and the toggle runs afterwards.
    			VdsAgent.onClick(this, v);
    			if(passwordVisible) {
    				eyeView.setImageResource(R.drawable.eye_close);
    				passwordVisible = false;
    				editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    				// The caret is placed after the last character each time the display mode
    				// changes.
    				editText.setSelection(editText.length());
    			}else {
    				eyeView.setImageResource(R.drawable.eye_open);
    				passwordVisible = true;
    				editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance() );
    				editText.setSelection(editText.length());
    			}
    		}
    	});
    }

    private void initShakeAnimation(){
        // The field moves up to 10 px along x. CycleInterpolator(2) swings the offset between +10
        // and -10 twice within 300 ms and ends at 0.
        shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
        shakeAnimation.setInterpolator(new CycleInterpolator(2));
        shakeAnimation.setDuration(300);
    }

    private void handleFocusChange(View view,boolean haveFocus){
        // Emptiness is judged on getPassword, which is the trimmed text after
        // CheckUtil.DeletePhoneLine.
        if(TextUtils.isEmpty(this.getPassword())) {
            clearView.setVisibility(GONE);
            //输入框没文字,则获得焦点时显示肯定不显示删除按钮，失去焦点时间会隐藏删除按钮
            if (haveFocus) {
                // onFocus fires on every focus gain, empty or not, and never on focus loss.
                listener.onFocus();
                changeSolidColor(STATUS_SUCCESS);
            }else {
                changeSolidColor(STATUS_NORMAL);
            }
        }else {
            if(haveFocus){
                clearView.setVisibility(VISIBLE);
                changeSolidColor(STATUS_SUCCESS);
                listener.onFocus();
            }else {
                clearView.setVisibility(GONE);
                changeSolidColor(STATUS_NORMAL);
            }
        }
    }


    public interface PasswordListener{
    	void onFocus();
    	void onEmpty(boolean clickable);
    }

    public void setPasswordListener(PasswordListener listener){
    	this.listener = listener;
    }
    public View getDeleteView(){
    	return clearView;
    }
    public EditText getEditText(){
    	return editText;
    }
    public String getPassword() {
    	return CheckUtil.DeletePhoneLine(editText.getText().toString().trim());
    }
    public void setPhoneNum(String phoneNum) {
    	editText.setText(phoneNum);
    }
    public void shakeErrorText() {
        // Clearing first makes a repeated call restart the shake from its beginning.
        editText.clearAnimation();
        editText.startAnimation(shakeAnimation);
    }
    public void requestEditFocus(int direction) {
        editText.requestFocus(direction);
    }

    public void clearEditFocus(){
        editText.clearFocus();
    }

    public void changeSolidColor(int type) {
        if (type == STATUS_NORMAL) {
            container.setBackgroundResource(R.drawable.create_info_edit_normal_bg_new);
        }else if(type == STATUS_SUCCESS){
            container.setBackgroundResource(R.drawable.create_info_edit_editing_bg_new);
        }else {
            container.setBackgroundResource(R.drawable.create_info_edit_error_bg_new);
        }
    }
    public void setHint(int res){
    	editText.setHint(res);
    }

}
