/*
 * A title bar view with text on both sides of a title, over a background bar, styled from the
 * TitleBar attribute set. initView, run by each constructor, inflates the layout and caches the
 * children. When attributes exist, it sets each text and hides a side text whose attribute is
 * empty. Unlike the image-based title bars, it applies no maximum width to the title.
 */
package com.syvatro.live.common.widget.titlebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvatro.live.R;

public class LTextRTextTitle extends FrameLayout {

    private TextView leftTextView;
    private TextView titleTextView;
    private TextView rightTextView;
    private View titleBarView;

    public LTextRTextTitle(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LTextRTextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LTextRTextTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LTextRTextTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.title_ltext_rtext, this);
        leftTextView = findViewById(R.id.title_left_text);
        titleTextView = findViewById(R.id.title_title_text);
        rightTextView = findViewById(R.id.title_next_text);
        titleBarView = findViewById(R.id.title_bar_layout);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);

            // Index 2 supplies the left text here; an unset value gives empty text, so the left
            // view is set to GONE and takes no space.
            String lTitle = typedArray.getString(2);
            leftTextView.setText(lTitle);
            if (TextUtils.isEmpty(leftTextView.getText().toString())) {
                leftTextView.setVisibility(View.GONE);
            } else {
                leftTextView.setVisibility(View.VISIBLE);
            }

            String title = typedArray.getString(10);
            titleTextView.setText(title);

            // The title colour falls back to title_title_color when index 9 is unset; the side
            // texts keep their layout colours.
            int color = typedArray.getColor(9,
                    getResources().getColor(R.color.title_title_color));
            titleTextView.setTextColor(color);

            // The right side follows the same rule from index 4: it is shown only when its text is
            // non-empty.
            String rTitle = typedArray.getString(4);
            rightTextView.setText(rTitle);
            if (TextUtils.isEmpty(rightTextView.getText().toString())) {
                rightTextView.setVisibility(View.GONE);
            } else {
                rightTextView.setVisibility(View.VISIBLE);
            }

            int bgColor = typedArray.getColor(0,
                    getResources().getColor(R.color.bg_title_bar));
            titleBarView.setBackgroundColor(bgColor);

            // Recycled inside the attrs branch, the only place a TypedArray is obtained.
            typedArray.recycle();
        }
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Returns the title's current text, whether it came from XML or from setTitle.
     */
    public CharSequence getTitle() {
        return titleTextView.getText();
    }

    public View getTitleBar() {
        return titleBarView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public void setTitle(int resid) {
        titleTextView.setText(resid);
    }

    public void setTitle(String text) {
        titleTextView.setText(text);
    }

}
