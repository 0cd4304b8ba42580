/*
 * Shows one image, a message and button text from the layout view_main_commin_tips. Every
 * constructor runs initView to look up the three child views before setData or getButton can use
 * them.
 */
package com.syvatro.live.common.widget.tipslayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.R;

/**
 * 通用提示View
 */
public class MainCommonTipsView extends FrameLayout {

    private ImageView imageView;
    private TextView textView;
    private TextView buttonView;

    public MainCommonTipsView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_main_commin_tips, this);
        imageView = findViewById(R.id.tips_image);
        textView = findViewById(R.id.tips_text);
        buttonView = findViewById(R.id.tips_button);

    }

    /**
     * Callers set the button's click listener on this view.
     */
    public TextView getButton() {
        return buttonView;
    }

    /**
     * Nothing is ever hidden here. imgId is unboxed for setImageResource, so a null imgId throws
     * NullPointerException, and null or empty text still leaves its view visible.
     */
    public void setData(Integer imgId, String text, String buttonText) {
        imageView.setImageResource(imgId);
        textView.setText(text);
        buttonView.setText(buttonText);
    }

    public MainCommonTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MainCommonTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MainCommonTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }
}
