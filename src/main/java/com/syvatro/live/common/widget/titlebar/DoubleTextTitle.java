/*
 * A title bar view that inflates a layout with a left image, a main title, a subtitle, a
 * right-hand text and a background bar, then styles those children from XML attributes. Every
 * constructor funnels into initView, which looks up the children once and keeps them in fields.
 * The getters hand out those same child views so callers can attach listeners or restyle them,
 * while the setters change only the two title texts. Attribute styling runs only when an
 * AttributeSet is given, so views built from code keep what the inflated layout declares.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvitor.player.util.DisplayUtil;

import com.syvatro.live.R;

public class DoubleTextTitle extends FrameLayout {

    private ImageView leftImageView;
    private TextView mainTitleView;
    private TextView subtitleView;
    private TextView rightTextView;
    private View titleBarView;

    public DoubleTextTitle(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public DoubleTextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public DoubleTextTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DoubleTextTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Inflates into this FrameLayout itself, so the children exist before any attribute is read;
     * the lookups must follow the inflate or findViewById would find nothing.
     */
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.title_double_text, this);
        leftImageView = findViewById(R.id.title_back_image);
        mainTitleView = findViewById(R.id.main_title_text);
        subtitleView = findViewById(R.id.subtitle_text);
        rightTextView = findViewById(R.id.title_next_text);
        titleBarView = findViewById(R.id.title_bar_layout);
        // The one-argument constructor passes null, so none of the defaults below are applied in
        // that case.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleTextTitle, defStyleAttr, 0);

            // Styleable attributes are read by raw index; when index 1 is unset, the back selector
            // drawable is used.
            int lImageResource = typedArray.getResourceId(1,
                    R.drawable.selector_title_back);
            leftImageView.setImageResource(lImageResource);

            String mTitle = typedArray.getString(3);
            mainTitleView.setText(mTitle);

            int mTitleColor = typedArray.getColor(2,
                    getResources().getColor(R.color.title_title_color));
            mainTitleView.setTextColor(mTitleColor);

            // getString returns null for an unset attribute, which the TextView shows as empty
            // text.
            String subTitle = typedArray.getString(6);
            subtitleView.setText(subTitle);

            int subTitleColor = typedArray.getColor(5,
                    getResources().getColor(R.color.title_title_color));
            subtitleView.setTextColor(subTitleColor);

            String rTitle = typedArray.getString(4);
            rightTextView.setText(rTitle);
            // Visibility follows the text just set: an unset or empty attribute hides the right
            // text with GONE, so it takes no space instead of leaving a blank gap.
            if (TextUtils.isEmpty(rightTextView.getText().toString())) {
                rightTextView.setVisibility(View.GONE);
            } else {
                rightTextView.setVisibility(View.VISIBLE);
            }

            int bgColor = typedArray.getColor(0,
                    getResources().getColor(R.color.bg_title_bar));
            titleBarView.setBackgroundColor(bgColor);

            // Returns the TypedArray to the framework; nothing may be read from it after this.
            typedArray.recycle();
        }
        // Leaves one title_image_width slot on each side, e.g. a 1080 px display and a 144 px slot
        // give 1080 - 288 = 792 px for each title line; this runs even without attributes.
        int textMaxWidth = DisplayUtil.getDisplayWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.title_image_width) * 2;
        mainTitleView.setMaxWidth(textMaxWidth);
        subtitleView.setMaxWidth(textMaxWidth);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public TextView getMainTitleTextView() {
        return mainTitleView;
    }

    public CharSequence getMainnTitle() {
        return mainTitleView.getText();
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public CharSequence getSubtitle() {
        return subtitleView.getText();
    }

    public TextView getSubtitleTextView() {
        return subtitleView;
    }

    public View getTitleBar() {
        return titleBarView;
    }

    /**
     * The resource id is resolved by the TextView, so an unknown id fails there.
     */
    public void setMainTitle(int resid) {
        mainTitleView.setText(resid);
    }

    public void setMainTitle(String text) {
        mainTitleView.setText(text);
    }

    public void setSubtitle(int resid) {
        subtitleView.setText(resid);
    }

    public void setSubtitle(String text) {
        subtitleView.setText(text);
    }



}
