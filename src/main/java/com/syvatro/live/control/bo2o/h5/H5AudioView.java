/*
 * Plays one audio URL with a MediaPlayer and shows it in a small inflated view with a play icon, a
 * progress bar and a "mm:ss/mm:ss" time label. start(url) resets the player and prepares it
 * synchronously, then startProgressTimer runs a Timer every 500 ms that switches to the UI thread
 * to refresh the label and a 0–100 progress value. stopTimeLockTimer must run before the timer is
 * scheduled again, which start and seekTo both do. The three-argument exitFullScreen stores the
 * x/y/w/h ratios that the two-argument form reuses, and both cast the context to BaseActivity.
 */
package com.syvatro.live.control.bo2o.h5;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.glide.GlideLoader;
import com.syvatro.live.control.bo2o.download.MsgH5VideoContentEntity;

import java.io.IOException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class H5AudioView {
    /**
     * Created in the constructor, set to null by releaseAudio and created again by start, which is
     * why the other methods check it for null.
     */
    private MediaPlayer mediaPlayer;
    private View rootView;
    private ImageView playIcon;
    private ProgressBar progressBar;
    private TextView timeView;
    private Context context;
    /**
     * Both timer fields are created together in startProgressTimer and cleared together in
     * stopTimeLockTimer, because a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask timerTask;
    private GlideLoader glideLoader;

    /**
     * Fractions of the screen size, set only by the three-argument exitFullScreen; they stay 0
     * until then.
     */
    private float widthRatio;

    private float heightRatio;
    private float yRatio;

    private float xRatio;

    public H5AudioView(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        glideLoader = GlideLoader.get(context);
        init();
    }
    /**
     * Converts whole seconds to mm:ss, e.g. 125 gives "02:05"; minutes are not wrapped into hours,
     * so 3725 gives "62:05".
     */
    private String formatTime(int time) {
        int i = time % 60;
        int i1 = time / 60;
        String fs = String.format(Locale.US, "%02d:%02d", i1, i);
        return fs;
    }


    /**
     * The period is in milliseconds and the first refresh runs at once (delay 0). Scheduling a
     * task that is already scheduled throws IllegalStateException, which is caught here and stops
     * the timer, so callers clear the timer first.
     */
    private void startProgressTimer(long time) {

        try {
            if (timer == null) {
                timer = new Timer();
            }

            if (timerTask == null) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The player may have been released and nulled after this task was
                                // queued.
                                if(mediaPlayer!=null){
                                    timeView.setText(formatTime(mediaPlayer.getCurrentPosition() / 1000) + "/" + formatTime(mediaPlayer.getDuration() / 1000));
                                    // The float division keeps the fraction before scaling, e.g.
                                    // position 30000 of duration 120000 gives 0.25 * 100 = 25.
                                    progressBar.setProgress((int) (mediaPlayer.getCurrentPosition() / (float)mediaPlayer.getDuration()*100));
                                }

                            }
                        });
                    }
                };
            }

            if (timer != null && timerTask != null) {
                timer.schedule(timerTask, 0, time);
            }
        } catch (Exception e) {
            // Any failure while scheduling cancels and drops both timer objects.
            e.printStackTrace();
            stopTimeLockTimer();
        }
    }


    /**
     * Stores the ratios and places the root view in pixels, e.g. on a 1080x1920 screen with w=0.5,
     * h=0.25, x=0.1, y=0.2 the view is 540x480 at (108, 384). It also clears the window's
     * fullscreen flag.
     */
    public void exitFullScreen(int currentScreenWidth, int currentScreenHeight, MsgH5VideoContentEntity h5VideoContentEntity) {
        widthRatio = h5VideoContentEntity.getVideoControlEntity().getW();
        heightRatio = h5VideoContentEntity.getVideoControlEntity().getH();
        yRatio= h5VideoContentEntity.getVideoControlEntity().getY();
        xRatio= h5VideoContentEntity.getVideoControlEntity().getX();
        DisplayMetrics portraitMetrics = new DisplayMetrics();
        ((BaseActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((BaseActivity)context).getWindowManager().getDefaultDisplay().getMetrics(portraitMetrics);
        // The MATCH_PARENT/WRAP_CONTENT sizes given to the constructor are replaced by the pixel
        // sizes on the next two lines.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int)(currentScreenWidth *widthRatio);
        layoutParams.height = (int)(currentScreenHeight *heightRatio);
        rootView.setLayoutParams(layoutParams);
        rootView.setVisibility(View.VISIBLE);
        rootView.setX(currentScreenWidth*xRatio);
        rootView.setY(currentScreenHeight*yRatio);
    }

    public View getView() {
        return rootView;
    }

    public void init() {
        // With a null parent the attach flag has no effect, so the view stays detached until a
        // caller adds getView() to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.audio_layout, null, true);
        playIcon = rootView.findViewById(R.id.play_icon);
        progressBar = rootView.findViewById(R.id.progressBar);
        timeView = rootView.findViewById(R.id.time);
    }

    /**
     * Pauses playback only; the progress timer keeps running and keeps showing the paused
     * position.
     */
    public void pauce(){
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
    }


    /**
     * Frees the player's resources; a later start() builds a new MediaPlayer.
     */
    public void releaseAudio(){
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * seekTime is in milliseconds. Playback resumes, then the timer is stopped and started again
     * so the new task can be scheduled.
     */
    public void seekTo(long seekTime){
        if(mediaPlayer!=null){
            mediaPlayer.start();
            mediaPlayer.seekTo((int)seekTime);
            stopTimeLockTimer();
            startProgressTimer(500);
        }
    }
    //开始播放
    public void start(String url){
        // A player released by releaseAudio is replaced before use.
        if(mediaPlayer==null){
            mediaPlayer = new MediaPlayer();
        }
        try {
            // Clears any running timer so startProgressTimer can schedule a fresh task.
            stopTimeLockTimer();
            // reset returns the player to its idle state, so setDataSource is accepted even after
            // earlier playback.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);

            // prepare blocks the calling thread until the source is ready; only IOException is
            // caught here.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setVolume(1, 1);
            startProgressTimer(500);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Calling this when no timer is running does nothing.
     */
    public void stopTimeLockTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
    /**
     * true shows the play icon, stops the progress timer and pauses; false only loads the course
     * drawable into the icon and does not resume playback.
     */
    public void toogleSeek(boolean isRequestFullScreen) {
        if(isRequestFullScreen){
            playIcon.setImageResource(R.drawable.icon_play);
            stopTimeLockTimer();
            pauce();
        }else{
            Glide.with(context).load(R.drawable.course).into(playIcon);
        }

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
        rootView.setLayoutParams(layoutParams);
        rootView.setVisibility(View.VISIBLE);
        rootView.setX(currentScreenWidth*xRatio);
        rootView.setY(currentScreenHeight*yRatio);
    }
}
