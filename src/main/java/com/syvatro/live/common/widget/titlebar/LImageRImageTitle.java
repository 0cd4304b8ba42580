/*
 * A title bar view that inflates a layout with a left image, a title text and a right image over a
 * background bar, and styles them from the TitleBar attribute set. All constructors end in
 * initView, which caches the children in fields. The getters expose those children, setTitle
 * changes the title text and setRightImageVisible toggles the right image after construction.
 * Without an AttributeSet nothing is styled and only the title width limit is applied.
 */
package com.syvatro.live.common.widget.titlebar;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welvitor.player.util.DisplayUtil;

import com.syvatro.live.R;

public class LImageRImageTitle extends FrameLayout {

    private ImageView leftImageView;
    private TextView titleTextView;
    private ImageView rightImageView;
    private View titleBarView;

    public LImageRImageTitle(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public LImageRImageTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public LImageRImageTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LImageRImageTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.title_limage_rimage, this);
        leftImageView = findViewById(R.id.title_back_image);
        titleTextView = findViewById(R.id.title_title_text);
        rightImageView = findViewById(R.id.title_next_image);
        titleBarView = findViewById(R.id.title_bar_layout);
        if (attrs != null) {
            // Reads the TitleBar styleable, the same set LImageRTextTitle and LTextRTextTitle
            // read, each picking its own indexes.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);

            int lImageResource = typedArray.getResourceId(1, R.drawable.icon_back_black);
            leftImageView.setImageResource(lImageResource);

            String title = typedArray.getString(10);
            titleTextView.setText(title);

            int color = typedArray.getColor(9,
                    getResources().getColor(R.color.title_title_color));
            titleTextView.setTextColor(color);

            // -1 serves as the no-drawable marker: with no resource at index 3 the right image is
            // hidden with GONE, otherwise it is set and shown.
            int rImageResource = typedArray.getResourceId(3, -1);
            if (rImageResource != -1) {
                rightImageView.setImageResource(rImageResource);
                rightImageView.setVisibility(View.VISIBLE);
            } else {
                rightImageView.setVisibility(View.GONE);
            }

            int bgColor = typedArray.getColor(0, getResources().getColor(R.color.bg_title_bar));
            titleBarView.setBackgroundColor(bgColor);

            // The four padding values come from separate indexes, each defaulting to 0, and apply
            // only to the right image; setPadding takes left, top, right, bottom, which is why the
            // value from index 5 is passed last.
            int padding_left = typedArray.getDimensionPixelSize(6, 0);
            int padding_right = typedArray.getDimensionPixelSize(7, 0);
            int padding_top = typedArray.getDimensionPixelSize(8, 0);
            int padding_bottom = typedArray.getDimensionPixelSize(5, 0);
            rightImageView.setPadding(padding_left, padding_top, padding_right, padding_bottom);

            typedArray.recycle();
        }
        // Same limit as the other image title bars: display width minus two title_image_width
        // slots, applied to the single title.
        int textMaxWidth = DisplayUtil.getDisplayWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.title_image_width) * 2;
        titleTextView.setMaxWidth(textMaxWidth);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    public ImageView getRightImageView() {
        return rightImageView;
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

    /**
     * Overrides the visibility chosen from XML; false uses GONE, so the slot stops taking space.
     */
    public void setRightImageVisible(boolean isVisible) {
        rightImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(int resid) {
        titleTextView.setText(resid);
    }

    public void setTitle(String text) {
        titleTextView.setText(text);
    }



}
