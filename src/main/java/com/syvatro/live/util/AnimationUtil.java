/*
 * Starts a view animation on a view and sets its visibility. The fades use a fixed-length alpha
 * animation, and the in and out variants use a resource animation.
 */
package com.syvatro.live.util;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Shows and hides views with an animation. A view that is hidden becomes GONE at once; its parent still
 * plays the animation to the end.
 */
public class AnimationUtil {
    /**
     * In milliseconds, as Animation.setDuration takes it.
     */
    private static final long FADE_DURATION = 300;

    public static void fadeIn(Context context, View view) {
        show(view, alpha(0f, 1f));
    }

    public static void fadeOut(Context context, View view) {
        hide(view, alpha(1f, 0f));
    }

    public static void in(Context context, View view, int animRes) {
        show(view, AnimationUtils.loadAnimation(context, animRes));
    }

    public static void out(Context context, View view, int animRes) {
        hide(view, AnimationUtils.loadAnimation(context, animRes));
    }

    private static Animation alpha(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(FADE_DURATION);
        return animation;
    }

    private static void show(View view, Animation animation) {
        // The view is made visible first so the animation has something to draw; this also happens
        // when it is visible already, which restarts the animation.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    private static void hide(View view, Animation animation) {
        // A view that is already GONE or INVISIBLE is left alone and not animated again.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }
}
