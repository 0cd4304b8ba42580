/*
 * A FrameLayout that shows video through at most one SurfaceView child, stretched to fill the box
 * and centered. setVideoRenderSurfaceView posts the swap to the view's message queue, so the child
 * changes during a later UI message rather than inside the call.
 */
package com.syvatro.live.control.bo2o.webrtc;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class XRTCVideoRenderBox extends FrameLayout {
    private SurfaceView surfaceView;

    public XRTCVideoRenderBox(@NonNull Context context) {
        super(context);
    }

    public XRTCVideoRenderBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRTCVideoRenderBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XRTCVideoRenderBox(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every existing child is removed first. Passing null therefore empties the box, and passing a
     * new view replaces the old one. The field takes the new value even when it is null.
     */
    private void attachSurfaceView(SurfaceView surfaceView){
        this.surfaceView = surfaceView;

        removeAllViewsInLayout();

        if(this.surfaceView != null){
            addView(this.surfaceView);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            lp.gravity = Gravity.CENTER;

            this.surfaceView.setLayoutParams(lp);
        }
    }

    public SurfaceView getVideoRenderSurfaceView() {
        return surfaceView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * getVideoRenderSurfaceView keeps returning the previous view until the posted task has run.
     */
    public void setVideoRenderSurfaceView(SurfaceView surfaceView){
        post(new Runnable() {
            @Override
            public void run() {
                attachSurfaceView(surfaceView);
            }
        });
    }
}
