package tv.danmaku.ijk.media.widget;

import android.widget.SeekBar;

/**
 * What the screen hosting the player does for the MediaController: it draws the controls, tips and
 * loading state, and says when the controls may show, hide or take touches. Positions and
 * durations are in milliseconds, percentages in 0..100.
 */
public interface IMediaController {

    void showLoading();

    void hideLoading();

    void showErrorView();

    void updateProgress(int position, int duration);

    void updatePausePlay(boolean playing);

    void showControl(int timeout);

    void hideControl();

    void onEnterPortraitFullScreen();

    void onExitPortraitFullScreen();

    void onEnterFullScreen();

    void onExitFullScreen();

    void onScreenLockChange(boolean locked, boolean hidden);

    boolean canHandleTouch();

    /**
     * True when the host has handled the tap itself; else the controls are toggled.
     */
    boolean onSingleTapConfirmed();

    boolean canHideControl();

    boolean canShowControl();

    void showTipsBrightness(int percent);

    void showTipsVolume(int percent);

    void onProgressTouchChanged(long position, long duration);

    void onSeekBarStartTrackingTouch(SeekBar seekBar);

    void onSeekBarStopTrackingTouch(SeekBar seekBar);

    void onSeekTouchUp();

    void showTipsSeekbar(int position, int duration, boolean forward);

    void onVideoSizeChange(int width, int height);
}
