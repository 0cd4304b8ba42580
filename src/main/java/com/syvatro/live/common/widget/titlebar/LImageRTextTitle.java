/*
 * A title bar view with a left image, a title text and a right-hand text over a background bar,
 * styled from the TitleBar attribute set. Every constructor calls initView, which inflates the
 * layout and caches the children. When XML attributes exist, it also applies the image, title,
 * colours and right text. Getters return the cached children; the setters change the title or the
 * right text.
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

public class LImageRTextTitle extends FrameLayout {

    private ImageView leftImageView;
    private TextView titleTextView;
    private TextView rightTextView;
    private View titleBarView;

    public LImageRTextTitle(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LImageRTextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LImageRTextTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LImageRTextTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.title_limage_rtext, this);
        leftImageView = findViewById(R.id.title_back_image);
        titleTextView = findViewById(R.id.title_title_text);
        rightTextView = findViewById(R.id.title_next_text);
        titleBarView = findViewById(R.id.title_bar_layout);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);

            // Falls back to the black back icon when the attribute at index 1 is unset.
            int lImageResource = typedArray.getResourceId(1,
                    R.drawable.icon_back_black);
            leftImageView.setImageResource(lImageResource);

            String title = typedArray.getString(10);
            titleTextView.setText(title);

            int color = typedArray.getColor(9,
                    getResources().getColor(R.color.title_title_color));
            titleTextView.setTextColor(color);

            // The right text is shown only if index 4 yields non-empty text; a null from an unset
            // attribute becomes empty text and the view is set to GONE.
            String rTitle = typedArray.getString(4);
            rightTextView.setText(rTitle);
            if (TextUtils.isEmpty(rightTextView.getText().toString())) {
                rightTextView.setVisibility(View.GONE);
            } else {
                rightTextView.setVisibility(View.VISIBLE);
            }

            // The background colour goes on the inner bar view, not on this FrameLayout.
            int bgColor = typedArray.getColor(0,
                    getResources().getColor(R.color.bg_title_bar));
            titleBarView.setBackgroundColor(bgColor);

            typedArray.recycle();
        }
        // Caps the title at the display width less two title_image_width slots, e.g. 720 - 2 × 96
        // = 528 px, even for views built in code.
        int textMaxWidth = DisplayUtil.getDisplayWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.title_image_width) * 2;
        titleTextView.setMaxWidth(textMaxWidth);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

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

    /**
     * Changes only the text; visibility was fixed in initView, so a right text hidden there for
     * being empty stays GONE after this call.
     */
    public void setmRightTextView(String text) {
        rightTextView.setText(text);
    }

}
