/*
 * Shows a temporary banner at the top of an Activity's content area and hides it after a delay,
 * reusing one view across calls. show either inflates and adds the view with a fade-in or, if the
 * view still exists, cancels its pending hide and updates it in place. Either way it sets the
 * text, the optional image and the click handler, then schedules hideTips on a shared static
 * Handler. The scheduled Runnable is kept in the view's tag so that a later show or a click can
 * cancel it. Hiding fades the view out and then posts its removal, while a click hides it at once,
 * posts removal and forwards the click.
 */
package com.syvatro.live.common.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * 显示tips helper类
 */
public class TipsHeaderHelper {
    /**
     * Delay in milliseconds passed to postDelayed; setShowTime changes it for this helper from the
     * next show on.
     */
    public static final int DEFAULT_SHOW_TIME = 2000;// 默认显示2s
    /**
     * Static, so every helper shares one Handler, bound to the Looper of the thread that first
     * loads this class.
     */
    public static Handler handler = new Handler(); // 公共handler
    private int showTime = DEFAULT_SHOW_TIME;
    View tipsView;
    Animation fadeInAnimation;
    Animation fadeOutAnimation;

    public TipsHeaderHelper(Context context) {
        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
    }

    /**
     * 设置显示时长
     *
     * @param showTime
     */
    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void show(Activity activity, String label, View.OnClickListener clickListener, int topMargin, Integer imageId) {
        // A view still on screen is reused: its pending hide is cancelled and the fade-out
        // listener is detached, so an unfinished fade-out cannot remove the view after it is shown
        // again.
        if (tipsView != null) {
            // handler
            Runnable runnable = (Runnable) tipsView.getTag();
            handler.removeCallbacks(runnable);
            fadeOutAnimation.setAnimationListener(null);
            tipsView.clearAnimation();
            tipsView.setVisibility(View.VISIBLE);

            // layoutParams
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
            // The cast holds because the view was added with FrameLayout.LayoutParams in the
            // branch below.
            layoutParams.topMargin = topMargin;
        } else {
            tipsView = LayoutInflater.from(activity)
                    .inflate(R.layout.view_activity_tips_header, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP;
            layoutParams.topMargin = topMargin;
            // addContentView places the banner over the Activity's content, aligned to the top
            // with the given margin.
            activity.addContentView(tipsView, layoutParams);
            // 播放显隐动画
            tipsView.startAnimation(fadeInAnimation);
        }

        TextView textView = tipsView.findViewById(R.id.textview);
        ImageView imageView = tipsView.findViewById(R.id.imageview);

        textView.setText(label);
        // A null imageId hides the image rather than leaving one from an earlier show visible.
        if (imageId != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(imageId);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // A null listener clears any click handler left from an earlier show.
        if (clickListener != null) {
            tipsView.setOnClickListener(new TipsClickListener(clickListener));
        } else {
            tipsView.setOnClickListener(null);
        }

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                hideTips();
            }
        };

        // The tag lets the next show or a click find and cancel this hide.
        tipsView.setTag(runnable);
        handler.postDelayed(runnable, showTime);
    }


    /**
     * Nulling the field makes the next show inflate and add a new view.
     */
    private void clearTipsView() {
        removeViewFromParent(tipsView);
        tipsView = null;
    }

    /**
     * 从父布局中移除view
     *
     * @param view
     */
    private void removeViewFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    private void hideTips() {
        if (tipsView != null) {
            // 播放显隐动画
            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted rather than done inside the animation callback, so the
                    // view leaves its parent after this callback returns.
                    tipsView.setVisibility(View.GONE);
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            clearTipsView();
                        }
                    };
                    handler.post(runnable);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            fadeOutAnimation.setAnimationListener(animationListener);
            tipsView.startAnimation(fadeOutAnimation);
        }
    }

    private class TipsClickListener extends OnSingleClickListener {
        private View.OnClickListener clickListener;

        public TipsClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onSingleClick(View v) {
            // A click skips the fade-out: it cancels the scheduled hide, hides the view and posts
            // its removal before calling the wrapped listener.
            if (tipsView != null) {
                Runnable runnable = (Runnable) tipsView.getTag();
                handler.removeCallbacks(runnable);
                tipsView.setVisibility(View.GONE);
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        clearTipsView();
                    }
                };
                handler.post(runnable);
            }
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }
}
