/*
 * Shows a tip made of an optional image, title, subtitle and button text, inflated from
 * common_image_text_text_tips. Every constructor runs initView, which looks up the four child
 * views that setData and the getters rely on. setData shows each part only when it has content and
 * hides it otherwise. Callers attach click handling through getButtonTextView.
 */
package com.syvatro.live.common.widget.tipslayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.R;

public class CommonTipsView extends FrameLayout {

    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView buttonView;

    public CommonTipsView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        LayoutInflater.from(getContext()).inflate(R.layout.common_image_text_text_tips, this);
        imageView = findViewById(R.id.tips_image);
        titleView = findViewById(R.id.tips_text0);
        subtitleView = findViewById(R.id.tips_text1);
        buttonView = findViewById(R.id.tips_button);

        // The styled attributes are obtained and recycled without reading any CommonTipsView
        // attribute from them.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.CommonTipsView, defStyleAttr, 0);
            typedArray.recycle();
        }
    }

    /**
     * Callers set the button's click listener on this view.
     */
    public TextView getButtonTextView() {
        return buttonView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Passes a null subtitle, so the subtitle view is always hidden.
     */
    public void setData(Integer id, String str0, String str2) {
        setData(id, str0, null, str2);
    }

    /**
     * A null id hides the image, and a null or empty string hides its view. Example: setData(null,
     * "No data", null, "Retry") hides the image and subtitle and shows the title and button.
     * Visibility is set on every call, so a part hidden earlier reappears once it is given
     * content.
     */
    public void setData(Integer id, String str0, String str1, String str2) {
        if (id == null) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            imageView.setImageResource(id);
        }
        if (TextUtils.isEmpty(str0)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setText(str0);
        }
        if (TextUtils.isEmpty(str1)) {
            subtitleView.setVisibility(GONE);
        } else {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(str1);
        }
        if (TextUtils.isEmpty(str2)) {
            buttonView.setVisibility(GONE);
        } else {
            buttonView.setVisibility(VISIBLE);
            buttonView.setText(str2);
        }
    }

    public CommonTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CommonTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }
}
