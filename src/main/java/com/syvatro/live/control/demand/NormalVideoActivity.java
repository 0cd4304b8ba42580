/*
 * A full-screen screen that plays one on-demand video. It takes a title and a set of
 * per-definition URLs from the launching intent or from restored state, hands its own overlay
 * views to an embedded PlayerFragment's media controller, and starts playback. The fragment
 * reports back through two paths: the IMediaController callbacks (loading, progress, showing and
 * hiding the controls, gesture tips) and the PlayerListener callbacks (completion, resume). The
 * activity keeps the paused, errorShown and replayShown flags, and updateControls reads them to
 * decide what the overlay shows. onCreate must read the arguments, bind the views and set up the
 * player, in that order, before the first hideControl call, because each step uses what the
 * previous one set.
 */
package com.syvatro.live.control.demand;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.welvitor.player.fragment.PlayerFragment;
import cn.welvitor.player.fragment.PlayerListener;
import cn.welvitor.player.util.DisplayUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.preferences.SettingsPreferences;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooVideoPlayEntity;
import com.syvatro.live.util.AnimationUtil;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.IMediaController;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * Receives PlayerListener callbacks from the fragment; initPlayer registers it through
 * setVideoListener(this).
 */
public class NormalVideoActivity extends BaseActivity implements PlayerListener {
    private ViewGroup rootLayout;
    private View middleLayout;
    private ImageView toggleImage;
    private View topLayout;
    private ImageView backImage;
    private View titleLayout;
    private TextView titleText;
    private TextView speedText;
    private View bottomLayout;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar seekBar;
    private View seekBarParent;

    private ProgressBar loadingProgress;
    private Animation progressAnim;
    private View tipsLayout;
    private ImageView tipsImage;
    private TextView tipsText;
    private View gestureTipsLayout;
    private ImageView gestureTipsImage;
    private TextView gestureTipsText;
    private TextView gestureTipsNum;
    private View seekBarTipsLayout;
    private ImageView seekBarTipsImage;
    private TextView seekBarTipsCurrent;
    private TextView seekBarTipsDuration;

    /**
     * Only the speed selector and the definition panel, while it is non-null, block showing
     * controls and handling touches; see canShowControl and canHandleTouch.
     */
    private SpeedSelectView speedSelectView;
    private View definitionPanel;
    /**
     * Goes false as soon as a dismiss starts, while definitionPanel stays non-null until the
     * slide-out animation ends, so a second dismiss during the animation returns early.
     */
    private boolean definitionPanelShowing;

    /**
     * Only type 1 is handled anywhere; any other value leaves the name and URLs null and skips
     * starting playback.
     */
    private int videoType;
    /**
     * Passed as the first argument of every startDemand call; it is the video name, or "0" when
     * the name is null or empty.
     */
    private String videoKey;
    private String videoName;
    private ZbooVideoPlayEntity videoUrls;
    /**
     * Codes 1, 2 and 3 map to the super, high and standard labels in getDefinitionText; -1 means
     * none is chosen. resolveDefinition replaces -1 before each start.
     */
    private int definition = -1;

    /**
     * Mirrors the player state reported through updatePausePlay and is flipped locally by
     * togglePlayPause and resumeIfPaused; updateControls picks the toggle icon from it.
     */
    private boolean paused = false;
    /**
     * Either errorShown or replayShown hides the play/pause toggle and the middle controls until a
     * new start clears them.
     */
    private boolean errorShown;
    private boolean replayShown;

    /**
     * Holds the delayed task posted by hideControl. showControl and onDestroy null it and remove
     * it, and the task checks its own identity so a replaced one does nothing.
     */
    private Runnable hideControlRunnable;

    private PlayerFragment playerFragment;

