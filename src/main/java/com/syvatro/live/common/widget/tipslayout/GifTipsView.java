/*
 * Switches one overlay between a loading state, a failed state and hidden, using the layout
 * view_tips_gif. showLoading prepares the loading state while keeping the view GONE, then posts
 * delayedShowRunnable to make it visible after 300 ms, so a load that ends sooner never flashes
 * the overlay. showLoadingRightNow shows the overlay at once. Every show or hide call first
 * cancels any pending delayed show, so the last call wins. The loading image goes through
 * GlideLoader with its GIF options and is cleared whenever the view is hidden or switches to
 * failed.
 */
package com.syvatro.live.common.widget.tipslayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.syvatro.live.R;
import com.syvatro.live.common.glide.GlideLoader;

/**
 * 通用提示View：{页面加载过程提示}
 */
public class GifTipsView extends FrameLayout {

    private View loadingLayout;
    private ImageView loadingImageView;
    private TextView loadingTextView;
    private View failedLayout;
    private ImageView failedImageView;
    private TextView failedTextView;
    /**
     * The pending delayed show, or null; only showLoading sets it, and cancelDelayedShow clears
     * it.
     */
    private Runnable delayedShowRunnable;

    public GifTipsView(@NonNull Context context) {
        super(context);
        initView(context, null, 0);
    }

    /**
     * Nulling the field as well as removing the callback lets a runnable that still runs see that
     * it is no longer current.
     */
    private void cancelDelayedShow() {
        if (delayedShowRunnable != null) {
            removeCallbacks(delayedShowRunnable);
            delayedShowRunnable = null;
        }
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_tips_gif, this);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingImageView = findViewById(R.id.loading_imageview);
        loadingTextView = findViewById(R.id.loading_textview);
        failedLayout = findViewById(R.id.load_failed_layout);
        failedImageView = findViewById(R.id.load_failed_imageview);
        failedTextView = findViewById(R.id.load_failed_textview);
    }

    public void hide() {
        cancelDelayedShow();
        // Drops the loading image while hidden; the next showLoading loads it again.
        loadingImageView.setImageDrawable(null);
        setVisibility(GONE);
    }

    @Override
    public void setScaleX(float scaleX) {
        // The child fields are null until initView runs after the superclass constructor, so
        // earlier calls scale only this view.
        if (loadingImageView != null && loadingLayout != null) {
            loadingImageView.setScaleX(scaleX);
            loadingLayout.setScaleX(scaleX);
        }
        super.setScaleX(scaleX);
    }

    @Override
    public void setScaleY(float scaleY) {
        if (loadingImageView != null && loadingLayout != null) {
            loadingImageView.setScaleY(scaleY);
            loadingLayout.setScaleY(scaleY);
        }
        super.setScaleY(scaleY);
    }

    /**
     * Clicks anywhere on the failed layout go to listener.
     */
    public void showFailed(String text, OnClickListener listener) {
        cancelDelayedShow();
        loadingLayout.setVisibility(GONE);
        loadingImageView.setImageDrawable(null);
        failedLayout.setVisibility(VISIBLE);
        failedTextView.setText(text);
        failedLayout.setOnClickListener(listener);
        setVisibility(VISIBLE);
    }

    /**
     * No OnVisibleListener is told when the view appears.
     */
    public void showLoading(int drawableId,String text) {
        showLoading(drawableId, text, null);
    }

    /**
     * Unlike showLoading, nothing is delayed, and no OnVisibleListener is notified.
     */
    public void showLoadingRightNow(int drawableId, String text) {
        cancelDelayedShow();
        loadingLayout.setVisibility(VISIBLE);
        failedLayout.setVisibility(GONE);
        GlideLoader.get(this).displayImage(drawableId, loadingImageView, GlideLoader.DEFAULT_OPTIONS_GIF);
        if (!TextUtils.isEmpty(text)) {
            loadingTextView.setVisibility(VISIBLE);
            loadingTextView.setText(text);
        } else {
            loadingTextView.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    /**
     * 延时300毫秒显示
     */
    public void showLoading() {
        // Empty text hides the loading text view, leaving only the tips_timu_gif image.
        showLoading(R.drawable.tips_timu_gif, "", null);
    }

    public GifTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public void showLoading(int drawableId, String text, final OnVisibleListener onVisibleListenr) {
        cancelDelayedShow();
        // Hidden first, so earlier content disappears during the 300 ms wait.
        this.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
        failedLayout.setVisibility(GONE);
        GlideLoader.get(this).displayImage(drawableId, loadingImageView, GlideLoader.DEFAULT_OPTIONS_GIF);
        if (!TextUtils.isEmpty(text)) {
            loadingTextView.setVisibility(VISIBLE);
            loadingTextView.setText(text);
        } else {
            loadingTextView.setVisibility(GONE);
        }
        delayedShowRunnable = new Runnable() {
            @Override
            public void run() {
                // A runnable that a later showLoading replaced, or that hide cancelled, finds the
                // field no longer points to it and does nothing. Example: with showLoading at 0 ms
                // and hide at 100 ms, the callback is removed and the field is nulled, so nothing
                // appears at 300 ms.
                if (this != delayedShowRunnable) return;
                setVisibility(VISIBLE);
                // The listener fires only once the delay ends and this runnable is still current.
                if (onVisibleListenr != null) onVisibleListenr.onVisible();
            }
        };
        GifTipsView.this.postDelayed(delayedShowRunnable, 300);
    }

    public GifTipsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GifTipsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }


    public interface OnVisibleListener {
        void onVisible();
    }
}
