/*
 * Turns touches on a host view and seek bar drags into calls on a VideoView, and reports visible
 * changes to an optional IMediaController host; each host call is skipped when none is set. A
 * touch is classified at its first scroll, onDrag applies it continuously, and endDrag commits a
 * seek when the finger lifts. A main-looper Handler runs two jobs: an auto-hide after HIDE_DELAY
 * and a progress poll while the video plays. Both are dropped when the touch view leaves its
 * window. setSeekBar and setIMediaController must be called for progress and controls to reach the
 * screen.
 */
package tv.danmaku.ijk.media.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * Drives a VideoView from its touch layer and a seek bar, and tells the host screen (an
 * IMediaController) what to draw. On the touch layer: a tap shows or hides the controls, a
 * horizontal drag seeks, a vertical drag sets the brightness (left half) or the volume (right
 * half). The controls hide by themselves after 3 s. Screen mode: 0 normal, 1 landscape full
 * screen, 2 portrait full screen.
 */
public class MediaController {

    /**
     * Used as the auto-hide delay and also handed to the host's showControl as its timeout.
     */
    private static final int HIDE_DELAY = 3000;
    private static final int SEEK_RANGE = 120000; // a drag over the whole width moves 2 minutes
    /**
     * Seek bar scale: progress is the position in thousandths of the duration, so 45 s of 180 s is
     * 250.
     */
    private static final int SEEK_MAX = 1000;

    private final Activity activity;
    private final View touchView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as fields so removeCallbacks cancels exactly the runnables posted earlier; a fresh
     * lambda would not match them.
     */
    private final Runnable hideRunnable = this::autoHide;
    private final Runnable progressRunnable = this::updateProgress;
    private VideoView videoView;
    private IMediaController listener;
    private SeekBar seekBar;
    private View gestureTipView;
    private View seekbarTipView;
    private boolean showing;
    private boolean dragging;
    /**
     * When true, every user move of the seek bar seeks at once; when false, only the release
     * seeks.
     */
    private boolean instantSeeking = true;
    private boolean live;
    private boolean locked;
    private int screenMode;
    private int statusBarHeight;
    // gesture state: 0 none, 1 seek, 2 brightness, 3 volume
    private int gesture;
    /**
     * Start values are captured when a gesture is chosen, so each later scroll event computes from
     * them instead of adding up small steps.
     */
    private long gestureStartPosition;
    private long gestureSeekTarget;
    private int gestureStartVolume;
    private float gestureStartBrightness;