    /**
     * Restored state wins over the intent. The intent defaults to type 1, but Bundle.getInt
     * defaults to 0, so a bundle without "type" leaves the name and URLs unset.
     */
    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            videoType = savedInstanceState.getInt("type");
            switch (videoType) {
                case 1:
                    videoName = savedInstanceState.getString("ten_video_name");
                    videoUrls = savedInstanceState.getParcelable("ten_video_urls");
                    videoKey = TextUtils.isEmpty(videoName) ? "0" : videoName;
                    break;
            }
        } else {
            videoType = getIntent().getIntExtra("type", 1);
            switch (videoType) {
                case 1:
                    videoName = getIntent().getStringExtra("ten_video_name");
                    videoUrls = getIntent().getParcelableExtra("ten_video_urls");
                    videoKey = TextUtils.isEmpty(videoName) ? "0" : videoName;
                    break;
            }
        }
    }

    /**
     * Returns null for any code other than 1, 2 or 3, including -1.
     */
    private String getDefinitionText(int definition) {
        String result = null;
        if (definition == 3) {
            result = getString(R.string.definition_standard);
        } else if (definition == 2) {
            result = getString(R.string.definition_high);
        } else if (definition == 1) {
            result = getString(R.string.definition_super);
        }
        return result;
    }

    /**
     * Minutes are not wrapped into hours. For example, 125 gives "02:05" and 3725 gives "62:05".
     * Locale.US keeps the digits ASCII.
     */
    private String formatTime(int seconds) {
        int second = seconds % 60;
        int minute = seconds / 60;
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Only toggleImage uses this listener; the check guards against it being attached
            // elsewhere.
            if (v == toggleImage) {
                togglePlayPause();
            }
        }
    };

    private OnSingleClickListener controlClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Shared by the back button, the speed label and the tips overlay; the single-click
            // base class handles the clicks.
            if (v == speedText) {
                showSpeedSelector();
            } else if (v == tipsLayout) {
                // The tips overlay serves both the replay and the error state. The branch is
                // picked by comparing the shown text with the replay string, so showReplayTips and
                // this check must use the same resource.
                if (tipsText.getText().equals(getString(R.string.demand_play_again))) {
                    playAgain();
                } else {
                    retryPlay();
                }
            } else if (v == backImage) {
                exitActivity();
            }
        }
    };

    private void exitActivity() {
        finish();
    }

    /**
     * When URLs exist this passes false, so startDemand is not asked to restart from the
     * beginning. When they are null, startDemandPlayback skips the start anyway.
     */
    private void retryPlay() {
        startDemandPlayback(videoUrls == null);
    }

    /**
     * Always asks startDemand to play from the beginning, after the completion tips.
     */
    private void playAgain() {
        startDemandPlayback(true);
    }

    /**
     * Maps the tapped row id to a definition code, closes the panel, and does nothing more if the
     * code is unchanged. Otherwise it calls savePauseTime before switching, stores the choice as
     * the replay-definition preference so resolveDefinition picks it up later, clears both tips
     * flags, and restarts with the new URL. An unmatched id yields -1.
     */
    private OnSingleClickListener definitionClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int definition = -1;
            switch (v.getId()) {
                case R.id.definition_super_layout:
                    definition = 1;
                    break;
                case R.id.definition_high_layout:
                    definition = 2;
                    break;
                case R.id.definition_standard_layout:
                    definition = 3;
                    break;
            }
            dismissDefinitionPanel();
            if (definition == NormalVideoActivity.this.definition) {
                return;
            }
            // Called before the definition field changes, while the old stream is still the one
            // loaded.
            playerFragment.savePauseTime();
            NormalVideoActivity.this.definition = definition;
            SettingsPreferences.setReplayDefinition(NormalVideoActivity.this, NormalVideoActivity.this.definition);
            errorShown = false;
            replayShown = false;
            updateControls();
            playerFragment.getMediaController().showLoading();
            playerFragment.startDemand(videoKey, videoUrls.getUrl(NormalVideoActivity.this.definition), false, false);
        }
    };

    /**
     * Hides the controller first. While the selector shows, canShowControl and canHandleTouch
     * return false, which keeps the controller from coming back over it.
     */
    private void showSpeedSelector() {
        playerFragment.getMediaController().hide();
        speedSelectView.show();
    }

    private IMediaController mediaControllerListener = new IMediaController() {
        @Override
        public void showLoading() {
            clearControlBackground();
            loadingProgress.setVisibility(View.VISIBLE);
            loadingProgress.clearAnimation();
            loadingProgress.startAnimation(progressAnim);
            tipsLayout.setVisibility(View.GONE);
        }

        @Override
        public void hideLoading() {
            hideLoading2();
        }

        @Override
        public void showErrorView() {
            showErrorTips();
        }

        // Positions arrive in milliseconds. After completion, current time and the seek bar are
        // pinned to the end: with duration 60000 both labels show "01:00" whatever the position
        // is. A duration of 0 or less disables seeking.
        @Override
        public void updateProgress(int position, int duration) {
            if (replayShown) {
                currentTimeText.setText(formatTime(duration / 1000));
                seekBar.setProgress(seekBar.getMax());
            } else {
                currentTimeText.setText(formatTime(position / 1000));
            }
            totalTimeText.setText(formatTime(duration / 1000));
            if (duration > 0) {
                seekBar.setEnabled(true);
                seekBarParent.setEnabled(true);
                // Calls savePauseTime on updates whose whole-second position is 1, 5, 9 and so on,
                // i.e. every fourth second. It can fire more than once in such a second if updates
                // come more often.
                if ((position / 1000) % 4 == 1) {
                    if (playerFragment != null) {
                        playerFragment.savePauseTime();
                    }
                }
            } else {
                seekBar.setEnabled(false);
                seekBarParent.setEnabled(false);
            }
        }

        @Override
        public void updatePausePlay(boolean playing) {
            // Keeps the paused flag and the toggle icon in step with what the player reports.
            if (playing) {
                paused = false;
                toggleImage.setImageResource(R.drawable.selector_demand_stop);
            } else {
                paused = true;
                toggleImage.setImageResource(R.drawable.selector_demand_open);
            }
        }

        // Leaves fullscreen and cancels any pending hideControl task; without that cancel, the
        // task could clear FLAG_LAYOUT_NO_LIMITS after the controls had reappeared. System UI is
        // only reset when a navigation bar was measured.
        @Override
        public void showControl(int height) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (hideControlRunnable != null) {
                bottomLayout.removeCallbacks(hideControlRunnable);
                hideControlRunnable = null;
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (navBarWidth > 0 || navBarHeight > 0) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            AnimationUtil.in(NormalVideoActivity.this, topLayout, R.anim.player_control_in);
            AnimationUtil.in(NormalVideoActivity.this, bottomLayout, R.anim.player_control_in);
            // The middle controls and the tinted status bar appear only in a playable state: no
            // error or replay tips, and URLs present.
            if (errorShown || replayShown) {
                middleLayout.setVisibility(View.GONE);
                getTintManager().setStatusBarTintColor(Color.TRANSPARENT);
            } else {
                if (videoUrls == null) {
                    middleLayout.setVisibility(View.GONE);
                    getTintManager().setStatusBarTintColor(Color.TRANSPARENT);
                } else {
                    AnimationUtil.in(NormalVideoActivity.this, middleLayout, R.anim.player_control_in);
                    getTintManager().setStatusBarTintColor(getResources().getColor(R.color.demand_control_bg));
                }
            }
            getTintManager().setNavigationBarTintColor(getResources().getColor(android.R.color.black));
        }

        @Override
        public void hideControl() {
            // With a navigation bar, the window goes immersive and keeps FLAG_LAYOUT_NO_LIMITS.
            // Without one, that flag is cleared 400 ms later through hideControlRunnable.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (navBarWidth > 0 || navBarHeight > 0) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            } else {
                hideControlRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Returns early if showControl, onDestroy or a newer hideControl has
                        // replaced or dropped this task since it was posted.
                        if (hideControlRunnable != this) {
                            return;
                        }
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        hideControlRunnable = null;
                    }
                };
                bottomLayout.postDelayed(hideControlRunnable, 400);
            }
            AnimationUtil.out(NormalVideoActivity.this, topLayout, R.anim.player_contro_out);
            AnimationUtil.out(NormalVideoActivity.this, bottomLayout, R.anim.player_contro_out);
            AnimationUtil.out(NormalVideoActivity.this, middleLayout, R.anim.player_contro_out);
            getTintManager().setStatusBarTintColor(Color.TRANSPARENT);
            getTintManager().setNavigationBarTintColor(Color.TRANSPARENT);
        }

        @Override
        public void onEnterPortraitFullScreen() {

        }

        @Override
        public void onExitPortraitFullScreen() {

        }

        @Override
        public void onEnterFullScreen() {

        }

        @Override
        public void onExitFullScreen() {

        }

        @Override
        public void onScreenLockChange(boolean locked, boolean isFullScreen) {

        }

        @Override
        public boolean canHandleTouch() {
            // Gestures on the video are refused while the speed selector is open.
            return !speedSelectView.isShowing();
        }

        @Override
        public boolean onSingleTapConfirmed() {
            return false;
        }

        @Override
        public boolean canHideControl() {
            return true;
        }

        @Override
        public boolean canShowControl() {
            // Any non-null definition panel blocks the controls, including one still sliding out.
            if (definitionPanel != null) {
                return false;
            }
            return !speedSelectView.isShowing();
        }

        @Override
        public void showTipsBrightness(int percent) {
            gestureTipsLayout.setVisibility(View.VISIBLE);
            gestureTipsImage.setImageResource(R.drawable.player_tips_brightness);
            gestureTipsText.setText(R.string.brightness);
            // The percent is shown as received, with no clamping or suffix.
            gestureTipsNum.setText(Integer.toString(percent));
        }

        @Override
        public void showTipsVolume(int percent) {
            gestureTipsLayout.setVisibility(View.VISIBLE);
            // A volume of 0 or less shows the muted icon.
            if (percent > 0) {
                gestureTipsImage.setImageResource(R.drawable.player_tips_volume);
            } else {
                gestureTipsImage.setImageResource(R.drawable.player_tips_volume_0);
            }
            gestureTipsText.setText(R.string.volume);
            gestureTipsNum.setText(Integer.toString(percent));
        }

        @Override
        public void onProgressTouchChanged(long currentTime, long totalTime) {
            // Times are milliseconds as longs, cut to whole seconds and then cast to int for
            // formatTime.
            currentTimeText.setText(formatTime((int) (currentTime / 1000)));
            totalTimeText.setText(formatTime((int) (totalTime / 1000)));
        }

        @Override
        public void onSeekBarStartTrackingTouch(SeekBar seekBar) {
            // The large thumb shows while dragging; onSeekBarStopTrackingTouch puts the small one
            // back.
            Drawable d = getResources().getDrawable(R.drawable.demand_seekbar_thumb_b);
            seekBar.setThumb(d);
        }

        @Override
        public void onSeekBarStopTrackingTouch(SeekBar seekBar) {
            Drawable d = getResources().getDrawable(R.drawable.demand_seekbar_thumb_s);
            seekBar.setThumb(d);
            // Releasing the seek bar resumes playback if it was paused, so seeking while paused
            // also restarts playback.
            resumeIfPaused();
        }

        @Override
        public void onSeekTouchUp() {
            // The same resume applies when a seek gesture on the video surface ends.
            resumeIfPaused();
        }

        @Override
        public void showTipsSeekbar(int currentProgress, int duration, boolean isForward) {
            seekBarTipsLayout.setVisibility(View.VISIBLE);
            if (isForward) {
                seekBarTipsImage.setImageResource(R.drawable.player_tips_seekbar_forward);
            } else {
                seekBarTipsImage.setImageResource(R.drawable.player_tips_seekbar_backward);
            }
            seekBarTipsCurrent.setText(formatTime(currentProgress / 1000));
            // Both values are milliseconds; for example, 30000 and 90000 render as "00:30" and
            // "/01:30".
            seekBarTipsDuration.setText("/" + formatTime(duration / 1000));
        }

        @Override
        public void onVideoSizeChange(int width, int height) {

        }
    };

    /**
     * Slides the panel to the right by the selector width over 250 ms, then hides it, removes it
     * from the root and nulls the field. Any running animation is cancelled before the new one
     * starts.
     */
    private void dismissDefinitionPanel() {
        if (!definitionPanelShowing) {
            return;
        }
        definitionPanelShowing = false;
        if (definitionPanel != null) {
            definitionPanel.animate().cancel();
            definitionPanel.animate()
                    .setDuration(250)
                    .setInterpolator(new LinearInterpolator())
                    .translationX(getResources().getDimensionPixelSize(R.dimen.live_definition_select_width))
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            definitionPanel.setVisibility(View.GONE);
                            rootLayout.removeView(definitionPanel);
                            definitionPanel = null;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .start();
        }
    }

    /**
     * Stops the spinner animation before hiding it, so the animation does not keep running on a
     * gone view.
     */
    private void hideLoading2() {
        loadingProgress.clearAnimation();
        loadingProgress.setVisibility(View.GONE);
    }

    /**
     * Set only by applyDisplayInsets. showControl and hideControl use them to tell whether a
     * navigation bar exists; both stay 0 until the first measurement.
     */
    private int navBarWidth = 0;
    private int navBarHeight = 0;

    /**
     * Compares the app's usable display size with the real screen size to locate the navigation
     * bar. For example, real 1080x2340 and usable 1080x2210 means a bottom bar, so navBarHeight
     * comes from the tint config and navBarWidth is 0. A shorter usable width means a side bar
     * instead.
     */
    private void applyDisplayInsets() {
        int displayHeight = DisplayUtil.getDisplayHeight(this);
        int displayWidth = DisplayUtil.getDisplayWidth(this);
        int realDisplayHeight = DisplayUtil.getRealDisplayHeight(this);
        int realDisplayWidth = DisplayUtil.getRealDisplayWidth(this);
        if (displayHeight < realDisplayHeight) {
            navBarHeight = getTintManager().getConfig().getNavigationBarHeight();
            navBarWidth = 0;
        } else if (displayWidth < realDisplayWidth) {
            navBarWidth = getTintManager().getConfig().getNavigationBarWidth();
            navBarHeight = 0;
        } else { // no navbar
            navBarWidth = 0;
            navBarHeight = 0;
        }
        // Bottom-bar case: the top bar sits below the status bar, and the bottom and middle
        // layouts are lifted above the navigation bar.
        if (displayHeight < realDisplayHeight) {
            int statusBarHeight = getTintManager().getConfig().getStatusBarHeight();
            ((FrameLayout.LayoutParams) topLayout.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
            topLayout.setPadding(topLayout.getPaddingLeft(), topLayout.getPaddingTop(),
                    0, topLayout.getPaddingBottom());
            ((FrameLayout.LayoutParams) bottomLayout.getLayoutParams()).setMargins(0, 0, 0, navBarHeight);
            ((FrameLayout.LayoutParams) middleLayout.getLayoutParams()).setMargins(0, statusBarHeight, 0,
                    navBarHeight);
            middleLayout.setPadding(middleLayout.getPaddingLeft(), middleLayout.getPaddingTop(),
                    getResources().getDimensionPixelSize(R.dimen.demand_middle_padding_left_right),
                    middleLayout.getPaddingBottom());
        } else {
            // Side-bar or no-bar case: the right edge is inset by navBarWidth. With no bar that
            // width is 0, so only the status-bar margin applies.
            int statusBarHeight = getTintManager().getConfig().getStatusBarHeight();
            ((FrameLayout.LayoutParams) topLayout.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
            topLayout.setPadding(topLayout.getPaddingLeft(), topLayout.getPaddingTop(),
                    navBarWidth, topLayout.getPaddingBottom());
            ((FrameLayout.LayoutParams) bottomLayout.getLayoutParams()).setMargins(0, 0, navBarWidth, 0);
            ((FrameLayout.LayoutParams) middleLayout.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
            middleLayout.setPadding(middleLayout.getPaddingLeft(), middleLayout.getPaddingTop(),
                    getResources().getDimensionPixelSize(R.dimen.demand_middle_padding_left_right) + navBarWidth,
                    middleLayout.getPaddingBottom());
        }
    }

    /**
     * Must run before initPlayer, which hands several of these views to the media controller.
     */
    private void bindViews() {
        rootLayout = findViewById(R.id.root_layout);
        middleLayout = findViewById(R.id.demand_middle_layout);
        toggleImage = findViewById(R.id.demand_toggle_imageview);
        topLayout = findViewById(R.id.demand_top_layout);
        backImage = findViewById(R.id.demand_top_back_image);
        titleLayout = findViewById(R.id.demand_top_title_layout);
        titleText = findViewById(R.id.demand_top_title_textview);
        speedText = findViewById(R.id.demand_top_speed_textview);
        bottomLayout = findViewById(R.id.demand_bottom_layout);
        currentTimeText = findViewById(R.id.demand_current_time_textview);
        totalTimeText = findViewById(R.id.demand_total_time_textview);
        seekBar = findViewById(R.id.demand_seekbar);
        seekBarParent = findViewById(R.id.demand_seekbar_parent);

        loadingProgress = findViewById(R.id.demand_progress_loading);
        progressAnim = AnimationUtils.loadAnimation(this, R.anim.player_progress_anim);
        tipsLayout = findViewById(R.id.demand_tips_layout);
        tipsImage = findViewById(R.id.demand_tips_imageview);
        tipsText = findViewById(R.id.demand_tips_text);
        gestureTipsLayout = findViewById(R.id.demand_gesture_tips_layout);
        gestureTipsImage = findViewById(R.id.demand_gesture_tips_image);
        gestureTipsText = findViewById(R.id.demand_gesture_tips_text);
        gestureTipsNum = findViewById(R.id.demand_gesture_tips_num_text);
        seekBarTipsLayout = findViewById(R.id.demand_seekbar_tips_layout);
        seekBarTipsImage = findViewById(R.id.demand_seekbar_tips_image);
        seekBarTipsCurrent = findViewById(R.id.demand_seekbar_tips_current_text);
        seekBarTipsDuration = findViewById(R.id.demand_seekbar_tips_duration_text);

        speedSelectView = findViewById(R.id.speedSelectView);
        // The selector starts hidden, so canShowControl and canHandleTouch allow the controls at
        // launch.
        speedSelectView.setVisibility(View.GONE);
        speedSelectView.setOnSpeedSelectListener(speed -> onSpeedSelected(speed));

        toggleImage.setOnClickListener(toggleClickListener);
        backImage.setOnClickListener(controlClickListener);
        speedText.setOnClickListener(controlClickListener);
        tipsLayout.setOnClickListener(controlClickListener);

        // Every touch on the larger parent area is forwarded to the seek bar's own handler, so the
        // bar can be dragged from anywhere in the parent.
        seekBarParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return seekBar.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Expects the fragment to be declared in the layout under demand_player_fragment. It hands the
     * controller the gesture and seek tip views, this activity's callbacks and the seek bar, and
     * turns off instant seeking and auto rotation. The thumb ends up as the small variant.
     */
    private void initPlayer() {
        playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.demand_player_fragment);
        playerFragment.setAutoDetectRotate(false);
        playerFragment.getVideoView().setOnKeyListener(null);
        playerFragment.getMediaController().setGestureTipView(gestureTipsLayout);
        playerFragment.getMediaController().setSeekbarTipView(seekBarTipsLayout);
        playerFragment.setVideoListener(this);
        playerFragment.getMediaController().setIMediaController(mediaControllerListener);
        playerFragment.getMediaController().setSeekBar(seekBar);
        playerFragment.getMediaController().setInstantSeeking(false);
        Drawable thumb = getResources().getDrawable(R.drawable.demand_seekbar_thumb_b);
        seekBar.setThumb(thumb);
        thumb = getResources().getDrawable(R.drawable.demand_seekbar_thumb_s);
        seekBar.setThumb(thumb);
        playerFragment.getMediaController().setStatusBarHeight(getTintManager().getConfig().getStatusBarHeight());

    }

    private void onSpeedSelected(float speed) {
        applyPlaybackSpeed(speed);
    }

    /**
     * Updates the label from the selector's current title, then sets the VideoView speed. The null
     * checks allow calls before the views or fragment exist.
     */
    private void applyPlaybackSpeed(float speed) {
        if (speedText != null) {
            speedText.setText(speedSelectView.getCurrentSpeedTitleText());
        }
        if (playerFragment != null) {
            playerFragment.getVideoView().setPlaybackSpeed(speed);
        }
    }

    /**
     * Resets the flags and toggle icon, shows loading and hides the controller before starting. If
     * URLs are null or the type is not 1, nothing is started after the loading state is shown.
     */
    private void startDemandPlayback(boolean fromBeginning) {
        paused = false;
        toggleImage.setImageResource(R.drawable.selector_demand_stop);
        errorShown = false;
        replayShown = false;
        playerFragment.getMediaController().setIsLocal(false);
        playerFragment.getMediaController().showLoading();
        updateControls();
        playerFragment.getMediaController().hide();
        switch (videoType) {
            case 1: {
                if (videoUrls != null) {
                    resolveDefinition();
                    paused = false;
                    updateControls();
                    // resolveDefinition runs first so that getUrl receives a code the entity
                    // actually has, or -1 when it has none.
                    playerFragment.startDemand(videoKey, videoUrls.getUrl(definition), false, fromBeginning);
                }
            }
            break;
        }
    }

    /**
     * Keeps the current code if the entity has a URL for it. Otherwise it takes the saved
     * preference if available, and failing that the first of 3, 2, 1 that exists. For example,
     * current -1, saved 1 and only URL 3 present gives 3.
     */
    private void resolveDefinition() {
        if (videoUrls == null) {
            return;
        }
        if ((definition == 3 && videoUrls.hasUrl(3))
                || (definition == 2 && videoUrls.hasUrl(2))
                || (definition == 1 && videoUrls.hasUrl(1))) {
            return;
        }
        int savedDefinition = SettingsPreferences.getReplayDefinition(this);
        if ((savedDefinition == 3 && videoUrls.hasUrl(3))
                || (savedDefinition == 2 && videoUrls.hasUrl(2))
                || (savedDefinition == 1 && videoUrls.hasUrl(1))) {
            definition = savedDefinition;
            return;
        }
        if (videoUrls.hasUrl(3)) {
            definition = 3;
        } else if (videoUrls.hasUrl(2)) {
            definition = 2;
        } else if (videoUrls.hasUrl(1)) {
            definition = 1;
        } else {
            definition = -1;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the definition panel first, then the speed selector, and only then leaves
        // the screen.
        if (definitionPanel != null) {
            dismissDefinitionPanel();
        } else if (speedSelectView.isShowing()) {
            speedSelectView.hide(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void refresh(boolean isVisibleToUser) {

    }

    /**
     * Does nothing unless paused. It also clears both tips flags, so the toggle becomes visible
     * again before the video restarts.
     */
    private void resumeIfPaused() {
        if (playerFragment == null) return;
        VideoView videoView = playerFragment.getVideoView();
        if (videoView == null) return;
        if (paused) {
            paused = false;
            toggleImage.setImageResource(R.drawable.selector_demand_stop);
            replayShown = false;
            errorShown = false;
            updateControls();
            videoView.start();
        }
    }

    /**
     * Launches this screen. The extra keys must match those read in readArguments and written in
     * onSaveInstanceState.
     */
    public static void startTimuVideo(Context context, String title, ZbooVideoPlayEntity urls) {
        Intent intent = new Intent(context, NormalVideoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("ten_video_name", title);
        intent.putExtra("ten_video_urls", urls);
        context.startActivity(intent);
    }

    private void setErrorBackground() {
        // The solid background sits behind the replay and error tips; clearControlBackground
        // removes it when loading starts.
        playerFragment.getMediaController().getControlRootView().setBackgroundColor(getResources().getColor(R.color.live_bg_color));
    }

    private void clearControlBackground() {
        playerFragment.getMediaController().getControlRootView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Marks playback finished; updateProgress then pins the bar to the end, and a click on the
     * tips layout calls playAgain because of this text.
     */
    private void showReplayTips() {
        replayShown = true;
        setErrorBackground();
        hideLoading2();
        tipsLayout.setVisibility(View.VISIBLE);
        tipsLayout.setEnabled(true);
        tipsImage.setVisibility(View.VISIBLE);
        tipsImage.setImageResource(R.drawable.player_again);
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.demand_play_again);
        updateControls();
    }

    /**
     * Shows the network-error tips; a click then calls retryPlay, since the text is not the replay
     * string.
     */
    private void showErrorTips() {
        errorShown = true;
        setErrorBackground();
        hideLoading2();
        tipsLayout.setVisibility(View.VISIBLE);
        tipsLayout.setEnabled(true);
        tipsImage.setVisibility(View.VISIBLE);
        tipsImage.setImageResource(R.drawable.player_refresh);
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.tips_net_error_and_refresh);
        updateControls();
    }

    /**
     * The title row is visible in both branches, and the definition label is computed but not
     * used. The toggle stays invisible whenever playback cannot be controlled; otherwise its icon
     * follows the paused flag.
     */
    private void updateControls() {
        if (videoUrls != null) {
            titleLayout.setVisibility(View.VISIBLE);
            getDefinitionText(definition);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        if (1 == videoType) {
            titleText.setText(videoName);
        } else {
            titleText.setText(null);
        }
        if (errorShown || replayShown || videoUrls == null) {
            toggleImage.setVisibility(View.INVISIBLE);
        } else {
            toggleImage.setVisibility(View.VISIBLE);
            toggleImage.setImageResource(paused ?
                    R.drawable.selector_demand_open :
                    R.drawable.selector_demand_stop);
        }
        speedText.setText(speedSelectView.getCurrentSpeedTitleText());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, ahead of the rest of the base activity setup.
        setTintEnable(true, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_video);
        // Keeps the display on for the lifetime of this window while video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readArguments(savedInstanceState);
        bindViews();
        initPlayer();
        applyDisplayInsets();
        // Starts with the controls hidden and the window in fullscreen.
        mediaControllerListener.hideControl();
        startDemandPlayback(true);
        // Applies the selector's current speed once playback has been requested.
        applyPlaybackSpeed(speedSelectView.getCurrentSpeed());
        setCutOutEnabled(true);
    }
    
    @Override
    protected void onCutOutSafeInsetsGot(int left, int top, int right, int bottom) {
        super.onCutOutSafeInsetsGot(left, top, right, bottom);
        // Pads the container by the display cut-out insets and passes them to the VideoView.
        findViewById(R.id.root_temp_layout).setPadding(left, top, right, bottom);
        if (playerFragment != null && playerFragment.getVideoView() != null) {
            playerFragment.getVideoView().setCutOut(left, top, right, bottom);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Removes the pending hide task so it cannot change window flags after destroy, then
        // releases the player and drops the reference so the null-checked paths skip it.
        super.onDestroy();
        if (loadingProgress != null) {
            hideLoading2();
        }
        if (bottomLayout != null && hideControlRunnable != null) {
            bottomLayout.removeCallbacks(hideControlRunnable);
            hideControlRunnable = null;
        }
        if (playerFragment != null) {
            playerFragment.release();
            playerFragment = null;
        }
    }

    @Override
    public void onComplete() {
        // Playback end switches the overlay to the play-again tips.
        showReplayTips();
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {

    }

    @Override
    public void onResumeDemand() {
        // Clears both tips flags and shows loading while the stream resumes.
        paused = false;
        errorShown = false;
        replayShown = false;
        playerFragment.getMediaController().showLoading();
        updateControls();
        toggleImage.setImageResource(R.drawable.selector_demand_stop);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that readArguments reads, so a recreated screen resumes the same
        // video.
        super.onSaveInstanceState(outState);
        outState.putInt("type", videoType);
        switch (videoType) {
            case 1:
                outState.putString("ten_video_name", videoName);
                outState.putParcelable("ten_video_urls", videoUrls);
                break;
        }
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return "NormalVideoActivity";
    }

    /**
     * Pausing also hides the spinner so it does not stay over a paused frame. Either way, the
     * controls are shown afterwards through justShowControlAndHideDelay.
     */
    private void togglePlayPause() {
        VideoView videoView = playerFragment.getVideoView();
        if (videoView == null) return;
        if (paused) {
            paused = false;
            toggleImage.setImageResource(R.drawable.selector_demand_stop);
            videoView.start();
        } else {
            paused = true;
            toggleImage.setImageResource(R.drawable.selector_demand_open);
            hideLoading2();
            videoView.pause();
        }
        playerFragment.getMediaController().justShowControlAndHideDelay();
    }

}
