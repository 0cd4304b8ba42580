/*
 * Plays a frame animation inside an inflated ImageView and ties it to visibility: it starts when
 * the view becomes visible or a resource is set, and stops when the view is hidden or detached.
 * setAnimResource stores the resource and starts playback at once. Each start reloads the resource
 * into the ImageView, so playback begins again from the first frame.
 */
package com.syvatro.live.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.syvatro.live.R;

public class CirculationView extends FrameLayout {
    private ImageView imageView;
    private boolean hasAnimResource;
    /**
     * Drawable resource played by startDrawableAnimation; 0 until setAnimResource is called.
     */
    private int animResource;
    private AnimationDrawable animationDrawable;


    public CirculationView(@NonNull Context context) {
        this(context, null);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(getContext()).inflate(R.layout.circulation_layout, this, true);
        imageView = findViewById(R.id.imageView);
    }

    /**
     * Stops any running playback first so at most one drawable is animating.
     */
    private void startDrawableAnimation() {
        stopDrawableAnimation();
        if (imageView != null && (animationDrawable==null || (animationDrawable!=null && !animationDrawable.isRunning()))) {

            imageView.setImageResource(animResource);
            // The resource must resolve to an AnimationDrawable, otherwise the cast throws
            // ClassCastException; the null check covers an image with no drawable.
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }

    }

    /**
     * The reference is cleared only when playback was running; a stopped drawable stays
     * referenced.
     */
    private void stopDrawableAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopDrawableAnimation();
    }

    /**
     * Fires for visibility changes of this view or its ancestors and acts on the visibility value
     * passed in.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startDrawableAnimation();
        } else {
            stopDrawableAnimation();
        }
    }

    public void setAnimResource(int res) {
        animResource = res;
        hasAnimResource = true;
        startDrawableAnimation();
    }

    /**
     * Repeating the current visibility returns early so playback is not restarted.
     */
    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() == visibility) {
            return;
        }
        super.setVisibility(visibility);
        if (getVisibility() == VISIBLE) {
            startDrawableAnimation();
        } else {
            stopDrawableAnimation();
        }
    }

    public CirculationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run here, before setAnimResource can reach the ImageView.
     */
    public CirculationView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CirculationView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr);
    }
}
