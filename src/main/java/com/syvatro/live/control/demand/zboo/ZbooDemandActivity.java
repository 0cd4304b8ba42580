/*
 * Plays a recorded lesson video inside a player fragment and drives a custom overlay of controls,
 * tips and key-point tags around it. The video comes either from a downloaded file, when the Realm
 * store lists it with state 1 and the file exists on disk, or from a URL fetched over Retrofit.
 * The player's IMediaController callbacks feed progress, loading, errors and control show/hide
 * into this activity. Shared fields such as paused, loadFailed, playbackComplete, definition,
 * playbackSpeed and activeKeyTagOffset hold the state, and refreshControls redraws the overlay
 * from them. A daemon timer polls the play position to show tags whose offset matches the current
 * second. onCreate must bind the views, fragments and lesson id before loadLesson and the timer
 * use them.
 */
package com.syvatro.live.control.demand.zboo;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.welvitor.player.fragment.PlayerFragment;
import cn.welvitor.player.fragment.PlayerListener;
import cn.welvitor.player.util.DisplayUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.activity.H5WebViewFragment;
import com.syvatro.live.common.fragment.FragmentAttachListener;
import com.syvatro.live.common.realm.RealmManager;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.demand.SeekbarDotsView;
import com.syvatro.live.control.demand.SpeedSelectView;
import com.syvatro.live.control.download.DownloadHelper;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.control.preferences.SettingsPreferences;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooVideoPlayEntity;
import com.syvatro.live.domain.live.LocalLesson;
import com.syvatro.live.domain.realm.download.LessonRealm;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.zboolive.ktt.InclassEntity;
import com.syvatro.live.util.AnimationUtil;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XToast;
import com.syvatro.live.util.XiaoTrackingUtil;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.IMediaController;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * Gets the player's completion, resume and other callbacks through PlayerListener. Gets a call for
 * every attached fragment through FragmentAttachListener, which it uses to drop fragments the
 * system restores after recreation.
 */
public class ZbooDemandActivity extends BaseActivity implements PlayerListener, FragmentAttachListener{

    private PlayerFragment playerFragment;
    private ViewGroup rootLayout;
    private View middleLayout;
    private View bottomLayout;
    private View bottomNoFullscreenControl;
    private View topLayout;
    private View topTitleLayout;
    private TextView topTitleText;
    private TextView definitionText, speedText;
    private ImageView toggleImage;
    private ImageView topBackImage;
    private SeekBar seekBar;
    private TextView totalTimeText;
    private TextView currentTimeText;
    private View bottomKttLayout;
    private View bottomKeyTagLayout;
    private View bottomFullscreenLayout;
    private ImageView bottomPlayImage;
    private View keyTagContainer;
    private TextView keyTagTitleText;
    private ProgressBar loadingBar;
    private Animation loadingAnimation;
    private View tipsLayout;
    private ImageView tipsImage;
    private TextView tipsText;
    private View gestureTipsLayout;
    private ImageView gestureTipsImage;
    private TextView gestureTipsText;
    private TextView gestureTipsNumText;
    private View seekTipsLayout;
    private ImageView seekTipsImage;
    private TextView seekTipsCurrentText;
    private TextView seekTipsDurationText;
    private View definitionPanel;
    /**
     * Cleared as soon as a hide starts, while definitionPanel stays non-null until the slide-out
     * animation ends. showDefinitionPanel checks both, so a new panel cannot open during that
     * animation.
     */
    private boolean definitionPanelShowing;
    private SpeedSelectView speedSelectView;
    private ZbooDemandKeyTagFragment keyTagFragment;
    /**
     * Non-null only while key-tag polling is scheduled. setPlaybackSpeed2 restarts polling only
     * when this is set, so a speed change never starts a timer that was stopped.
     */
    private Timer progressTimer;
    private int kttDefaultPosition = 0;
    private H5WebViewFragment kttWebFragment;
    /**
     * True from the moment showKttFragment commits the practice web fragment until hideKttFragment
     * removes it. While true, back presses close that fragment first, and the SpannableString
     * overload of showKeyTag ignores new tags.
     */
    private boolean kttShown;
    /**
     * Set only by switchToKtt when it had to rotate a portrait player into full screen.
     * hideKttFragment uses it to rotate back.
     */
    private boolean kttFullScreen = false;
    private String lessonId;

    private String recordId;
    private int lessonNum;
    private ZbooPlaybackEntity playbackEntity;
    private BaseSubscriber playbackSubscriber;
    private String lecturerName;
    private String lessonName;
    private String courseName;
    private LocalLesson localLesson;
    /** 清晰度 标清3；高清2；超清1 */
    private int definition = -1;
    private boolean loadFailed;
    private boolean playbackComplete;
    /**
     * Offset in seconds of the tag on screen, or -1 when none is shown. canHideControl keeps the
     * controls visible while it is 0 or more. showKeyTag skips a repeat of the same offset.
     */
    private int activeKeyTagOffset = -1;
    /**
     * Divides 1000 to give the tag timer period in milliseconds, so the poll interval follows the
     * playback rate.
     */
    private float playbackSpeed = 1;
    private boolean paused = false;
    /**调整横屏时的右边距*/
    private int rightInset = 0;
    /**调整横屏时的底部间距*/
    private int bottomInset = 0;
    /**
     * Cutout safe insets from onCutOutSafeInsetsGot, kept so later calls to applyPortraitLayout
     * and applyFullScreenLayout can pad root_temp_layout again.
     */
    private int topInset = 0;
    private int leftInset = 0;
    private int rightCutOutInset = 0;
    private int bottomCutOutInset = 0;
    private ImageView bottomTagArrow;
    private View bottomTagClose;
    private TextView bottomTagText;
    private View portraitKeyTagContainer;
    private ImageView portraitKeyTagClose;
    private TextView portraitKeyTagText;
    /**
     * Pending task that clears FLAG_LAYOUT_NO_LIMITS after the controls hide. It is kept so
     * showControl and onDestroy can cancel it, and so a stale task can see it was replaced.
     */
    private Runnable hideControlRunnable;
    private SeekbarDotsView seekbarDotsView;
    /**
     * Computed once in bindViews as a fraction of the display height. positionKeyTagLabel uses it
     * as a horizontal bound in pixels for the tag text: both as the smallest left margin and as
     * part of the right-edge limit.
     */
    private float seekDotsTopMargin;
    /**
     * Set in updateProgress from duration / 1000, so it holds the whole video length in seconds.
     * setSeekBarDots divides tag offsets by it.
     */
    private int currentSeconds;
    private ArrayList<KeyNoteEntity> keyNoteEntities;
    private ZbooDemandKeyTagLandscapeFragment keyTagLandscapeFragment;
    private boolean landscapeKeyTagShown;
    /**
     * Fragments of these two types that attached without being the ones this activity created.
     * After a process restore they are the system-recreated copies, which onRestoreInstanceState
     * removes.
     */
    private Fragment attachedKeyTagFragment;
    private Fragment attachedH5Fragment;
    private View seekBarParent;
    private Group bottomTagTextGroup;