    public MediaController(Context context, VideoView videoView, View touchView) {
        this.activity = (Activity) context;
        this.videoView = videoView;
        this.touchView = touchView;
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each new touch chooses its gesture afresh. Returning true lets the touch
                // listener claim the stream, so later move events keep arriving.
                gesture = 0;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The host gets the first say; when it handles the tap, the controls are left as
                // they are.
                if (listener != null && listener.onSingleTapConfirmed()) {
                    return true;
                }
                if (showing) {
                    if (listener == null || listener.canHideControl()) {
                        hide();
                    }
                } else {
                    show();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags are ignored while locked, when they begin inside the status bar strip at
                // the top of the touch view, or when the host refuses touches. e1 can be null when
                // the detector missed the down event.
                if (e1 == null || locked || e1.getY() < statusBarHeight || (listener != null && !listener.canHandleTouch())) {
                    return false;
                }
                onDrag(e1, e2);
                return true;
            }
        });
        touchView.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            int action = event.getActionMasked();
            // GestureDetector has no callback for the end of a scroll, so the lift or cancel is
            // caught here to commit a seek and hide the tips.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                endDrag();
            }
            return handled;
        });
        touchView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removes every pending hide and progress post so none runs for a view that is no
                // longer attached.
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    private void onDrag(MotionEvent e1, MotionEvent e2) {
        // Deltas are measured from the first touch point. deltaY is flipped so an upward drag is
        // positive and raises brightness or volume.
        float deltaX = e2.getX() - e1.getX(), deltaY = e1.getY() - e2.getY();
        // Clamped to 1 so the divisions below never divide by zero before layout.
        int width = Math.max(touchView.getWidth(), 1), height = Math.max(touchView.getHeight(), 1);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        if (gesture == 0) {
            // The dominant direction of the first scroll decides the gesture. A horizontal drag on
            // a live stream, or with unknown duration, leaves gesture at 0, so the next scroll
            // event decides again.
            if (Math.abs(deltaX) > Math.abs(deltaY)) {
                if (live || videoView.getDuration() <= 0) {
                    return;
                }
                gesture = 1;
                gestureStartPosition = videoView.getCurrentPosition();
            } else if (e1.getX() < width / 2f) {
                gesture = 2;
                float b = activity.getWindow().getAttributes().screenBrightness;
                // A negative window brightness means the system default is in use; 0.5 is taken as
                // the starting point in that case.
                gestureStartBrightness = b < 0 ? 0.5f : b;
            } else {
                gesture = 3;
                gestureStartVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
        }
        if (gesture == 1) {
            long duration = videoView.getDuration();
            // A full-width drag moves SEEK_RANGE. On a 1080 px view, dragging 540 px right from
            // 30000 ms gives 30000 + 0.5 × 120000 = 90000 ms, clamped to 0..duration. Only endDrag
            // actually seeks.
            gestureSeekTarget = Math.max(0, Math.min(duration, gestureStartPosition + (long) (deltaX / width * SEEK_RANGE)));
            if (listener != null) {
                listener.showTipsSeekbar((int) gestureSeekTarget, (int) duration, deltaX >= 0);
                listener.onProgressTouchChanged(gestureSeekTarget, duration);
            }
        } else if (gesture == 2) {
            // A full-height drag changes brightness by 1.0. Starting at 0.5, a 300 px drag up on
            // 1200 px gives 0.75, shown as 75. The value never goes below 0.01.
            float b = Math.max(0.01f, Math.min(1f, gestureStartBrightness + deltaY / height));
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = b;
            activity.getWindow().setAttributes(lp);
            if (listener != null) {
                listener.showTipsBrightness((int) (b * 100));
            }
        } else {
            int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // A full-height drag spans the whole volume range. With a maximum of 15 and a drag of
            // a fifth of the height, round(3.0) steps are added, clamped to 0..max. Flags 0 shows
            // no system volume panel.
            int v = Math.max(0, Math.min(max, gestureStartVolume + Math.round(deltaY / height * max)));
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
            if (listener != null) {
                listener.showTipsVolume(max == 0 ? 0 : v * 100 / max);
            }
        }
    }

    private void endDrag() {
        // Only a seek is committed on lift; brightness and volume were already applied while
        // dragging.
        if (gesture == 1) {
            videoView.seekTo(gestureSeekTarget);
            if (listener != null) {
                listener.onSeekTouchUp();
            }
            // Pushes the new position to the bar and host at once instead of waiting for the next
            // poll.
            updateProgress();
        }
        gesture = 0;
        if (gestureTipView != null) {
            gestureTipView.setVisibility(View.GONE);
        }
        if (seekbarTipView != null) {
            seekbarTipView.setVisibility(View.GONE);
        }
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        seekBar.setMax(SEEK_MAX);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Changes made in code, such as those from updateProgress, must not seek the
                // video.
                if (!fromUser) {
                    return;
                }
                long duration = videoView.getDuration();
                // For example, progress 250 on a 200000 ms video maps to 50000 ms.
                long position = duration * progress / SEEK_MAX;
                if (instantSeeking) {
                    videoView.seekTo(position);
                }
                if (listener != null) {
                    listener.onProgressTouchChanged(position, duration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // While dragging, updateProgress stops overwriting the bar and autoHide holds off;
                // the pending hide is cancelled outright.
                dragging = true;
                handler.removeCallbacks(hideRunnable);
                if (listener != null) {
                    listener.onSeekBarStartTrackingTouch(bar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                dragging = false;
                if (!instantSeeking) {
                    videoView.seekTo(videoView.getDuration() * bar.getProgress() / SEEK_MAX);
                }
                if (listener != null) {
                    listener.onSeekBarStopTrackingTouch(bar);
                }
                // Restarts the hide timer, so the controls stay up for HIDE_DELAY after the finger
                // lifts.
                show();
            }
        });
    }

    /**
     * Seeks to the given second and shows the new position.
     */
    public void setProgress(int seconds) {
        videoView.seekTo(seconds * 1000L);
        updateProgress();
    }

    /**
     * Reports position and duration to the host and the seek bar; repeats every 500 ms while the
     * video plays.
     */
    private void updateProgress() {
        // Cancelling first keeps a single poll chain, however many callers ask for a refresh.
        handler.removeCallbacks(progressRunnable);
        if (videoView == null) {
            return;
        }
        int position = (int) videoView.getCurrentPosition();
        int duration = (int) videoView.getDuration();
        if (!dragging) {
            if (seekBar != null && duration > 0) {
                // The product is taken in long because position × 1000 overflows int beyond about
                // 35 minutes. The duration > 0 check skips live and unloaded videos, whose
                // duration is -1.
                seekBar.setProgress((int) ((long) position * SEEK_MAX / duration));
            }
            if (listener != null) {
                listener.updateProgress(position, Math.max(duration, 0));
            }
        }
        // Polling stops when playback stops. updatePausePlay restarts it, and VideoView calls that
        // on start, pause, prepare and completion.
        if (videoView.isPlaying()) {
            handler.postDelayed(progressRunnable, 500);
        }
    }

    public void show() {
        if (listener != null && !listener.canShowControl()) {
            return;
        }
        // The host is told only on the hidden-to-shown step, but every call restarts the
        // HIDE_DELAY timer.
        if (!showing && listener != null) {
            listener.showControl(HIDE_DELAY);
        }
        showing = true;
        updatePausePlay();
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    public void justShowControlAndHideDelay() {
        show();
    }

    private void autoHide() {
        // Skipped while the seek bar is held or the host wants the controls kept. Nothing is
        // re-posted, so the controls then stay up until the next tap or show.
        if (dragging || (listener != null && !listener.canHideControl())) {
            return;
        }
        hide();
    }

    public void hide() {
        handler.removeCallbacks(hideRunnable);
        showing = false;
        if (listener != null) {
            listener.hideControl();
        }
    }

    public void updatePausePlay() {
        if (listener != null && videoView != null) {
            listener.updatePausePlay(videoView.isPlaying());
        }
        // Also refreshes progress, which restarts the poll while playing.
        updateProgress();
    }

    public void showLoading() {
        if (listener != null) {
            listener.showLoading();
        }
    }

    public void hideLoading() {
        if (listener != null) {
            listener.hideLoading();
        }
    }

    public void showErrorView() {
        if (listener != null) {
            listener.showErrorView();
        }
    }

    void onVideoSizeChange(int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChange(width, height);
        }
    }

    public void onEnterFullScreen() {
        screenMode = 1;
        if (listener != null) {
            listener.onEnterFullScreen();
        }
    }

    public void onExitFullScreen() {
        screenMode = 0;
        if (listener != null) {
            listener.onExitFullScreen();
        }
    }

    public void onEnterPortraitFullScreen() {
        screenMode = 2;
        if (listener != null) {
            listener.onEnterPortraitFullScreen();
        }
    }

    public void onExitPortraitFullScreen() {
        screenMode = 0;
        if (listener != null) {
            listener.onExitPortraitFullScreen();
        }
    }

    /**
     * While locked, the touch layer ignores drags.
     */
    public void onScreenLockChange(boolean locked, boolean hidden) {
        // Only drags are blocked; taps still toggle the controls.
        this.locked = locked;
        if (listener != null) {
            listener.onScreenLockChange(locked, hidden);
        }
    }

    public boolean isFullScreen() {
        return screenMode != 0;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public View getControlRootView() {
        return touchView;
    }

    public void setMediaPlayer(VideoView videoView) {
        this.videoView = videoView;
    }

    public void setIMediaController(IMediaController listener) {
        this.listener = listener;
    }

    public void setGestureTipView(View view) {
        gestureTipView = view;
    }

    public void setSeekbarTipView(View view) {
        seekbarTipView = view;
    }

    public void setInstantSeeking(boolean instantSeeking) {
        this.instantSeeking = instantSeeking;
    }

    /**
     * Drags that start in the status bar's strip are left to the system.
     */
    public void setStatusBarHeight(int height) {
        // Compared with the y of a drag's first point, in touch-view coordinates.
        statusBarHeight = height;
    }

    public void setIsLive(boolean live) {
        // Separate from VideoView.setLive; here it only stops horizontal drags from seeking.
        this.live = live;
    }

    /**
     * Downloaded files are controlled the same way as streamed ones.
     */
    public void setIsLocal(boolean local) {
    }
}
