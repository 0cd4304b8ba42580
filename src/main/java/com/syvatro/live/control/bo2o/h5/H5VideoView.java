/*
 * Wraps an ijk VideoView inside a PlayerHolderLayout within an inflated h5_video_view layout,
 * adding a seek bar with time labels shown while paused. The three-argument exitFullScreen stores
 * x/y/w/h screen ratios, sizes the holder from them, passes that size to the video view and places
 * the root view; the two-argument form reuses the stored ratios, and the float form scales the
 * current size and position. toogleSeek switches between a paused state with the seek bar shown
 * and playback with it hidden. The layout methods cast the context to BaseActivity, and the view
 * fields are set only by init, which the constructor calls.
 */
package com.syvatro.live.control.bo2o.h5;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.welvitor.player.widget.PlayerHolderLayout;

import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.control.bo2o.download.MsgH5VideoContentEntity;

import java.util.Locale;

import tv.danmaku.ijk.media.widget.VideoView;

public class H5VideoView {
    /**
     * The video view's drawing size is pushed to it through setHolderInfo whenever the holder
     * layout is resized.
     */
    private VideoView videoView;
    private View rootView;
    private PlayerHolderLayout holderLayout;

    private TextView currentTimeView;
    private TextView totalTimeView;
    private Context context;
    private SeekBar seekBar;
    private View seekbarContainer;

    /**
     * Fractions of the screen size, set only by the three-argument exitFullScreen; they stay 0
     * until then.
     */
    private float widthRatio;

    private float heightRatio;
    private float yRatio;

    private float xRatio;

    public H5VideoView(Context context) {
        this.context = context;
        init();
    }
    /**
     * Converts whole seconds to mm:ss, e.g. 125 gives "02:05" and 3725 gives "62:05".
     */
    private String formatTime(int time) {
        int i = time % 60;
        int i1 = time / 60;
        String fs = String.format(Locale.US, "%02d:%02d", i1, i);
        return fs;
    }

    /**
     * Resizes the holder layout rather than the root view, e.g. on 1080x1920 with w=0.5 and h=0.25
     * the holder becomes 540x480, and then sets video layout mode 7.
     */
    public void exitFullScreen(int currentScreenWidth, int currentScreenHeight, MsgH5VideoContentEntity h5VideoContentEntity) {
        widthRatio = h5VideoContentEntity.getVideoControlEntity().getW();
        heightRatio = h5VideoContentEntity.getVideoControlEntity().getH();
        yRatio= h5VideoContentEntity.getVideoControlEntity().getY();
        xRatio= h5VideoContentEntity.getVideoControlEntity().getX();
        DisplayMetrics portraitMetrics = new DisplayMetrics();
        ((BaseActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((BaseActivity)context).getWindowManager().getDefaultDisplay().getMetrics(portraitMetrics);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int)(currentScreenWidth *widthRatio);
        layoutParams.height = (int)(currentScreenHeight *heightRatio);
        holderLayout.setLayoutParams(layoutParams);
        videoView.setHolderInfo(layoutParams.width,layoutParams.height);
        videoView.setVideoLayout(7);
        rootView.setVisibility(View.VISIBLE);
        rootView.setX(currentScreenWidth*xRatio);
        rootView.setY(currentScreenHeight*yRatio);
    }

    public View getView() {
        return rootView;
    }

    public void init() {
        rootView = LayoutInflater.from(context).inflate(R.layout.h5_video_view, null, true);
        videoView = rootView.findViewById(R.id.hh_video_view);
        holderLayout = rootView.findViewById(R.id.hh_player_holder_layout);
        seekBar = rootView.findViewById(R.id.seekbar);
        seekbarContainer = rootView.findViewById(R.id.seekbar_container);
        currentTimeView = rootView.findViewById(R.id.current_time_textview);
        totalTimeView = rootView.findViewById(R.id.total_time_textview);
    }

    /**
     * No null check; it relies on init having found the video view.
     */
    public void pauce(){
        videoView.pause();
    }
    /**
     * Pauses before releasing the player.
     */
    public void releaseVideo(){
        if(videoView!=null){
            videoView.pause();
            videoView.release(true);
        }
    }
    /**
     * seekTime is in milliseconds; playback resumes right after the seek.
     */
    public void seekTo(long seekTime){
        videoView.seekTo(seekTime);
        videoView.start();
    }
    //开始播放
    public void start(String url){
        videoView.setVideoPath(url);
        videoView.start();
    }
    /**
     * Pausing case: 200 ms is added to any positive position and the result is clamped to 100,
     * e.g. 59900 of 60000 becomes 60100 and gives 100, while 30000 gives 30200/60000*100 = 50.
     * With position and duration both 0, 0/0f is NaN and the int cast gives 0. The labels use the
     * raw position.
     */
    public void toogleSeek(boolean isRequestFullScreen) {
        if(isRequestFullScreen){
            long currentPosition = videoView.getCurrentPosition();
            long duration = videoView.getDuration();
            if(currentPosition>0){
                currentPosition = currentPosition + 200;
            }
            int progress =  currentPosition>duration?100: (int)((float)currentPosition/duration*(float)100);
            seekBar.setProgress(progress);
            seekbarContainer.setVisibility(View.VISIBLE);
            currentTimeView.setText(formatTime((int) (videoView.getCurrentPosition()/1000)));
            totalTimeView.setText(formatTime((int) (videoView.getDuration()/1000)));
            videoView.pause();
        }else{
            seekbarContainer.setVisibility(View.GONE);
            videoView.start();
        }
    }

    /**
     * Scales the current holder size and root position by the same factor, e.g. 640x360 at (100,
     * 50) with scale 1.5 becomes 960x540 at (150, 75). The stored ratios and visibility are left
     * unchanged.
     */
    public void exitFullScreen(float scale) {
        int width = (int) (holderLayout.getWidth() * scale);
        int height = (int) (holderLayout.getHeight() * scale);
        getView().setX(getView().getX() * scale);
        getView().setY(getView().getY() * scale);
        DisplayMetrics portraitMetrics = new DisplayMetrics();
        ((BaseActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((BaseActivity)context).getWindowManager().getDefaultDisplay().getMetrics(portraitMetrics);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        holderLayout.setLayoutParams(layoutParams);
        videoView.setHolderInfo(layoutParams.width,layoutParams.height);
        videoView.setVideoLayout(7);
    }

    /**
     * Reuses the ratios stored by the three-argument form, so that form must have run first.
     */
    public void exitFullScreen(int currentScreenWidth, int currentScreenHeight) {
        DisplayMetrics portraitMetrics = new DisplayMetrics();
        ((BaseActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((BaseActivity)context).getWindowManager().getDefaultDisplay().getMetrics(portraitMetrics);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int)(currentScreenWidth *widthRatio);
        layoutParams.height = (int)(currentScreenHeight *heightRatio);
        holderLayout.setLayoutParams(layoutParams);
        videoView.setHolderInfo(layoutParams.width,layoutParams.height);
        videoView.setVideoLayout(7);
        rootView.setVisibility(View.VISIBLE);
        rootView.setX(currentScreenWidth*xRatio);
        rootView.setY(currentScreenHeight*yRatio);
    }

    /**
     * Passes the speed straight to the video view.
     */
    public void setSpeed(float speed) {
        videoView.setPlaybackSpeed(speed);
    }

    public void setVolume(float newVolume) {
        videoView.setVolume(newVolume);
    }
}
