/*
 * Shows a full-screen, transparent reward dialog with a point count and a description over an SVGA
 * animation, plays a shared reward sound, and closes itself five seconds after show(). showXpoint
 * is the entry point: it checks that the host can show a dialog, preloads the sound, and hands
 * loading to XpointResourceLoader with a callback that holds the host only weakly. onCreate finds
 * the views, sets them hidden, and starts the SVGA opening range. playEnterAnimation, which acts
 * only while showing, then plays the next range and fades in the points and then the description.
 * Every dismissal removes the pending timer message and releases animators and drawables.
 */
package com.syvatro.live.control.others;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.utils.SVGARange;
import com.calrivel.student.R;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.common.glide.DisplayImageOptions;
import com.syvatro.live.util.DialogUtil;

import cn.welvitor.player.util.DisplayUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

public class XpointGotDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Shared by every dialog; the soft reference lets the pool be reclaimed under memory pressure,
     * after which loadSound builds and loads a new one.
     */
    private static SoftReference<SoundPool> soundPoolRef;
    /**
     * Sample id for the pool in soundPoolRef, overwritten whenever loadSound builds a new pool.
     */
    private static int soundId;
    private AnimatorSet animatorSet;
    private ImageView lightImageView;
    private SVGAImageView svgaImageView;
    private View pointNumLayout;
    private TextView pointNumText;
    private View descLayout;
    private TextView descText;
    private int point;
    private String desc;
    private SVGAVideoEntity videoItem;
    private float scale;
    private View scaleLayout;
    private DismissHandler dismissHandler;

    /**
     * Holds the dialog weakly so a pending delayed message does not keep a closed dialog alive; it
     * reacts only to code 99, the message show() posts.
     */
    private static class DismissHandler extends Handler {

        private final WeakReference<XpointGotDialog> dialogRef;

        public DismissHandler(XpointGotDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            XpointGotDialog dialog = dialogRef != null ? dialogRef.get() : null;
            if (dialog != null) {
                if (msg.what == 99) {
                    dialog.dismiss();
                }
            }
        }
    }

    XpointGotDialog(Context context, int point, String desc, SVGAVideoEntity videoItem) {
        super(context, R.style.dialog_full_transparent);
        this.point = point;
        this.desc = desc;
        this.videoItem = videoItem;
        dismissHandler = new DismissHandler(this);
        // Listening to itself means the cleanup in onDismiss runs for every way the dialog closes.
        setOnDismissListener(this);
    }

    public static void loadSound(Context context) {
        // Does nothing while a pool is still reachable; otherwise builds a one-stream pool on the
        // music stream and loads with the application context so no Activity is held.
        if (soundPoolRef == null || soundPoolRef.get() == null) {
            SoundPool soundPool;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(1);
                AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                builder.setAudioAttributes(attrBuilder.build());
                soundPool = builder.build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            }
            soundId = soundPool.load(context.getApplicationContext(), R.raw.reward, 1);
            soundPoolRef = new SoftReference<>(soundPool);
        }
    }

    static void playSound(Context context) {
        loadSound(context);
        if (soundPoolRef != null && soundPoolRef.get() != null) {
            AudioManager mgr = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
            float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Playback volume follows the music stream level: 6 of 15 gives 0.4 on both channels,
            // played once at normal rate.
            float volumnRatio = streamVolumeCurrent / streamVolumeMax;
            try {
                soundPoolRef.get().play(soundId, volumnRatio, volumnRatio, 1, 0, 1f);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void cancel() {
        if (dismissHandler != null && dismissHandler.hasMessages(99)) {
            dismissHandler.removeMessages(99);
        }
        super.cancel();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_xpoint_got);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A default ColorDrawable has color 0, giving a transparent window background; window
        // animations 0 removes the platform's dialog enter and exit animation.
        window.setBackgroundDrawable(new ColorDrawable());
        window.setAttributes(lp);
        window.setWindowAnimations(0);

        // findViews must run first because initContent uses every view it assigns.
        findViews();
        initContent();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dismissHandler != null && dismissHandler.hasMessages(99)) {
            dismissHandler.removeMessages(99);
        }
        // Drops the animation data, cancels the enter animators and stops SVGA playback with
        // clearing, so the drawables can be released after close.
        videoItem = null;
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (lightImageView != null) {
            lightImageView.setImageDrawable(null);
        }
        if (svgaImageView != null) {
            svgaImageView.stopAnimation(true);
            svgaImageView.setImageDrawable(null);
        }
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // The auto-dismiss fires 5000 ms after show; cancel and onDismiss remove it if the dialog
        // closes earlier.
        dismissHandler.sendMessageDelayed(dismissHandler.obtainMessage(99), 5 * 1000L);
    }

    public static void showXpoint(Activity host, int point, String desc) {
        if (!DialogUtil.canShowDialog(host)) {
            return;
        }
        loadSound(host);

        final WeakReference<Activity> hostRef = new WeakReference<>(host);
        XpointResourceLoader.getInstance().load(host.getApplicationContext(), new XpointShowCallback(hostRef, point, desc));
    }

    final void playEnterAnimation() {
        // Guards against running after dismissal, when onDismiss has already cleared the views and
        // animators.
        if (!isShowing()) {
            return;
        }
        final AnimatorSet lightSet;
        // Follows the opening SVGARange(0, 5) from initContent with loops 0 and no callback, so
        // the opening callback does not fire again.
        svgaImageView.setLoops(0);
        svgaImageView.setCallback(null);
        svgaImageView.startAnimation(new SVGARange(6, 65), false);
        lightImageView.setAlpha(1f);


        //第一组动画，点数的放大渐入
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(pointNumLayout, "scaleX", 0.9f, 1.0f).setDuration(300);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(pointNumLayout, "scaleY", 0.9f, 1.0f).setDuration(300);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(pointNumLayout, "alpha", 0f, 1.0f).setDuration(300);

        anim1.setRepeatCount(0);
        anim2.setRepeatCount(0);
        anim3.setRepeatCount(0);

        // Start values match the hidden state set in initContent (scale 0.9, alpha 0), so the
        // points grow and fade in over 300 ms without a jump.
        lightSet = new AnimatorSet();
        lightSet.playTogether(anim1, anim2, anim3);
        lightSet.setDuration(300);

        final AnimatorSet descSet;
        //第二组动画，显示描述文案
        anim1 = ObjectAnimator.ofFloat(descLayout, "scaleX", 1.1f, 1.0f).setDuration(300);
        anim2 = ObjectAnimator.ofFloat(descLayout, "scaleY", 1.1f, 1.0f).setDuration(300);
        anim3 = ObjectAnimator.ofFloat(descLayout, "alpha", 0f, 1.0f).setDuration(300);

        anim1.setRepeatCount(0);
        anim2.setRepeatCount(0);
        anim3.setRepeatCount(0);

        descSet = new AnimatorSet();
        descSet.playTogether(anim1, anim2, anim3);
        descSet.setDuration(300);

        animatorSet = new AnimatorSet();
        // Points animate over 0 to 300 ms and the description, shrinking from 1.1, over 300 to 600
        // ms; kept in a field so onDismiss can cancel it.
        animatorSet.playSequentially(lightSet, descSet);

        animatorSet.start();
    }

    private void initContent() {
        Context context = getContext();
        // If the display width equals dip2px(360), scale is 1; at twice that width, scale is 2 and
        // the dip2px(66) top margin doubles too.
        scale = DisplayUtil.getDisplayWidth(context) * 1f / DisplayUtil.dip2px(context, 360.0F);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scaleLayout.getLayoutParams();
        lp.topMargin = (int) (scale * DisplayUtil.dip2px(context, 66.0F));
        scaleLayout.setScaleX(scale);
        scaleLayout.setScaleY(scale);
        DisplayImageOptions options = new DisplayImageOptions();
        options.setDiskCacheStrategy(DiskCacheStrategy.NONE);
        GlideLoader.get(getContext()).displayImage(R.drawable.xpoint_got_light, lightImageView, options);

        pointNumText.setText(String.valueOf(point));
        descText.setText(desc);

        //初始化透明度=0，等播放svga时 再恢复
        lightImageView.setAlpha(0f);
        //点数的scale
        pointNumLayout.setAlpha(0f);
        pointNumLayout.setScaleX(0.9f);
        pointNumLayout.setScaleY(0.9f);
        //描述文案的scale

        descLayout.setAlpha(0f);
        descLayout.setScaleX(1.1f);
        descLayout.setScaleY(1.1f);

        SVGADrawable drawable = new SVGADrawable(videoItem);
        svgaImageView.setImageDrawable(drawable);
        // The opening range plays once, and SvgaCallback receives this dialog for what follows.
        svgaImageView.setLoops(1);
        svgaImageView.setCallback(new SvgaCallback(this));
        svgaImageView.startAnimation(new SVGARange(0, 5), false);
    }

    private void findViews() {
        View rootLayout = findViewById(R.id.root_layout);
        scaleLayout = findViewById(R.id.scale_layout);
        lightImageView = (ImageView) findViewById(R.id.light_imageview);
        svgaImageView = (SVGAImageView) findViewById(R.id.svga_imageview);
        pointNumLayout = findViewById(R.id.point_num_layout);
        pointNumText = (TextView) findViewById(R.id.point_num_textview);
        descLayout = findViewById(R.id.desc_layout);
        descText = (TextView) findViewById(R.id.desc_textview);

        // Taps on the root layout go to onClick, which dismisses the dialog.
        rootLayout.setOnClickListener(this);
    }
}