    private View.OnClickListener bottomClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (v == toggleImage) {
                togglePlayPause();
            }
            if (v == bottomPlayImage){
                // Which action the button takes is read from the tips label. showPlaybackCompleted
                // writes the play-again text and replayVideo clears it, so only a finished video
                // makes this button replay instead of toggling.
                if (tipsText.getText().equals(getString(R.string.demand_play_again))) {
                    replayVideo();
                } else {
                    togglePlayPause();
                }
            }
        }
    };
    /**
     * Routes clicks on the top bar, bottom bar, tips and tag-close views by comparing the clicked
     * view against the bound fields. A view that matches none of them is ignored.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == definitionText) {
                onDefinitionClicked();
            }
            else if (v == speedText) {
                onSpeedClicked();
            }
            else if (v == tipsLayout) {
                // The tips layout is shown both for a finished video and for a load error. The
                // label text decides whether a tap replays from the start or retries loading.
                if (tipsText.getText().equals(getString(R.string.demand_play_again))) {
                    replayVideo();
                } else {
                    reloadCurrentVideo();
                }
            } else if (v == topBackImage) {
                exitFullScreenOrFinish();
            } else if (v == bottomKttLayout) {
                onKttClicked();
            } else if (v == bottomFullscreenLayout) {
                onFullscreenClicked();
            } else if (v == bottomKeyTagLayout) {
                onKeyTagButtonClicked();
            } else if (v == bottomTagClose || v == portraitKeyTagClose) {
                hideKeyTag();
            }
        }
    };

    /**
     * Maps the tapped row to a definition code: high to 2, super to 1, standard to 3. Any other id
     * keeps -1.
     */
    private OnSingleClickListener definitionClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            int definition = -1;
            switch (id) {
                case R.id.definition_high_layout:
                    definition = 2;
                    break;
                case R.id.definition_super_layout:
                    definition = 1;
                    break;
                case R.id.definition_standard_layout:
                    definition = 3;
                    break;
            }
            hideDefinitionPanel();

            //已经是该分辨率，返回。
            if (definition == ZbooDemandActivity.this.definition)
                return;
            playerFragment.savePauseTime();
            // The code goes into the field, which refreshControls and showDefinitionPanel read. It
            // also goes into SettingsPreferences, which chooseDefinition prefers the next time it
            // runs.
            ZbooDemandActivity.this.definition = definition;
            SettingsPreferences.setReplayDefinition(ZbooDemandActivity.this, ZbooDemandActivity.this.definition);

            loadFailed = false;
            playbackComplete = false;
            refreshControls();
            playerFragment.getMediaController().showLoading();
            // Clears the error and completion state and shows loading before starting, so the
            // overlay does not keep stale tips. The URL is looked up for the new code. The third
            // argument of startDemand is true only on the calls that pass a local download path.
            // The fourth carries the auto-start choice.
            playerFragment.startDemand(lessonId, playbackEntity.getVideoPlayUrlEntity().getUrl(ZbooDemandActivity.this.definition), false, false);
        }
    };
    /**
     * Callbacks the player's media controller makes to ask whether it may act and to report
     * changes. It is registered in setupPlayer, and hideNavigationBar and onCreate also call
     * hideControl on it directly.
     */
    private IMediaController mediaControllerListener = new IMediaController() {
        @Override
        public boolean canHandleTouch() {
            // While the speed selector is open, touch gestures on the video are refused so they do
            // not seek or change volume underneath it.
            if (speedSelectView.isShowing()) {
                return false;
            }
            return true;
        }
        @Override
        public boolean canHideControl() {
            if (activeKeyTagOffset >= 0) {
                return false;
            }
            return true;
        }
        @Override
        public boolean canShowControl() {
            // Blocks the controls while a definition panel exists, including during its slide-out
            // animation.
            if (definitionPanel != null) {
                return false;
            }
            if (speedSelectView.isShowing()) {
                return false;
            }
            return true;
        }

        @Override
        public void hideControl() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //有虚拟导航栏时隐藏底部导航条
            if((rightInset > 0) || (bottomInset > 0)){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        );
            }else{
                hideControlRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // showControl removes and nulls this task, and a later hideControl
                        // replaces it. Either way the old task no longer matches the field and
                        // leaves the window flags alone.
                        if (hideControlRunnable != this) {
                            return;
                        }
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        hideControlRunnable = null;
                    }
                };
                bottomLayout.postDelayed(hideControlRunnable, 400);

            }
            AnimationUtil.out(ZbooDemandActivity.this, topLayout, R.anim.player_contro_out);
            AnimationUtil.out(ZbooDemandActivity.this, bottomLayout, R.anim.player_contro_out);
            AnimationUtil.out(ZbooDemandActivity.this, middleLayout, R.anim.player_contro_out);
            getTintManager().setStatusBarTintColor(Color.TRANSPARENT);
            getTintManager().setNavigationBarTintColor(Color.TRANSPARENT);

        }

        @Override
        public void hideLoading() {
            hideLoadingBar();
        }

        @Override
        public void onEnterFullScreen() {
            //进入全屏重置原有设置
            playerFragment.getVideoView().post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParam= (LinearLayout.LayoutParams) findViewById(R.id.root_temp_layout).getLayoutParams();
                    layoutParam.height = DisplayUtil.getRealDisplayHeight(ZbooDemandActivity.this);
                    applyFullScreenLayout();
                }
            });
        }

        @Override
        public void onEnterPortraitFullScreen() {
            //竖屏

        }

        @Override
        public void onExitFullScreen() {
            // Restores root_temp_layout to the video's bottom edge: the video height plus its top
            // y on screen. For example, a 600 px video at y 80 gives 680. The position saved by
            // updateVideoLayoutPosition is preferred over the one measured here.
            playerFragment.getVideoView().post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    playerFragment.getVideoView().getLocationOnScreen(location);
                    LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) findViewById(R.id.root_temp_layout).getLayoutParams();
                    if (videoLocation != null){
                        layoutParam.height= playerFragment.getVideoView().getHeight()+ videoLocation[1];
                    }else{
                        layoutParam.height = playerFragment.getVideoView().getHeight() + location[1];
                    }
                    applyPortraitLayout();

                }
            });
        }

        @Override
        public void onExitPortraitFullScreen() {
                //竖屏退出
        }

        @Override
        public void onProgressTouchChanged(long newPosition, long duration) {
            // Positions arrive in milliseconds and are shown as whole seconds. For example, 125000
            // ms becomes 125 s, shown as 02:05.
            currentTimeText.setText(formatTime((int) (newPosition / 1000)));
            totalTimeText.setText(formatTime((int) (duration / 1000)));
        }

        @Override
        public void onScreenLockChange(boolean locked, boolean touch) {

        }

        @Override
        public void onSeekBarStartTrackingTouch(SeekBar seekBar) {
            // Dragging hides the current tag and swaps in the large thumb.
            // onSeekBarStopTrackingTouch restores the small thumb.
            if (activeKeyTagOffset > 0) {
                hideKeyTag();
            }
            seekBar.setThumb(getResources().getDrawable(R.drawable.demand_seekbar_thumb_b));
        }

        @Override
        public void onSeekBarStopTrackingTouch(SeekBar seekBar) {
            seekBar.setThumb(getResources().getDrawable(R.drawable.demand_seekbar_thumb_s));
            // Starts the video again only if it was paused, so the seek also resumes paused
            // playback.
            resumePlayback();
        }

        @Override
        public void onSeekTouchUp() {
            resumePlayback();
        }

        @Override
        public boolean onSingleTapConfirmed() {
            return false;
        }

        @Override
        public void showControl(int timeout) {
            // Leaves full screen first and cancels any pending hide task, so a delayed flag clear
            // cannot undo this show.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (hideControlRunnable != null) {
                bottomLayout.removeCallbacks(hideControlRunnable);
                hideControlRunnable = null;
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if((rightInset > 0) || (bottomInset > 0)){
                getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
            }
            AnimationUtil.in(ZbooDemandActivity.this, topLayout, R.anim.player_control_in);
            AnimationUtil.in(ZbooDemandActivity.this, bottomLayout, R.anim.player_control_in);
            // The middle layout stays hidden while the error or play-again tips own the centre of
            // the screen, and also before either a local lesson or a network entity is loaded.
            if(loadFailed||playbackComplete){
                middleLayout.setVisibility(View.GONE);
                getTintManager().setStatusBarTintColor(Color.TRANSPARENT);
            }else {
                if (localLesson == null && playbackEntity == null) {
                    middleLayout.setVisibility(View.GONE);
                    getTintManager().setStatusBarTintColor(Color.TRANSPARENT);
                }else{
                    AnimationUtil.in(ZbooDemandActivity.this, middleLayout, R.anim.player_control_in);
                    getTintManager().setStatusBarTintColor(getResources().getColor(R.color.demand_control_bg));
                }
            }
            getTintManager().setNavigationBarTintColor(getResources().getColor(android.R.color.black));
        }

        @Override
        public void showErrorView() {
            showLoadError();
        }

        @Override
        public void showLoading() {
            // The control background is made transparent and the tips are hidden, so a retry or
            // replay does not keep showing the last error or completion tip.
            clearControlBackground();
            loadingBar.setVisibility(View.VISIBLE);
            loadingBar.clearAnimation();
            loadingBar.startAnimation(loadingAnimation);
            tipsLayout.setVisibility(View.GONE);
        }

        @Override
        public void showTipsBrightness(int brightness) {
            gestureTipsLayout.setVisibility(View.VISIBLE);
            gestureTipsImage.setImageResource(R.drawable.player_tips_brightness);
            gestureTipsText.setText(R.string.brightness);
            gestureTipsNumText.setText(Integer.toString(brightness));
        }

        @Override
        public void showTipsSeekbar(int currentPosition, int duration, boolean forward) {
            seekTipsLayout.setVisibility(View.VISIBLE);
            if (forward) {
                seekTipsImage.setImageResource(R.drawable.player_tips_seekbar_forward);
            } else {
                seekTipsImage.setImageResource(R.drawable.player_tips_seekbar_backward);
            }
            seekTipsCurrentText.setText(formatTime(currentPosition / 1000));
            // A char plus a String concatenates as text, giving the form /mm:ss.
            seekTipsDurationText.setText('/'+formatTime(duration / 1000));
        }

        @Override
        public void showTipsVolume(int volume) {
            gestureTipsLayout.setVisibility(View.VISIBLE);
            if (volume > 0) {
                gestureTipsImage.setImageResource(R.drawable.player_tips_volume);
            } else {
                gestureTipsImage.setImageResource(R.drawable.player_tips_volume_0);
            }
            gestureTipsText.setText(R.string.volume);
            gestureTipsNumText.setText(Integer.toString(volume));
        }

        @Override
        public void updatePausePlay(boolean isPlaying) {
            // Keeps the paused field in step with the player's own state, so later toggles and
            // refreshControls pick the right icons.
            if (isPlaying) {
                paused = false;
                toggleImage.setImageResource(R.drawable.selector_demand_stop);
                bottomPlayImage.setImageResource(R.drawable.selector_demand_pause_icon);
            } else {
                paused = true;
                toggleImage.setImageResource(R.drawable.selector_demand_open);
                bottomPlayImage.setImageResource(R.drawable.selector_demand_start_icon);
            }
        }

        @Override
        public void updateProgress(int position, int duration) {
            // When playback has completed, the current time shows the full length and the seek bar
            // is pinned to its maximum, even if the player reports a slightly earlier position.
            currentSeconds = duration / 1000;
            if (playbackComplete) {
                currentTimeText.setText(formatTime(currentSeconds));
                seekBar.setProgress(seekBar.getMax());
            }
            else {
                currentTimeText.setText(formatTime(position / 1000));
            }
            totalTimeText.setText(formatTime(currentSeconds));
            if (duration > 0) {

                seekBar.setEnabled(true);
                seekBarParent.setEnabled(true);
                //每4秒保存一次播放位置
                if(position/1000%4==1){
                    if (playerFragment!=null) playerFragment.savePauseTime();
                }
                // Redraws the tag dots on each update that has a known duration, since
                // currentSeconds may have changed.
                setSeekBarDots();
            } else {
                // With a duration of 0 the length is unknown, so seeking is disabled on both the
                // bar and its enlarged touch parent.
                seekBar.setEnabled(false);
                seekBarParent.setEnabled(false);
            }
        }

        @Override
        public void onVideoSizeChange(int width, int height) {

        }
    };

    @Override
    protected String getStatisticTag() {
        return "ZbooDemandActivity";
    }

    private void onSpeedSelected(float speed) {
        setPlaybackSpeed2(speed);
    }

    /**
     * A FinishPageEvent posted on the RxBus closes the class-practice page with its exit
     * animation. The activity itself stays open.
     */
    private void onFinishPageEvent(RxEvents.FinishPageEvent event) throws Exception {
        hideKttFragment(true);
    }

    /**
     * Resets the playback state and shows loading before the request. It cancels any earlier
     * playback request, so only the latest response starts a stream. The lesson id is parsed with
     * Integer.valueOf, which throws NumberFormatException if the id is null or not a number.
     */
    private void fetchPlayback(boolean autoStart) {
        paused = false;
        toggleImage.setImageResource(R.drawable.selector_demand_stop);
        bottomPlayImage.setImageResource(R.drawable.selector_demand_pause_icon);
        loadFailed = false;
        playbackComplete = false;
        playerFragment.getMediaController().setIsLocal(false);
        playerFragment.getMediaController().showLoading();
        refreshControls();
        playerFragment.getMediaController().hide();//隐藏横向的seekbar控制面板
        KRetrofit.unsubscriber(playbackSubscriber);

        //获取视频播放链接
        playbackSubscriber = KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getZbooPlayback(Integer.valueOf(lessonId)), new BaseSubscriber<ZbooVideoPlayEntity>() {
            @Override
            public void onSuccess(ZbooVideoPlayEntity playbackEntity1) {
                // A fresh entity is built from the names passed in and the single URL from
                // getNewUrl, stored as the standard URL. It replaces any earlier entity, so
                // reloads and replays use this URL.
                ZbooDemandActivity.this.playbackEntity = new ZbooPlaybackEntity();
                ZbooDemandActivity.this.playbackEntity.setCurriculumName(courseName);
                ZbooDemandActivity.this.playbackEntity.setLessonName(lessonName);
                paused = false;
                String url = playbackEntity1.getNewUrl();
                ZbooVideoPlayEntity videoPlayUrlEntity = new ZbooVideoPlayEntity();
                videoPlayUrlEntity.setVideoSD(url);
                ZbooDemandActivity.this.playbackEntity.setVideoPlayUrlEntity(videoPlayUrlEntity);
                chooseDefinition();
                refreshControls();
                // Playback starts with getNewUrl directly. The code picked by chooseDefinition
                // only affects the label and later panel switches.
                playerFragment.startDemand(lessonId, playbackEntity1.getNewUrl(), false, autoStart);
            }
            @Override
            public void onFailed(int errorCode, String message, boolean isNetWorkError) {
                showLoadError();
            }
        });

        addRetrofitSubscriber(playbackSubscriber);

    }

    /**
     * Screen position of the video view, saved by updateVideoLayoutPosition and reused in
     * onExitFullScreen so the portrait height is based on where the video sat before going full
     * screen.
     */
    private int videoLocation[];
    /**
     * 全屏显示
     */
    private void applyFullScreenLayout() {

        View rootTempLayout = findViewById(R.id.root_temp_layout);
        // bottomInset here still holds the last measured value, because it is recomputed further
        // down in this method. The left padding comes from topInset and the right from
        // bottomCutOutInset.
        if(bottomInset!=0){
            rootTempLayout.setPadding(topInset, 0, bottomCutOutInset, 0);
        }else{
            rootTempLayout.setPadding(topInset, 0, 0, 0);
        }
        updateKeyTagViews();
        //布局
        keyTagContainer.setVisibility(View.GONE);
        bottomFullscreenLayout.setVisibility(View.GONE);
        bottomPlayImage.setVisibility(View.GONE);
        // An active tag moves from the portrait container to the text group above the seek bar.
        if (activeKeyTagOffset > 0) {
            portraitKeyTagContainer.setVisibility(View.INVISIBLE);
            bottomTagTextGroup.setVisibility(View.VISIBLE);
        }
        if(!isPortraitVideoLayout())
            toggleImage.setVisibility(View.VISIBLE);

        topTitleText.setVisibility(View.VISIBLE);
        bottomKttLayout.setVisibility(View.VISIBLE);
        bottomKeyTagLayout.setVisibility(View.VISIBLE);
        //按钮
        topTitleLayout.setVisibility(View.VISIBLE);
        definitionText.setVisibility(View.VISIBLE);
        speedText.setVisibility(View.VISIBLE);




        //定位
        int displayHeight = DisplayUtil.getDisplayHeight(this);
        int displayWidth = DisplayUtil.getDisplayWidth(this);
        int realDisplayHeight = DisplayUtil.getRealDisplayHeight(this);
        int realDisplayWidth = DisplayUtil.getRealDisplayWidth(this);
        int statusBarHeight = getTintManager().getConfig().getStatusBarHeight();
        FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
        FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
        FrameLayout.LayoutParams middleLayoutParams = (FrameLayout.LayoutParams) middleLayout.getLayoutParams();
        FrameLayout.LayoutParams playerLayoutParams = (FrameLayout.LayoutParams) playerFragment.getVideoView().getLayoutParams();
        //如果当前高度小于真实高度 则显示虚拟按键
        if (displayHeight < realDisplayHeight ){
            bottomInset = getTintManager().getConfig().getNavigationBarHeight();
            rightInset = 0;
        }else if(displayWidth<realDisplayWidth){
            rightInset = getTintManager().getConfig().getNavigationBarWidth();
            bottomInset = 0;

        }else{
            rightInset = 0;
            bottomInset = 0;
        }

        //播放器视频控件
        playerLayoutParams.setMargins(0, 0, 0 ,0);
        topLayoutParams.setMargins(0, statusBarHeight, rightInset ,0);
        bottomLayoutParams.setMargins(0, 0, rightInset, bottomInset);
        middleLayoutParams.setMargins(0, 0, rightInset, 0);

    }

    /**
     * 竖屏显示
     */
    private void applyPortraitLayout() {


        View rootTempLayout = findViewById(R.id.root_temp_layout);
        // All four cutout insets pad the portrait layout. Controls used only in full screen are
        // hidden and the portrait play button, full-screen button and tag list are shown.
        rootTempLayout.setPadding(leftInset, topInset, rightCutOutInset, bottomCutOutInset);
        keyTagContainer.setVisibility(View.VISIBLE);
        bottomFullscreenLayout.setVisibility(View.VISIBLE);
        bottomPlayImage.setVisibility(View.VISIBLE);
        if (activeKeyTagOffset > 0) {
            portraitKeyTagContainer.setVisibility(View.VISIBLE);
            bottomTagTextGroup.setVisibility(View.INVISIBLE);
        }

        topTitleText.setVisibility(View.GONE);
        toggleImage.setVisibility(View.GONE);
        bottomKttLayout.setVisibility(View.GONE);
        bottomKeyTagLayout.setVisibility(View.GONE);

        topTitleLayout.setVisibility(View.GONE);
        definitionText.setVisibility(View.GONE);

        speedText.setVisibility(View.GONE);
        //定位
        FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
        FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
        FrameLayout.LayoutParams middleLayoutParams = (FrameLayout.LayoutParams) middleLayout.getLayoutParams();
        //如果是刘海屏 重新设置距离
        if(topInset>0){
            topLayoutParams.setMargins(0, 0, 0 ,0);
            bottomLayoutParams.setMargins(0, 0, 0 ,0);
            middleLayoutParams.setMargins(0, 0, 0, 0);
        }else{
            int statusBarHeight = getTintManager().getConfig().getStatusBarHeight();
            topLayoutParams.setMargins(0, statusBarHeight, 0 ,0);
            bottomLayoutParams.setMargins(0, 0, 0 ,0);
            middleLayoutParams.setMargins(0, 0, 0, 0);
        }

    }

    /**
     * 恢复播放
     */
    private void resumePlayback() {
        if (playerFragment == null) return;
        VideoView videoView = playerFragment.getVideoView();
        if (videoView == null) return;
        // Does nothing unless the player is paused. It clears the failed and completed flags so
        // refreshControls shows the toggle button again.
        if (paused) {
            paused = false;
            toggleImage.setImageResource(R.drawable.selector_demand_stop);
            bottomPlayImage.setImageResource(R.drawable.selector_demand_pause_icon);
            playbackComplete = false;
            loadFailed = false;
            refreshControls();
            videoView.start();
        }
    }

    /**
     * 设置背景
     */
    private void setLiveControlBackground() {
        // An opaque background is set while an error or play-again tip is shown.
        // clearControlBackground sets colour 0, which is fully transparent, when loading starts.
        playerFragment.getMediaController().getControlRootView().setBackgroundColor(getResources().getColor(R.color.live_bg_color));
    }

    /**
     * 清除背景
     */
    private void clearControlBackground() {
        playerFragment.getMediaController().getControlRootView().setBackgroundColor(0);
    }

    /**
     * 更新video
     */
    private void updateVideoLayoutPosition() {
        // Runs after layout so the measured height and screen y are real. root_temp_layout is then
        // sized to end at the video's bottom edge, and the position is saved for onExitFullScreen.
        playerFragment.getVideoView().post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                playerFragment.getVideoView().getLocationOnScreen(location);
                LinearLayout.LayoutParams layoutParam= (LinearLayout.LayoutParams) findViewById(R.id.root_temp_layout).getLayoutParams();
                layoutParam.height= playerFragment.getVideoView().getHeight()+location[1];
                videoLocation = location;
                applyPortraitLayout();
            }
        });
    }
    /**
     * 显示更多分辨的界面
     */
    private void showDefinitionPanel() {
        // Opens only when no panel is showing or still animating out, and a network entity exists.
        // Local lessons never get the panel.
        if (definitionPanelShowing || definitionPanel != null || playbackEntity == null) return;
        definitionPanel = LayoutInflater.from(this).inflate(R.layout.dialog_live_definition, rootLayout, false);
        View leftTouchView = definitionPanel.findViewById(R.id.left_touch_view);
        TextView standardText = (TextView) definitionPanel.findViewById(R.id.definition_standard_textview);
        TextView hightText = (TextView) definitionPanel.findViewById(R.id.definition_high_textview);
        TextView superText = (TextView) definitionPanel.findViewById(R.id.definition_super_textview);

        View standardLayout = definitionPanel.findViewById(R.id.definition_standard_layout);
        View highLayout = definitionPanel.findViewById(R.id.definition_high_layout);
        View superLayout = definitionPanel.findViewById(R.id.definition_super_layout);
        View standardLine=definitionPanel.findViewById(R.id.definition_standard_line);
        View hightLine=definitionPanel.findViewById(R.id.definition_high_line);
        View superLine=definitionPanel.findViewById(R.id.definition_super_line);

        // The selected code gets the larger blue text and the underline. Any code other than 3 or
        // 2, including -1, takes the last branch and highlights the super option.
        if(definition==3){
            standardText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.live_definition_select_text_select_size));
            hightText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.live_definition_select_text_size));
            superText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.live_definition_select_text_size));
            standardText.setTextColor(getResources().getColor(R.color.theme_blue));
            hightText.setTextColor(getResources().getColorStateList(R.color.selector_player_white));
            superText.setTextColor(getResources().getColorStateList(R.color.selector_player_white));
            standardLine.setVisibility(View.VISIBLE);
            hightLine.setVisibility(View.GONE);
            superLine.setVisibility(View.GONE);
        }else if(definition==2){
            standardText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.live_definition_select_text_size));
            hightText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.live_definition_select_text_select_size));
            superText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.live_definition_select_text_size));
            hightText.setTextColor(getResources().getColor(R.color.theme_blue));
            standardText.setTextColor(getResources().getColorStateList(R.color.selector_player_white));
            superText.setTextColor(getResources().getColorStateList(R.color.selector_player_white));
            standardLine.setVisibility(View.GONE);
            hightLine.setVisibility(View.VISIBLE);
            superLine.setVisibility(View.GONE);
        }else{
            standardText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.live_definition_select_text_size));
            hightText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.live_definition_select_text_size));
            superText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.live_definition_select_text_select_size));
            superText.setTextColor(getResources().getColor(R.color.theme_blue));
            hightText.setTextColor(getResources().getColorStateList(R.color.selector_player_white));
            standardText.setTextColor(getResources().getColorStateList(R.color.selector_player_white));
            standardLine.setVisibility(View.GONE);
            hightLine.setVisibility(View.GONE);
            superLine.setVisibility(View.VISIBLE);
        }

        standardLayout.setOnClickListener(definitionClickListener);
        highLayout.setOnClickListener(definitionClickListener);
        superLayout.setOnClickListener(definitionClickListener);

        // Each row is tappable only if the entity has a URL for that level. The text mirrors the
        // row's enabled state so its colour selector can grey it out.
        standardLayout.setEnabled(playbackEntity.hasStandardUrl());
        highLayout.setEnabled(playbackEntity.hasHighUrl());
        superLayout.setEnabled(playbackEntity.hasSuperUrl());

        standardText.setEnabled(standardLayout.isEnabled());
        hightText.setEnabled(highLayout.isEnabled());
        superText.setEnabled(superLayout.isEnabled());

        // A touch down on the area left of the panel closes it. The touch is always consumed, so
        // it does not reach the player gestures underneath.
        leftTouchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideDefinitionPanel();
                }
                return true;
            }
        });

        //设置动画
        definitionPanelShowing = true;
        rootLayout.addView(definitionPanel);
        definitionPanel.setTranslationX(getResources().getDimensionPixelSize(R.dimen.live_definition_select_width));
        definitionPanel.animate().setDuration(250).setInterpolator(new LinearInterpolator()).translationX(0).setListener(null).start();


    }

    /**
     * 单个课程播放完毕
     */
    private void showPlaybackCompleted() {
        // Sets the flag first, because refreshControls and showControl read it to hide the toggle
        // and the middle layout. The play-again text set here is what the click listeners check.
        playbackComplete = true;
        setLiveControlBackground();
        hideLoadingBar();
        tipsLayout.setVisibility(View.VISIBLE);
        tipsLayout.setEnabled(true);
        tipsImage.setVisibility(View.VISIBLE);
        tipsImage.setImageResource(R.drawable.player_again);
        tipsText.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.demand_play_again);
        refreshControls();

    }

    /**
     * 根据offset 展示知识标签
     * @param offset
     */
    private void showKeyTagsAtOffset(int offset) {
        // Scans every tag for an exact match with the whole-second position. When several tags
        // share one offset, each posts an index event on the RxBus, but only the first changes the
        // label, because showKeyTag returns early on an offset it already shows. Repeated polls
        // within one second return early in the same way.
        if (keyTagFragment.getKeyNoteEntityList() == null) return;
        for (KeyNoteEntity keyNoteEntity : keyTagFragment.getKeyNoteEntityList()) {
            if(keyNoteEntity.getOffset() == offset) {
                showKeyTag(keyNoteEntity.getOffset(), ZbooDemandKeyTagAdapter.getShowText(ZbooDemandActivity.this, keyNoteEntity, false));
                RxBus.getInstance().post(new RxEvents.ZbooKeyTagShowEvent(keyTagFragment.getKeyNoteEntityList().indexOf(keyNoteEntity)));
            }
        }

    }

    /**
     * 加载失败
     */
    private void showLoadError() {

        loadFailed=true;
        setLiveControlBackground();
        hideLoadingBar();
        tipsLayout.setVisibility(View.VISIBLE);
        tipsLayout.setEnabled(true);
        // Both branches show the same refresh icon. Only the message changes: a downloaded lesson
        // gets a load-failed text, a network lesson a network-error text.
        if(localLesson!=null){
            tipsImage.setVisibility(View.VISIBLE);
            tipsImage.setImageResource(R.drawable.player_refresh);
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(R.string.tips_load_failed_and_refresh);
        }else{
            tipsImage.setVisibility(View.VISIBLE);
            tipsImage.setImageResource(R.drawable.player_refresh);
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(R.string.tips_net_error_and_refresh);
        }
        refreshControls();
    }

    /**
     * 显示横屏的知识点列表
     * @param animate 是否显示动画
     */
    private void showLandscapeKeyTagFragment(boolean animate) {
        // Shows the tag list only once at a time and only for a logged-in user. hideZDFragment
        // removes and nulls the fragment, so each opening normally builds a new one.
        if (landscapeKeyTagShown) return;
        if (!AccountManager.getInstance().hasUserLogined()) return;
        landscapeKeyTagShown = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(animate ? R.anim.live_ktt_in : 0, 0);
        if (keyTagLandscapeFragment == null) {
            keyTagLandscapeFragment = ZbooDemandKeyTagLandscapeFragment.instance(lessonId);
            transaction.add(R.id.root_layout, keyTagLandscapeFragment);
        } else {
            transaction.show(keyTagLandscapeFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 每隔(1000/播放倍速)毫秒判断播放到什么位置，显示知识点
     */
    private void startKeyTagTimer() {
        stopKeyTagTimer();
        // A daemon Timer so it never keeps the process alive. The period is 1000 / playbackSpeed
        // ms: at 1.5x about 666 ms, at 0.5x 2000 ms. Any earlier timer is cancelled first so only
        // one polls.
        final Timer timer = new Timer(true);
        progressTimer = timer;
        TimerTask task2 = new TimerTask() {
            @Override
            public void run() {
                // When no user is logged in, the timer cancels itself and tags stop appearing.
                if (!AccountManager.getInstance().hasUserLogined()) {
                    timer.cancel();
                    return;
                }
                // View and player work has to run on the main thread. The isPlayerGone check covers
                // an activity destroyed between the timer tick and this runnable.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isPlayerGone()) return;
                        showKeyTagsAtOffset(getCurrentTime());
                    }
                });
            }
        };
        progressTimer.schedule(task2, (long) (1000 / playbackSpeed), (long) (1000 / playbackSpeed));
    }

    /**
     * 停止知识点定时器
     */
    private void stopKeyTagTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * 设置横竖屏模式
     * @param mode 273 竖屏，其他值横屏
     */
    private void setOrientationMode(int mode) {
        // Overlays tied to the current orientation are closed before rotating: the class-practice
        // page, the landscape tag list, the definition panel and the speed selector. Only 273 asks
        // for portrait.
        if (kttShown) {
            hideKttFragment(false);
        }
        if(landscapeKeyTagShown){
            hideZDFragment(false);
        }
        if (definitionPanel !=null) {
            hideDefinitionPanel();
        }
        if (speedSelectView.isShowing()) {
            speedSelectView.hide(true);
        }
        if (mode == 273) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * 刷新控制条的状态
     */
    private void refreshControls() {
        // A downloaded lesson takes this branch. Its title still prefers the network entity if one
        // exists, and the definition label is never shown for it.
        if (localLesson != null) {
            topTitleLayout.setVisibility(View.VISIBLE);
            //判断 播放记录是否为 null
            if (playbackEntity!=null){
                String zboo;//主播名称
                if (playbackEntity.getZbooLecturer()==null){
                    zboo = "";
                }else{
                    zboo = playbackEntity.getZbooLecturer().getName();
                }
                String curri;//课程名称
                if (TextUtils.isEmpty(playbackEntity.getCurriculumName())){
                    curri = "";
                }else{
                    curri = " | " + playbackEntity.getCurriculumName();
                }
                String title;//讲次名称
                if (TextUtils.isEmpty(playbackEntity.getLessonName())){
                    title = "";
                }else{
                    title = " | " + playbackEntity.getLessonName();
                }
                // Parts join as lecturer | course | lesson, and an empty part is left out with its
                // separator. For example, a lecturer A, course Math and lesson L1 give A | Math |
                // L1. With no course the result is A | L1.
                topTitleText.setText(zboo + curri + title);
            }else{
                String zboo = localLesson.getTeacherName();
                String curri;//课程名称
                if (TextUtils.isEmpty(localLesson.getCurriculumName())){
                    curri = "";
                }else{
                    curri = " | " + localLesson.getCurriculumName();
                }
                String title;//讲次名称
                if (TextUtils.isEmpty(localLesson.getLessonName())){
                    title = "";
                }else{
                    title = " | " + localLesson.getLessonName();
                }
                topTitleText.setText(zboo + curri + title);

            }
            if (!isPortraitVideoLayout()){
                definitionText.setVisibility(View.GONE);
            }
            // After an error or completion the toggle is made invisible but still takes up space,
            // and the tips layout offers replay or retry instead.
            if (loadFailed || playbackComplete) {
                toggleImage.setVisibility(View.INVISIBLE);
            } else {
                if (!isPortraitVideoLayout())
                    toggleImage.setVisibility(View.VISIBLE);
                toggleImage.setImageResource(paused ? R.drawable.selector_demand_open : R.drawable.selector_demand_stop);
                bottomPlayImage.setImageResource(paused ? R.drawable.selector_demand_start_icon : R.drawable.selector_demand_pause_icon);
            }

        } else {
            if (playbackEntity != null) {
                topTitleLayout.setVisibility(View.VISIBLE);
                String zboo;//主播名称
                if (playbackEntity.getZbooLecturer()==null){
                    zboo = "";
                }else{
                    zboo = playbackEntity.getZbooLecturer().getName();
                }
                String curri;//课程名称
                if (TextUtils.isEmpty(playbackEntity.getCurriculumName())){
                    curri = "";
                }else{
                    curri = " | " + playbackEntity.getCurriculumName();
                }
                String title;//讲次名称
                if (TextUtils.isEmpty(playbackEntity.getLessonName())){
                    title = "";
                }else{
                    title = " | " + playbackEntity.getLessonName();
                }
                topTitleText.setText(zboo + curri + title);
                //显示清晰度
                String name = getDefinitionName(definition);
                // If no definition is chosen the label is removed. Otherwise its text is set in
                // both orientations, but it is shown only outside portrait.
                if (TextUtils.isEmpty(name)){
                    definitionText.setVisibility(View.GONE);
                }else{
                    // set in portrait too: turning the phone to full screen only shows the label
                    definitionText.setText(name);
                    if (!isPortraitVideoLayout()){
                        definitionText.setVisibility(View.VISIBLE);
                        definitionText.setEnabled(true);
                    }
                }
            } else {
                topTitleLayout.setVisibility(View.INVISIBLE);
                definitionText.setVisibility(View.GONE);
            }
            // A network lesson with no entity yet also hides the toggle, since there is nothing to
            // play.
            if (loadFailed || playbackComplete || playbackEntity == null) {
                toggleImage.setVisibility(View.INVISIBLE);
            } else {
                if (!isPortraitVideoLayout())
                    toggleImage.setVisibility(View.VISIBLE);
                toggleImage.setImageResource(paused ? R.drawable.selector_demand_open : R.drawable.selector_demand_stop);
            }
        }
        // The speed label is refreshed on every call from the selector's current choice.
        speedText.setText(speedSelectView.getCurrentSpeedTitleText());
    }

    private void updateKeyTagViews() {
        // Does nothing while no tag is active. Otherwise it shows the tag in the container for the
        // current orientation, and places the label after the dots view's next layout pass so its
        // width and position are measured.
        if (activeKeyTagOffset < 0){
            return;
        }
        if (isPortraitVideoLayout()) {
            portraitKeyTagContainer.setVisibility(View.VISIBLE);
            bottomTagTextGroup.setVisibility(View.INVISIBLE);
        } else {
            portraitKeyTagContainer.setVisibility(View.INVISIBLE);
            bottomTagTextGroup.setVisibility(View.VISIBLE);
        }
        seekbarDotsView.post(() -> positionKeyTagLabel());
    }

    @Override
    public void onComplete() {
        showPlaybackCompleted();
    }

    /**
     * 加载课程
     * @param lessonId
     */
    private void loadLesson(String lessonId) {
        // Resets all per-lesson state, including the definition and any local lesson, before
        // deciding where the video comes from.
        this.lessonId = lessonId;
        paused = false;
        loadFailed =false;
        playbackComplete = false;
        definition = -1;
        localLesson = null;

        Realm realm = RealmManager.getInstance().getRealm();
        if (realm != null) {
            LessonRealm lessonRealm = realm.where(LessonRealm.class).equalTo("lessonId", this.lessonId).findFirst();
            // A stored lesson counts as local only when its state is 1 and its download path still
            // exists on disk. Otherwise playback falls back to the network.
            if (lessonRealm != null && lessonRealm.getState() == 1 && new File(lessonRealm.getDownloadPath()).exists()) {
                //初始化数据
                localLesson = new LocalLesson();
                //获取video的完整路径
                localLesson.setDownloadPath(DownloadHelper.getPlayPath(lessonRealm));
                //课程id
                localLesson.setLessonId(lessonRealm.getLessonId());
                //课程名称
                localLesson.setLessonName(lessonRealm.getLessonName());
                //课程序号
                localLesson.setLessonNum(lessonRealm.getLessonIndex());
                //视频的长度
                localLesson.setVideoTime(lessonRealm.getVideoTime());
                //主播姓名
                localLesson.setTeacherName(lessonRealm.getTeacherName());
                //课程名面
                localLesson.setCurriculumName(lessonRealm.getCurriculumName());

            }

            // The needed fields are copied into a plain LocalLesson before the Realm is closed,
            // because Realm-managed objects cannot be read after their Realm closes.
            realm.close();

        }

        playerFragment.getMediaController().hide();
        if (localLesson != null) {
            playerFragment.getMediaController().setIsLocal(true);
            playerFragment.getMediaController().showLoading();
            refreshControls();
            playerFragment.startDemand(localLesson.getLessonId(), localLesson.getDownloadPath(), true, true);
        } else {
            fetchPlayback(true);
        }
        // stopKeyTagTimer leaves progressTimer null, so the speed call below only applies the rate
        // and does not restart polling. onCreate starts the timer after this method returns.
        stopKeyTagTimer();
        setPlaybackSpeed2(speedSelectView.getCurrentSpeed());
    }

    /**
     * 设置调频率
     */
    private void setPlaybackSpeed2(float speed) {
        // Called from loadLesson and from the speed selector, which is why the label and player
        // are null-checked. A running timer is rebuilt so its period matches the new rate.
        playbackSpeed = speed;
        if (speedText != null) {
            speedText.setText(speedSelectView.getCurrentSpeedTitleText());
        }
        if (playerFragment != null){
            playerFragment.getVideoView().setPlaybackSpeed(speed);
        }
        if (progressTimer != null){
            startKeyTagTimer();
        }
    }

    /**
     * 选择清晰度
     */
    private void chooseDefinition() {
        if (localLesson != null) return;
        if (playbackEntity != null) {
            //如果没有标清讲次 就选高清 再者就是优清

            if ((definition == 3 && playbackEntity.hasStandardUrl()) || ((definition == 2
                    && playbackEntity.hasHighUrl())) || (definition == 1 && playbackEntity.hasSuperUrl()))
                return;
            int def = SettingsPreferences.getReplayDefinition(this);
            if ((def == 3 && playbackEntity.hasStandardUrl()) ||  ((def == 2
                    && playbackEntity.hasHighUrl())) || (def == 1 && playbackEntity.hasSuperUrl())) {

                definition = def;

            } else if(playbackEntity.hasStandardUrl()) {

                definition = 3;

            }else if(playbackEntity.hasHighUrl()){

                definition = 2;

            }else if(playbackEntity.hasSuperUrl()){

                definition = 1;

            }else{
                definition = -1;
            }

        }
    }


    /**
     * 获取参数
     * @param savedInstanceState
     */
    private void readArguments(Bundle savedInstanceState) {
        // A saved state takes priority over the intent, so a recreated activity reloads the same
        // lesson. The keys match start and onSaveInstanceState, and lessonNum defaults to 0 when
        // missing.
        if (savedInstanceState != null) {
            lessonId = savedInstanceState.getString("zboo_lesson_id");
            recordId = savedInstanceState.getString("id");
            lessonNum = savedInstanceState.getInt("lessonNum");
            lessonName = savedInstanceState.getString("lesson_name");
            lecturerName = savedInstanceState.getString("lecturer_name");
            courseName = savedInstanceState.getString("course_name");
        } else {
            lessonId = getIntent().getStringExtra("zboo_lesson_id");
            recordId = getIntent().getStringExtra("id");
            lessonNum = getIntent().getIntExtra("lessonNum",0);
            lessonName = getIntent().getStringExtra("lesson_name");
            lecturerName = getIntent().getStringExtra("lecturer_name");
            courseName = getIntent().getStringExtra("course_name");
        }
        KLog.d("ZbooDemandActivity",lessonId);
    }

    /**
     * 获取当前播放的清晰度
     * @param definition
     * @return
     */
    private String getDefinitionName(int definition) {
        String definitionName = null;
        // Codes other than 1, 2 and 3, including -1, give null, which refreshControls treats as
        // empty and uses to hide the label.
        if (definition == 3) {
            definitionName = getString(R.string.definition_standard);
        } else if (definition == 2) {
            definitionName = getString(R.string.definition_high);
        } else if (definition == 1) {
            definitionName = getString(R.string.definition_super);
        }else{
            definitionName = null;
        }
        return definitionName;
    }

    /**
     * 获取格式化时间
     * @param seconds
     * @return
     */
    private String formatTime(int seconds) {
        // Minutes are not wrapped into hours. For example, 3725 seconds gives 62:05.
        int secondsTemp = seconds % 60;
        int minutes = seconds / 60;
        return String.format(Locale.US, "%02d:%02d", minutes, secondsTemp);
    }

    /**
     * 退出全屏或者finish这个界面
     * 当全屏状态的时候，推出全屏，否则finish界面
     */
    private void exitFullScreenOrFinish() {

        // 6 为全屏布局
        if (playerFragment.getVideoView().getVideoLayout() == 6) {
            // Portrait is requested before leaving the full-screen layout, the same order used by
            // onBackPressed and hideKttFragment.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            playerFragment.exitFullScreen();
        } else {
            finish();
        }

    }

    /**
     * 点击弹出清晰度界面
     */
    private void onDefinitionClicked() {
        hideControllerAndKeyTag();
        showDefinitionPanel();
    }

    /**
     * 点击全屏按钮切换横竖屏
     */
    private void onFullscreenClicked() {

        // A portrait layout passes 546, which setOrientationMode treats as landscape. Full-screen
        // layout 6 returns to portrait. Any other layout does nothing.
        if (isPortraitVideoLayout()) {
            setOrientationMode(546);
        }
        else if (playerFragment.getVideoView().getVideoLayout() == 6) {
            setOrientationMode(273);
        }

    }

    /**
     * ktt点击
     */
    private void onKttClicked() {
        // Asks the server for class-practice data and opens the practice page only if there is at
        // least one entry. The last-entities list is appended to the main list in place, and the
        // combined size decides. A failed request shows a network-error toast.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getZbooLiveKttInfo(1,lessonId), new BaseSubscriber<InclassEntity>() {
            @Override
            public void onSuccess(InclassEntity response) {
                response.getInCalssListEntities().addAll(response.getInCalssLastEntities());
                if(response.getInCalssListEntities().size()>0){
                    switchToKtt();
                }else{
                    XToast.show(ZbooDemandActivity.this,"没有课堂练习",null, Toast.LENGTH_SHORT);
                }


            }

            @Override
            public void onFailed(int errorCode, String message, boolean isNetWorkError) {
                XToast.show(ZbooDemandActivity.this,R.string.local_net_error,null, Toast.LENGTH_SHORT);
            }
        }));
    }

    /**
     * 重新加载当前视频
     */
    private void reloadCurrentVideo() {
        // Retries the current source without auto start: the local path, or the stored standard
        // URL. Only when neither exists is a new fetch made, and that one auto-starts.
        paused = false;
        loadFailed = false;
        playbackComplete = false;
        playerFragment.getMediaController().showLoading();
        if (localLesson != null) {
            playerFragment.startDemand(localLesson.getLessonId(), localLesson.getDownloadPath(), true, false);
        } else if (playbackEntity != null) {
            playerFragment.startDemand(this.lessonId, playbackEntity.getVideoPlayUrlEntity().getVideoSD(), false, false);
        } else {
            fetchPlayback(true);
        }
        refreshControls();
        toggleImage.setImageResource(R.drawable.selector_demand_stop);
        bottomPlayImage.setImageResource(R.drawable.selector_demand_pause_icon);
        playerFragment.getMediaController().hide();//隐藏横向的seekbar控制面板
    }

    /**
     * 重播
     */
    private void replayVideo() {
        paused = false;
        loadFailed = false;
        playbackComplete = false;
        // Clearing the tips label means the bottom play button goes back to toggling play and
        // pause, instead of replaying, on later taps.
        tipsText.setText("");
        playerFragment.getMediaController().showLoading();

        if (localLesson != null) {
            // Unlike reloadCurrentVideo, every branch here auto-starts, and any shown tag is
            // hidden so it can appear again as playback passes its offset.
            playerFragment.startDemand(localLesson.getLessonId(), localLesson.getDownloadPath(), true, true);
        } else if (playbackEntity != null) {
            playerFragment.startDemand(this.lessonId, playbackEntity.getVideoPlayUrlEntity().getVideoSD(), false, true);
        } else {
            fetchPlayback(true);
        }

        refreshControls();
        hideKeyTag();
        toggleImage.setImageResource(R.drawable.selector_demand_stop);
        bottomPlayImage.setImageResource(R.drawable.selector_demand_pause_icon);
        playerFragment.getMediaController().hide();//隐藏横向的seekbar控制面板
    }

    /**
     * 点击弹出变速
     */
    private void onSpeedClicked() {
        hideControllerAndKeyTag();
        speedSelectView.show();
    }

    /**
     * 暂停或者开始播放
     */
    private void togglePlayPause() {
        VideoView videoView = playerFragment.getVideoView();
        if (videoView == null) return;
        // Flips the paused field together with the icons and the player. The loading bar is hidden
        // on pause so a stalled spinner does not stay over a paused video.
        if (paused) {
            paused = false;
            toggleImage.setImageResource(R.drawable.selector_demand_stop);
            bottomPlayImage.setImageResource(R.drawable.selector_demand_pause_icon);
            videoView.start();
        } else {
            paused = true;
            toggleImage.setImageResource(R.drawable.selector_demand_open);
            bottomPlayImage.setImageResource(R.drawable.selector_demand_start_icon);
            hideLoadingBar();
            videoView.pause();
        }
        playerFragment.getMediaController().justShowControlAndHideDelay();
    }

    /**
     * 点击知识点选择按钮
     */
    private void onKeyTagButtonClicked() {
        // Opens the landscape tag list only when the tag fragment has loaded at least one tag. The
        // overlay bars are hidden first so the list is not covered.
        if (keyTagFragment.getKeyNoteEntityList() != null && keyTagFragment.getKeyNoteEntityList().size() > 0){
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            middleLayout.setVisibility(View.GONE);
            hideControllerAndKeyTag();
            speedSelectView.hide(false);
            showLandscapeKeyTagFragment(true);
        } else {
            XToast.showCenter(ZbooDemandActivity.this,"可惜了！本节课老师没有标记重点",null, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 隐藏更多分辨窗口
     */
    private void hideDefinitionPanel() {
        // The flag is cleared at once so repeated calls are ignored. The view is removed and the
        // field nulled only when the slide-out ends, which keeps canShowControl and
        // showDefinitionPanel blocked until then.
        if (!definitionPanelShowing) return;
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
     * 隐藏知识点布局
     */
    private void hideKeyTag() {
        // Resetting the offset to -1 lets the same tag show again when playback next reaches it,
        // for example after a seek back or a replay.
        activeKeyTagOffset = -1;
        bottomTagTextGroup.setVisibility(View.GONE);
        portraitKeyTagContainer.setVisibility(View.GONE);
        playerFragment.getMediaController().hide();
    }

    /**
     * 隐藏控制器和知识点
     */
    private void hideControllerAndKeyTag() {
        // Only offsets above 0 count as an active tag here, unlike canHideControl, which also
        // treats 0 as active.
        if (activeKeyTagOffset > 0) {
            hideKeyTag();
        }
        playerFragment.getMediaController().hide();
    }

    /**
     * 隐藏加载条
     */
    private void hideLoadingBar() {
        loadingBar.clearAnimation();
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * 调整布局
     */
    private void adjustLayoutForNavBar() {

        // Uses the same navigation-bar detection as applyFullScreenLayout. A bottom bar moves the
        // bottom and middle layouts up by its height. A side bar instead adds its width as right
        // padding and margin. For example, a 126 px side bar adds 126 to the middle layout's
        // standard right padding.
        int displayHeight = DisplayUtil.getDisplayHeight(this);
        int displayWidth = DisplayUtil.getDisplayWidth(this);
        int realDisplayHeight = DisplayUtil.getRealDisplayHeight(this);
        int realDisplayWidth = DisplayUtil.getRealDisplayWidth(this);

        //如果当前高度小于真实高度 则显示虚拟按键
        if(displayHeight < realDisplayHeight){
            bottomInset = getTintManager().getConfig().getNavigationBarHeight();
            rightInset = 0;
        }else if(displayWidth<realDisplayWidth){
            rightInset = getTintManager().getConfig().getNavigationBarWidth();
            bottomInset = 0;
        }else{
            rightInset = 0;
            bottomInset = 0;
        }

        if(displayHeight < realDisplayHeight){
            int statusBarHeight = getTintManager().getConfig().getStatusBarHeight();
            FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
            topLayoutParams.setMargins(0, statusBarHeight, 0, 0);
            topLayout.setPadding(topLayout.getPaddingLeft(), topLayout.getPaddingTop(), 0, topLayout.getPaddingBottom());
            FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
            bottomLayoutParams.setMargins(0, 0, 0, bottomInset);
            FrameLayout.LayoutParams middleLayoutParams = (FrameLayout.LayoutParams) middleLayout.getLayoutParams();
            middleLayoutParams.setMargins(0, statusBarHeight, 0, bottomInset);
            middleLayout.setPadding(middleLayout.getPaddingLeft(), middleLayout.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.demand_middle_padding_left_right), middleLayout.getPaddingBottom());
        }else{
            //显示虚拟按键的时候，右侧添加一定距离的间距处理。
            int statusBarHeight = getTintManager().getConfig().getStatusBarHeight();
            FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) topLayout.getLayoutParams();
            topLayoutParams.setMargins(0, statusBarHeight, 0, 0);
            topLayout.setPadding(topLayout.getPaddingLeft(), topLayout.getPaddingTop(), rightInset, topLayout.getPaddingBottom());
            FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
            bottomLayoutParams.setMargins(0, 0, rightInset, 0);
            FrameLayout.LayoutParams middleLayoutParams = (FrameLayout.LayoutParams) middleLayout.getLayoutParams();
            middleLayoutParams.setMargins(0, statusBarHeight, 0, 0);
            middleLayout.setPadding(middleLayout.getPaddingLeft(), middleLayout.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.demand_middle_padding_left_right) + rightInset, middleLayout.getPaddingBottom());
        }
    }

    /**
     * 显示课堂练习
     * @param animate
     */
    private void showKttFragment(boolean animate) {

        // Runs only when the page is not already shown and a user is logged in. The page URL
        // carries the login token and lesson id and is built when the fragment is first created;
        // hideKttFragment discards the fragment, so each opening builds a fresh URL.
        if (kttShown) return;
        if (!AccountManager.getInstance().hasUserLogined()) return;
        kttShown = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(animate ? R.anim.live_ktt_in : 0, 0);

        if (kttWebFragment == null) {
            String url = XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/inclass?token=" + AccountManager.getInstance().getLoginToken() + "&lesson_id=" + lessonId + "&mode=practise&orientation=landscape&actionType=1";
            kttWebFragment = H5WebViewFragment.newInstance(url);
            transaction.add(R.id.root_layout, kttWebFragment);
        } else {
            transaction.show(kttWebFragment);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * Extra keys here must match those read in readArguments and written in onSaveInstanceState.
     */
    public static void start(Context context ,String zboo_lesson_id,String id,int lessonNum,String lecturer_name,String course_name,String lesson_name ) {
        Intent intent = new Intent(context, ZbooDemandActivity.class);
        intent.putExtra("zboo_lesson_id", zboo_lesson_id);
        //课程id
        intent.putExtra("id", id);
        //讲次序号
        intent.putExtra("lessonNum", lessonNum);
        //主播姓名
        intent.putExtra("lecturer_name", lecturer_name);
        // 讲次名字
        intent.putExtra("lesson_name", lesson_name);
        //课程名字
        intent.putExtra("course_name", course_name);
        context.startActivity(intent);
    }

    /**
     * 绑定View点击事件
     */
    private void bindViews() {
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);

        middleLayout = findViewById(R.id.demand_middle_layout);

        toggleImage = (ImageView) findViewById(R.id.demand_toggle_imageview);

        topLayout = findViewById(R.id.demand_top_layout);
        topBackImage = (ImageView) findViewById(R.id.demand_top_back_image);
        topTitleLayout = findViewById(R.id.demand_top_title_layout);
        topTitleText = (TextView) findViewById(R.id.demand_top_title_textview);
        definitionText = (TextView) findViewById(R.id.demand_top_definition_textview);
        speedText = (TextView) findViewById(R.id.demand_top_speed_textview);

        bottomLayout = findViewById(R.id.demand_bottom_layout);
        currentTimeText = (TextView) findViewById(R.id.demand_current_time_textview);
        totalTimeText = (TextView) findViewById(R.id.demand_total_time_textview);
        seekBar = (SeekBar) findViewById(R.id.demand_seekbar);
        seekBarParent = findViewById(R.id.demand_seekbar_parent);
        bottomKttLayout = findViewById(R.id.demand_bottom_ktt_layout);
        bottomKeyTagLayout = findViewById(R.id.demand_bottom_keytag_layout);
        bottomFullscreenLayout = findViewById(R.id.demand_bottom_fullscreen_layout);
        bottomNoFullscreenControl=findViewById(R.id.demand_bottom_nofullscreen_control);
        bottomPlayImage=(ImageView) findViewById(R.id.demand_bottom_nofullscreen_controlimageview);
        keyTagContainer = findViewById(R.id.demand_keytag_container);
        keyTagTitleText = (TextView) findViewById(R.id.demand_keytag_title);
        loadingBar = (ProgressBar) findViewById(R.id.demand_progress_loading);
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.player_progress_anim);
        tipsLayout = findViewById(R.id.demand_tips_layout);
        tipsImage = (ImageView) findViewById(R.id.demand_tips_imageview);
        tipsText = (TextView) findViewById(R.id.demand_tips_text);

        gestureTipsLayout = findViewById(R.id.demand_gesture_tips_layout);
        gestureTipsImage = (ImageView) findViewById(R.id.demand_gesture_tips_image);
        gestureTipsText = (TextView) findViewById(R.id.demand_gesture_tips_text);
        gestureTipsNumText = (TextView) findViewById(R.id.demand_gesture_tips_num_text);

        seekTipsLayout = findViewById(R.id.demand_seekbar_tips_layout);
        seekTipsImage = (ImageView) findViewById(R.id.demand_seekbar_tips_image);
        seekTipsCurrentText = (TextView) findViewById(R.id.demand_seekbar_tips_current_text);
        seekTipsDurationText = (TextView) findViewById(R.id.demand_seekbar_tips_duration_text);

        seekbarDotsView =  findViewById(R.id.demand_seekbar_dotsview);

        speedSelectView = (SpeedSelectView) findViewById(R.id.speedSelectView);
        speedSelectView.setVisibility(View.GONE);
        speedSelectView.setOnSpeedSelectListener(speed -> onSpeedSelected(speed));

        bottomTagTextGroup = (Group) findViewById(R.id.demand_bottom_tag_text_group);
        bottomTagArrow = (ImageView) findViewById(R.id.demand_bottom_tag_array);
        bottomTagClose =  findViewById(R.id.demand_bottom_tag_close);
        bottomTagText = (TextView) findViewById(R.id.demand_bottom_tag_text);
        portraitKeyTagContainer = findViewById(R.id.demand_portrait_keytag_container);
        portraitKeyTagClose = (ImageView) findViewById(R.id.demand_portrait_keytag_close);
        portraitKeyTagText = (TextView) findViewById(R.id.demand_portrait_keytag_textview);
        // 6.41 percent of the display height. For example, a height of 1080 px gives about 69 px.
        seekDotsTopMargin = (float) (DisplayUtil.getDisplayHeight(this) * 0.0641);

        toggleImage.setOnClickListener(bottomClickListener);
        bottomPlayImage.setOnClickListener(bottomClickListener);
        topBackImage.setOnClickListener(singleClickListener);
        definitionText.setOnClickListener(singleClickListener);
        speedText.setOnClickListener(singleClickListener);
        tipsLayout.setOnClickListener(singleClickListener);
        bottomKttLayout.setOnClickListener(singleClickListener);
        bottomKeyTagLayout.setOnClickListener(singleClickListener);
        bottomFullscreenLayout.setOnClickListener(singleClickListener);
        bottomTagClose.setOnClickListener(singleClickListener);
        portraitKeyTagClose.setOnClickListener(singleClickListener);
        // Touches on the larger parent view are passed to the seek bar, so the user can drag from
        // a wider strip than the bar itself.
        seekBarParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return seekBar.onTouchEvent(event);
            }
        });
    }

    /**
     * 添加知识点列表
     */
    private void addKeyTagFragment() {
        // Runs before bindViews and setupPlayer so keyTagFragment is already set when the timer,
        // setSeekBarDots and the tag button read it. The commit is allowed after state loss so it
        // does not throw while the activity state is being saved.
        keyTagFragment = ZbooDemandKeyTagFragment.instance(lessonId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.keytag_container, keyTagFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 设置播放器
     */
    private void setupPlayer() {
        // The player fragment comes from the inflated layout, so this must run after
        // setContentView. Every call on playerFragment elsewhere depends on it.
        playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.demand_player_fragment);
        playerFragment.setAutoDetectRotate(false);
        //取消视频控件的按键监听
        playerFragment.getVideoView().setOnKeyListener(null);
        playerFragment.getMediaController().setGestureTipView(gestureTipsLayout);
        playerFragment.getMediaController().setSeekbarTipView(seekTipsLayout);
        playerFragment.setVideoListener(this);
        playerFragment.getMediaController().setIMediaController(mediaControllerListener);
        playerFragment.getMediaController().setSeekBar(seekBar);
        playerFragment.getMediaController().setInstantSeeking(false);

        Drawable thumbDrawable = getResources().getDrawable(R.drawable.demand_seekbar_thumb_b);
        seekBar.setThumb(thumbDrawable);
        Drawable thumbDrawable2 = getResources().getDrawable(R.drawable.demand_seekbar_thumb_s);
        // The last thumb set wins, so the bar starts with the small thumb that
        // onSeekBarStopTrackingTouch also restores.
        seekBar.setThumb(thumbDrawable2);

        //设置状态栏的高度给控制器
        playerFragment.getMediaController().setStatusBarHeight(getTintManager().getConfig().getStatusBarHeight());
    }

    /**
     * 当前屏幕是否是竖屏
     * @return
     */
    private boolean isPortraitVideoLayout() {
        // Video layouts 1 and 4 count as portrait here. Every other layout, including full-screen
        // 6, is treated as landscape by the layout methods.
        return (playerFragment.getVideoView().getVideoLayout() == 1
                || playerFragment.getVideoView().getVideoLayout() == 4);
    }

    /**
     * 播放器是否销毁
     * @return
     */
    private boolean isPlayerGone() {
        // onDestroy nulls playerFragment, so timer runnables already queued on the main thread see
        // the player as gone and do nothing.
        return isDestroyed() || playerFragment == null;
    }

    /**
     * 设置知识标签的位置
     */
    private void positionKeyTagLabel() {
        int[] location = new int[2];
        seekbarDotsView.getLocationOnScreen(location);
        int seekDotsWidth = seekbarDotsView.getWidth();
        // The x offset of the tag within the dots view is (2 × offset − 1) × width / (2 × duration
        // in seconds), which equals (offset − 0.5) × width / duration. For example, a 30 s offset
        // in a 600 s video on a 1000 px view gives 59 × 1000 / 1200, about 49 px.
        float leftSpacing = (float) ((float) (activeKeyTagOffset * 2.0 - 1.0) * seekDotsWidth / (playerFragment.getVideoView().getDuration() * 2.0 / 1000.0));
        //知识点在屏幕上的X坐标
        float arrowLeftPos = location[0] + leftSpacing;
        //矢量图的宽度
        int arrowWidth = bottomTagArrow.getWidth();
        //矢量图的宽度需要平分给左右两侧
        float arrowMarginLeft = (float) (arrowLeftPos - arrowWidth / 2.0);
        //设置矢量图的位置
        ConstraintLayout.LayoutParams arrowLP = (ConstraintLayout.LayoutParams) bottomTagArrow.getLayoutParams();
        arrowLP.setMargins((int) arrowMarginLeft,arrowLP.topMargin,arrowLP.rightMargin,arrowLP.bottomMargin);

        //字符串的长度的一半
        double stringLength = bottomTagText.getWidth() / 2.0;
        //Text右边界X点的坐标
        float stringRightPos = (float) (arrowLeftPos + stringLength + DisplayUtil.dip2px(this, 5)
                + bottomTagClose.getWidth());
        // The text's right edge may reach the real display width minus seekDotsTopMargin, 10 dp
        // and the status bar height. overFixPos is how far the text would pass that limit, and it
        // shifts the text left by that amount.
        int maxingRight = (int) (seekDotsTopMargin + DisplayUtil.dip2px(this, 10) + DisplayUtil.getStatusBarHeight(this));
        //Text左边界X点的坐标
        float overMarginLimit = (float) (arrowLeftPos - stringLength);
        ConstraintLayout.LayoutParams textLP = (ConstraintLayout.LayoutParams) bottomTagText.getLayoutParams();
        int overFixPos;
        if (stringRightPos - (DisplayUtil.getRealDisplayWidth(this) - maxingRight) < 0) {
            overFixPos = 0;
        }else{
            overFixPos = (int) (stringRightPos - (DisplayUtil.getRealDisplayWidth(this) - maxingRight));
        }
        // The left margin is the text's centred left edge, but never less than seekDotsTopMargin.
        // The overflow shift is then subtracted from it.
        if (seekDotsTopMargin - overMarginLimit > 0){
            textLP.setMargins((int) (seekDotsTopMargin - overFixPos),textLP.topMargin,textLP.rightMargin,textLP.bottomMargin);
        }else{
            textLP.setMargins((int) (overMarginLimit - overFixPos),textLP.topMargin,textLP.rightMargin,textLP.bottomMargin);
        }
    }

    public void changeSeekBarProgress(int position) {
        // Dragging after playback completed first restarts the video, so the new progress applies
        // to a live stream.
        if (playbackComplete) {
            replayVideo();
        }
        playerFragment.getMediaController().setProgress(position);
    }

    /**
     * 显示课程笔记第一页的标题
     */
    public void dealKeyTagHeader() {
        String cName = courseName;
        // Both headers get the course name and a lecturer | lesson line from the values passed
        // when the activity was started.
        String lName = lecturerName + " | " + lessonName;
        keyTagFragment.setHeaderInfo(cName, lName);
        keyTagFragment.setEmptyHeaderInfo(cName, lName);
    }

    /**
     * 获取当前进度
     * @return
     */
    public int getCurrentTime() {
        // Truncates to whole seconds, so it can equal a tag offset. Returns 0 when the player or
        // its video view is gone.
        return playerFragment != null && playerFragment.getVideoView() != null ? ((int) (playerFragment.getVideoView().getCurrentPosition() / 1000)) : 0;
    }

    /**
     * 获取知识点列表
     * @return
     */
    public ArrayList<KeyNoteEntity> getKeyTagList() {
        return keyTagFragment.getKeyNoteEntityList();
    }

    /**
     * 隐藏课堂练习
     * @param animate
     */
    public void hideKttFragment(boolean animate) {

        // Returns unless the practice page is shown. If switchToKtt forced full screen for it,
        // portrait is restored first. The fragment is removed and the field nulled, so the next
        // opening builds a new page.
        if (!kttShown || kttWebFragment == null) return;

        if (kttFullScreen) {
            kttFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            playerFragment.exitFullScreen();
        }
        kttShown = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, animate ? R.anim.live_ktt_out : 0);
        transaction.remove(kttWebFragment);
        transaction.commitAllowingStateLoss();
        kttWebFragment = null;
    }

    /**
     * 隐藏虚拟按键
     */
    public void hideNavigationBar() {
        // Acts only when a navigation-bar inset was measured. It then runs the same hideControl
        // path the player uses, which enters immersive mode.
        if((rightInset > 0) || (bottomInset > 0)){
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mediaControllerListener.hideControl();
        }
    }

    /**
     * 隐藏横屏知识点列表
     * @param animate
     */
    public void hideZDFragment(boolean animate) {

        // Returns unless the landscape tag list is shown. The fragment is removed rather than
        // hidden, and the field is nulled, so showLandscapeKeyTagFragment creates a new instance
        // next time.
        if (!landscapeKeyTagShown || keyTagLandscapeFragment == null) return;

        landscapeKeyTagShown = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(0, animate ? R.anim.live_ktt_out : 0);
        transaction.remove(keyTagLandscapeFragment);
        transaction.commitAllowingStateLoss();
        keyTagLandscapeFragment = null;
    }

    @Override
    public void onBackPressed() {
        // Each press closes only the top-most overlay, in this order: practice page, definition
        // panel, speed selector, landscape tag list, then full screen. Only when none applies does
        // the activity finish.
        if (kttShown) {
            hideKttFragment(true);
        }
        else if (definitionPanel != null) {
            hideDefinitionPanel();
        }
        else if (speedSelectView.isShowing()) {
            speedSelectView.hide(true);
        }
        else if (landscapeKeyTagShown) {
            hideZDFragment(true);
        }
        else if (playerFragment.getVideoView().getVideoLayout() == 6) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            playerFragment.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Tint is enabled before super.onCreate, and the page property is added there too, before
        // the base class runs.
        setTintEnable(true,false);
        XiaoTrackingUtil.addActivityPageProperty (this, "lesson_playback_page");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zboo_demand);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        readArguments(savedInstanceState);
        addKeyTagFragment();
        bindViews();
        setupPlayer();
        adjustLayoutForNavBar();
        // Starts with the controls hidden. startKeyTagTimer comes after loadLesson because
        // loadLesson stops any running timer. The final hideKeyTag leaves no tag label visible at
        // start.
        mediaControllerListener.hideControl();
        loadLesson(lessonId);
        startKeyTagTimer();
        setCutOutEnabled(true);
        //初始化时隐藏知识标签的内容
        hideKeyTag();
    }

    @Override
    protected void onCutOutSafeInsetsGot(int left, int top, int right, int bottom) {
        super.onCutOutSafeInsetsGot(left, top, right, bottom);
        View rootTempLayout = findViewById(R.id.root_temp_layout);
        // The insets are applied at once to the root padding and the video view, and stored for
        // later layout switches. The portrait layout is then re-measured after the next layout
        // pass.
        rootTempLayout.setPadding(left, top, right, bottom);
        if (playerFragment!=null){
            if (playerFragment.getVideoView() != null){
                playerFragment.getVideoView().setCutOut(left, top, right, bottom);
            }
        }

        topInset = top;
        leftInset = left;
        rightCutOutInset = right;
        bottomCutOutInset = bottom;
        updateVideoLayoutPosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels polling, pending window-flag tasks and the loading animation, then releases the
        // player and nulls it so queued runnables can detect the teardown.
        stopKeyTagTimer();
        kttFullScreen = false;
        if(loadingBar!=null){
            hideLoadingBar();
        }
        if(bottomLayout!=null&&hideControlRunnable!=null){
            bottomLayout.removeCallbacks(hideControlRunnable);
            hideControlRunnable=null;
        }
        if (playerFragment!=null) {
            playerFragment.release();
            playerFragment = null;
        }
    }

    @Override
    public void onFragmentAttach(Fragment fragment) {
        //记录重建时系统恢复的fragment，在onRestoreInstanceState中移除
        if (fragment instanceof H5WebViewFragment && fragment != kttWebFragment) {
            attachedH5Fragment = fragment;
        }
        if (fragment instanceof ZbooDemandKeyTagLandscapeFragment && fragment != keyTagLandscapeFragment) {
            attachedKeyTagFragment = fragment;
        }
    }

    @Override
    protected void onRestoreInstanceState (Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        // Removes the restored copies in one transaction and runs it at once, so only fragments
        // this activity creates are shown. Failures are printed and otherwise ignored.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (attachedH5Fragment != null) {
                transaction.remove(attachedH5Fragment);
            }
            if (attachedKeyTagFragment != null){
                transaction.remove(attachedKeyTagFragment);
            }
            attachedKeyTagFragment = null;
            attachedH5Fragment = null;
            transaction.commit();
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Clears the record before super.onResume, so an H5 fragment attaching after this point is
        // no longer tracked for removal.
        attachedH5Fragment = null;
        super.onResume();
    }

    @Override
    public void onResumeDemand() {
        // Playback resuming in the player resets the failed and completed state and shows the
        // playing icons, with loading until the stream reports progress.
        paused = false;
        loadFailed = false;
        playbackComplete = false;
        playerFragment.getMediaController().showLoading();
        refreshControls();
        toggleImage.setImageResource(R.drawable.selector_demand_stop);
        bottomPlayImage.setImageResource(R.drawable.selector_demand_pause_icon);

    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {

    }

    @Override
    public void refresh(boolean isFullscreen) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones readArguments reads first on recreation.
        outState.putString("zboo_lesson_id", lessonId);
        outState.putInt("lessonNum", lessonNum);
        outState.putString("id", recordId);
        outState.putString("lecturer_name", lecturerName);
        outState.putString("lesson_name", lessonName);
        outState.putString("course_name", courseName);
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // Subscribes FinishPageEvent through the base activity's registration helper, next to
        // whatever the base class registers.
        registerEvent(RxEvents.FinishPageEvent.class, event -> onFinishPageEvent(event));
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    public void setKttDefaultPosition(int x) {
        kttDefaultPosition = x;
    }

    /**
     * 设置 seekBarDots
     */
    public void setSeekBarDots() {
        // Each dot sits at offset divided by the total seconds. For example, a 30 s tag in a 600 s
        // video sits at 0.05. Nothing is drawn until the duration is known, which avoids dividing
        // by zero.
        if (keyTagFragment!=null && currentSeconds != 0){
            keyNoteEntities = keyTagFragment.getKeyNoteEntityList();
            int keyNoteEntitiesNum = keyNoteEntities == null ? 0 : keyNoteEntities.size();
            ArrayList<Float> markList = new ArrayList<>();
            for (int i = 0; i < keyNoteEntitiesNum; i++) {
               markList.add((float) keyNoteEntities.get(i).getOffset() / (float) currentSeconds);
            }
            seekbarDotsView.setDots(markList);

        }
    }

    /**
     * 展示知识点标签
     * @param offset 知识点在播放器中的时间点
     * @param text 知识点展示文字
     */
    public void showKeyTag(int offset, String text) {

        // This overload does not check the practice page and does not show the controller. It only
        // updates both labels and places the tag for the current orientation.
        if (offset == activeKeyTagOffset) return;
        activeKeyTagOffset = offset;
        portraitKeyTagText.setText(text);
        bottomTagText.setText(text);
        updateKeyTagViews();
    }

    /**
     * 切换到课堂练习
     */
    public void switchToKtt() {
        if (isPortraitVideoLayout()) {
            // Marks that this forced rotation must be undone by hideKttFragment. An
            // already-landscape player is left as it is.
            kttFullScreen = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); //先横屏再全屏
            playerFragment.enterFullScreen();
        }
        showKttFragment(true);
    }

    /**
     * 切换到课堂练习前判断是否有课堂练习
     */
    public void switchTokttPre() {

        // Does the same server check as onKttClicked, but is public so callers outside this
        // activity can open the practice page once it is confirmed to have entries.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getZbooLiveKttInfo(1,lessonId), new BaseSubscriber<InclassEntity>() {
            @Override
            public void onSuccess(InclassEntity response) {
                response.getInCalssListEntities().addAll(response.getInCalssLastEntities());
                if(response.getInCalssListEntities().size()>0){
                    switchToKtt();
                }else{
                    XToast.show(ZbooDemandActivity.this,"没有课堂练习",null, Toast.LENGTH_SHORT);
                }


            }

            @Override
            public void onFailed(int errorCode, String message, boolean isNetWorkError) {
                XToast.show(ZbooDemandActivity.this,R.string.local_net_error,null, Toast.LENGTH_SHORT);
            }
        }));
    }

    /**
     * 展示知识点标签
     * @param offset 知识点在播放器中的时间点
     * @param text 知识点展示文字
     */
    public void showKeyTag(int offset, SpannableString text) {

        if (offset == activeKeyTagOffset)
            return;
        // While the practice page is shown, new tags are ignored. Otherwise the controller is
        // shown first, and canHideControl then keeps it visible while the tag is active.
        if (kttShown) {
            return;
        }
        activeKeyTagOffset = offset;

        playerFragment.getMediaController().show();


        portraitKeyTagText.setText(text);
        bottomTagText.setText(text);
        updateKeyTagViews();
    }

}
