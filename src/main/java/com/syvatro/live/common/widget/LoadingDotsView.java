/*
 * Animates five dots by rotating a fixed alpha ramp across them every 350 ms while the view is
 * visible. A self-reposting Runnable on the view's message queue advances phase and reapplies the
 * alphas, and the running flag together with removeCallbacks stops it when the view is hidden or
 * detached. initView fills dots before any alpha update can run.
 */
package com.syvatro.live.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.syvatro.live.R;

/**
 * 动态省略号
 */

public class LoadingDotsView extends FrameLayout {

    /**
     * The ramp length sets the dot count; initView fills exactly five slots, so both must stay at
     * five.
     */
    private static final float[] alphas = {0.2f, 0.4f, 0.6f, 0.8f, 1f};
    private View[] dots = new View[alphas.length];

    /**
     * Offset into alphas for the first dot; dot i shows alphas[(phase + i) % 5].
     */
    private int phase = 0;

    private boolean running = false;

    private Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Guards a tick that was already queued when the animation stopped.
            if (!running) {
                return;
            }
            // Adding the length keeps the result non-negative, since Java's % keeps the sign:
            // phase 0 becomes (0 - 1 + 5) % 5 = 4.
            phase = (phase - 1 + alphas.length) % alphas.length;
            updateDotAlphas();
            postDelayed(this, 350L);
        }
    };

    public LoadingDotsView(@NonNull Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.dots_layout, this, true);

        dots[0] = this.findViewById(R.id.dot1);
        dots[1] = this.findViewById(R.id.dot2);
        dots[2] = this.findViewById(R.id.dot3);
        dots[3] = this.findViewById(R.id.dot4);
        dots[4] = this.findViewById(R.id.dot5);

        phase = 0;
        updateDotAlphas();
    }

    /**
     * Stopping first leaves at most one ticker queued; alphas are applied at once so the current
     * phase shows without waiting 350 ms.
     */
    private void startDotAnimation() {
        stopDotAnimation();
        running = true;
        updateDotAlphas();
        postDelayed(ticker, 350L);
    }

    private void stopDotAnimation() {
        running = false;
        removeCallbacks(ticker);
    }

    private void updateDotAlphas() {
        for (int i = 0; i < dots.length; i++) {
            // At phase 0 the dots read 0.2 to 1.0 left to right; at phase 4 dot 0 gets 1.0 and dot
            // 1 gets 0.2, so each tick moves the brightest dot one place right, wrapping from the
            // last to the first.
            dots[i].setAlpha(alphas[(phase + i) % alphas.length]);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopDotAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Reads this view's own visibility rather than the value passed in, so a change on an ancestor
     * restarts the ticker while this view stays VISIBLE.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (getVisibility() == VISIBLE) {
            startDotAnimation();
        } else {
            stopDotAnimation();
        }
    }

    /**
     * 设置点颜色为白色
     */
    public void setDotColorWhite() {
        dots[0].setBackgroundResource(R.drawable.bg_loading_dot_white);
        dots[1].setBackgroundResource(R.drawable.bg_loading_dot_white);
        dots[2].setBackgroundResource(R.drawable.bg_loading_dot_white);
        dots[3].setBackgroundResource(R.drawable.bg_loading_dot_white);
        dots[4].setBackgroundResource(R.drawable.bg_loading_dot_white);
    }

    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() == visibility) {
            return;
        }
        super.setVisibility(visibility);
        if (getVisibility() == VISIBLE) {
            startDotAnimation();
        } else {
            stopDotAnimation();
        }
    }

    public LoadingDotsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDotsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LoadingDotsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }
}
