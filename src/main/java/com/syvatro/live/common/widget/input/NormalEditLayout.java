/*
 * Labelled text field made of an inflated layout with a TextInputLayout, icon, EditText, clear
 * button, error text and divider. When attributes are supplied, the EditLayout styleable provides
 * the floating hint and the icon image. A CanvasChangeListener watches the text and a CanvasHost
 * handles clear-button clicks; each is handed this layout. The public setters pass their values
 * straight to the EditText.
 */
package com.syvatro.live.common.widget.input;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.calrivel.student.R;

/**
 * 普通输入框，带有图标、左上标提示语、清理按钮和错误信息提示
 */

public class NormalEditLayout extends FrameLayout {

    EditText editText;
    View deleteView;
    private TextInputLayout inputLayout;

    private ImageView icon;
    private TextView errorText;

    private View divider;

    /**
     * Updated by setLenth together with the EditText's length filter.
     */
    private int maxLength = 30;

    public NormalEditLayout(@NonNull Context context) {

        super(context);
        // With no AttributeSet, initView skips the styleable block, so the hint and icon stay as
        // the layout defines them.
        initView(context, null, 0);
    }

    public EditText getEditText(){
        return editText;
    }

    public String getText(){
        return editText.getText().toString();
    }
    /**
     * All three flags are switched together, so false stops the field from taking input or focus
     * by touch or keys, and true restores them.
     */
    public void setEditable(boolean isEditable){
        editText.setEnabled(isEditable);
        editText.setFocusable(isEditable);
        editText.setFocusableInTouchMode(isEditable);
    }
    public void setHorizontallyScrolling(boolean haseScroll){
        editText.setHorizontallyScrolling(haseScroll);
    }
    /**
     * Replaces every input filter on the EditText with this single LengthFilter, so filters set
     * earlier are dropped.
     */
    public void setLenth(int length){
        maxLength = length;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
    public void setMaxLines(int selectedLines){
        editText.setMaxLines(selectedLines);
    }
    public void setSingleLine(boolean isSingleLine){
        editText.setSingleLine(isSingleLine);
    }

    private void initView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_delivery_edit, this);

        //初始化子view
        inputLayout = ((TextInputLayout) findViewById(R.id.edit_layout_TextInputLayout));
        icon = ((ImageView) findViewById(R.id.edit_image));
        editText = (EditText) findViewById(R.id.edit_layout_edittext);
        deleteView = findViewById(R.id.edit_layout_del_imageview);
        errorText = (TextView) findViewById(R.id.edit_layout_error_text);
        divider = findViewById(R.id.divider_line);

        //从属性中获取有关的信息
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.syvatro.live.R.styleable.EditLayout, defStyleAttr, 0);
            // Index 0 is read as the hint and index 1 as the icon resource, with edit_nor used
            // when the icon is not set.
            String hint = typedArray.getString(0);
            int resourceId = typedArray.getResourceId(1, R.drawable.edit_nor);
            inputLayout.setHint(hint);
            icon.setImageResource(resourceId);
            // Returns the TypedArray to the framework; it must not be read after this.
            typedArray.recycle();
        }

        //初始化控件的状态
        deleteView.setVisibility(GONE);
        //监听数据的填充
        editText.addTextChangedListener(new CanvasChangeListener(this));
        //清楚按钮的点击监听
        deleteView.setOnClickListener(new CanvasHost(this));

    }

    public NormalEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public NormalEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NormalEditLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // defStyleRes reaches only the superclass. initView looks attributes up with defStyleAttr
        // and a style resource of 0.
        initView(context, attrs, defStyleAttr);
    }

    /**
     * 设置文本，设置期间关闭提示语动画
     */
    public void setTextQuietly(String text, boolean repeat){
        // Turning off the hint animation around setText makes the hint snap to its final place.
        // Animation is switched back on for later edits.
        inputLayout.setHintAnimationEnabled(false);
        editText.setText(text);
        inputLayout.setHintAnimationEnabled(true);
        if(repeat && TextUtils.isEmpty(text)){

        }
    }

}
