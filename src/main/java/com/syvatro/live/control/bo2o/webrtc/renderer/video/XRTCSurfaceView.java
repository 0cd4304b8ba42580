/*
 * Extends WebRTC's SurfaceViewRenderer to record the surface size and log surface lifecycle
 * events. Each override calls the superclass first, so rendering behaviour is unchanged and this
 * class only adds state for subclasses.
 */
package com.syvatro.live.control.bo2o.webrtc.renderer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.syvatro.live.util.KLog;

import org.webrtc.SurfaceViewRenderer;

public class XRTCSurfaceView extends SurfaceViewRenderer {
    protected int mSurfaceWidth;
    protected int mSurfaceHeight;

    protected boolean mSurfaceChangedHasCalled;
    protected boolean mSurfaceCreatedHasCalled;

    public XRTCSurfaceView(Context context) {
        super(context);
    }

    public XRTCSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);

        // Kept in protected fields for subclasses; surfaceDestroyed does not clear them, so they
        // hold the last reported size.
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        // This class only writes false to the HasCalled flags, in surfaceChanged and
        // surfaceCreated; it never sets them to true.
        mSurfaceChangedHasCalled = false;
        KLog.i("RTCSurfaceView", "surfaceChanged: w = " + width + ", h = " + height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);

        mSurfaceCreatedHasCalled = false;
        KLog.i("RTCSurfaceView", "surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);

        KLog.i("RTCSurfaceView", "surfaceDestroyed");
    }
}
