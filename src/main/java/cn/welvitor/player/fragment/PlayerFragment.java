/*
 * Plays on-demand and live video in a fragment that holds a VideoView and a MediaController inside
 * a holder layout, and switches among a normal view (screen width with a 16:9 height, video layout
 * 4), landscape full screen (layout 6) and portrait full screen (layout 5). startDemand and
 * startLive build a VideoEntity and a Media and pass them to startPlayback. For on-demand media,
 * startPlayback records the item in MediaDatabase and seeks to its stored time; savePauseTime and
 * the completion listener write positions back. A sensor listener can switch to landscape full
 * screen, and a screen lock freezes orientation and is kept in the default SharedPreferences.
 * onCreateView must run before startDemand, startLive or the lock calls, because they use
 * mediaController and orientationListener without null checks.
 */
package cn.welvitor.player.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.welvitor.player.R;
import cn.welvitor.player.entity.Media;
import cn.welvitor.player.entity.MediaDatabase;
import cn.welvitor.player.entity.VideoEntity;
import cn.welvitor.player.util.DisplayUtil;
import com.syvatro.live.util.KLog;

import tv.danmaku.ijk.media.Utils;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.MediaController;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * 播放器Fragment，提供横屏全屏/竖屏全屏/锁屏/暂停播放/直播/点播等功能
 */
public class PlayerFragment extends Fragment {

	private boolean wasPlaying;
	/**
	 * Set true in onPause and cleared at the end of onResume, so on-demand playback restarts only
	 * on a resume that follows a pause, not on the first resume after creation.
	 */
	private boolean wasPaused;
	/**
	 * Mirrors the persisted lock preference; lockScreen and unlockScreen update both, and onResume
	 * re-enables the sensor listener only while this is false.
	 */
	private boolean screenLocked = false;
	/**
	 * Only the orientation listener flips this flag, so a full screen entered from a button or key
	 * leaves it false.
	 */
	private boolean autoRotated = false; // 记录屏幕是否已由 OrientationEventListener 切换为横屏全屏
	/**
	 * Defaults to false; the sensor listener is enabled anyway, but each callback returns at once
	 * while this is false.
	 */
	private boolean autoDetectRotate = false; // 是否启用根据设备方向自动横竖屏切换

	/**
	 * Created in attachListeners during onCreateView; lockScreen and unlockScreen call it
	 * directly, so they depend on that having run.
	 */
	private OrientationEventListener orientationListener;
	private VideoEntity videoEntity;
	private Media currentMedia;
	/**
	 * Container whose layout params swap between match-parent for full screen and width-by-16:9
	 * for the normal view.
	 */
	private View holderLayout;
	private VideoView videoView;
	private PlayerListener playerListener;

	// 直接控制组件
	private MediaController mediaController;

	// 播放相关信息监听
	private IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
		@Override
		public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
			// release() sets mediaController to null, so events after that are dropped here and
			// are not forwarded to playerListener either.
			if(mediaController == null) {
				return false;
			}
			// Buffering start shows the loading indicator; buffering end or the first rendered
			// frame hides it.
			if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
				KLog.d("BaseFragment", "onInfo: start");
				mediaController.showLoading();
			} else if(what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
				KLog.d("BaseFragment", "onInfo: end");
				mediaController.hideLoading();
			} else if(what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
				KLog.d("BaseFragment", "onInfo: rendering");
				mediaController.hideLoading();
			} else {
				KLog.d("BaseFragment", "onInfo: "+what);
			}
			if(playerListener != null) {
				playerListener.onInfo(iMediaPlayer, what, extra);
			}
			// Every path returns false, so the player treats the info event as not consumed.
			return false;
		}
	};

	private IMediaPlayer.OnErrorListener onErrorListener = new IMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
			KLog.e("BaseFragment", "onError: "+what);
			// 保存当前播放位置
			if(!videoEntity.isLive()) {
				// Stores the position rewound by 3 s, so reopening resumes a little before the
				// failure; live streams have no position to keep.
				savePauseTime();
			}
			mediaController.showErrorView();
			return false;
		}
	};

	private View.OnKeyListener keyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				// Only a back key-down in full screen is consumed; returning true keeps the
				// activity from handling it, so the first back press leaves full screen instead of
				// leaving the screen.
				if(KeyEvent.KEYCODE_BACK == keyCode && videoView != null && mediaController != null && mediaController.isFullScreen()) { // 表示全屏状态下按返回键，退出全屏
					// Layout 5 is set only by enterPortraitFullScreen, so it marks portrait full
					// screen, which already stands upright and needs no orientation request.
					if(videoView.getVideoLayout() == 5) {
						exitPortraitFullScreen(); // 竖屏全屏
					} else {
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
						exitFullScreen();
					}
					return true;
				}
			}
			return false;
		}
	};

	/**
	 * On-demand completion resets the stored time to 0, so the next startPlayback does not seek to
	 * the end; live content only notifies the listener.
	 */
	private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(IMediaPlayer iMediaPlayer) {
			if(videoEntity.isLive()) {
				if(playerListener != null) {
					playerListener.onComplete();
				}
			} else {
				savePlaybackPosition(0);
				if(playerListener != null) {
					playerListener.onComplete();
				}
			}
		}
	};

	/**
	 * 进入竖屏全屏
	 */
	private void enterPortraitFullScreen() {
		KLog.d("BaseFragment", "enterPortraitFullScreen");
		Activity activity = getActivity();
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Hides the status bar and stretches the holder to the parent before the grow animation
		// starts.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		holderLayout.setLayoutParams(layoutParams);
		// Layout 5 is the value the back key, exitLandscapeFullScreen and onRequestExitFullScreen
		// test to recognise portrait full screen.
		videoView.setVideoLayout(5);

		// set animation
		Animation scaleAnim = new ScaleAnimation(0.4f, 1.0f, 0.4f, 1.0f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Grows both views from 40% to full size around their centres over 300 ms.
		scaleAnim.setInterpolator(new AccelerateInterpolator());
		scaleAnim.setDuration(300);
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// The controller switches to its full-screen UI only after the grow finishes.
				mediaController.onEnterPortraitFullScreen();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		videoView.startAnimation(scaleAnim);
		holderLayout.startAnimation(scaleAnim);
	}

	/**
	 * 退出竖屏全屏
	 */
	private void exitPortraitFullScreen() {
		KLog.d("BaseFragment", "exit full screen");
		Activity activity = getActivity();
		final DisplayMetrics outMetrics = new DisplayMetrics();
		// The status bar returns at once, but the new layout params are applied in onAnimationEnd,
		// so the shrink plays at full size first.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width=outMetrics.widthPixels;
		// For example, widthPixels 1080 gives 1080 × 0.5625 = 607.5, truncated to 607.
		layoutParams.height = (int) (layoutParams.width *0.5625f); // 高度按 16:9 计算
		// set animation
		Animation scaleAnim = new ScaleAnimation(1, 0.6f, 1, 0.6f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// Shrinks from full size to 60% around the centre, then snaps to the normal layout when it
		// ends.
		scaleAnim.setInterpolator(new AccelerateInterpolator());
		scaleAnim.setDuration(300);
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				holderLayout.setLayoutParams(layoutParams);
				videoView.setVideoLayout(4);
				mediaController.onExitPortraitFullScreen();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		holderLayout.startAnimation(scaleAnim);
		videoView.startAnimation(scaleAnim);
	}

	/**
	 * 开启设备方向监测（角度在90或270附近时进入横屏全屏，在0附近时退出）
	 */
	private void enableOrientationDetection() {
		// OrientationEventListener reports degrees from 0 to 359, or -1 when the device lies flat;
		// -1 matches neither branch and changes nothing.
		orientationListener = new OrientationEventListener(getContext()) {
			@Override
			public void onOrientationChanged(int rotation) {
				if(!autoDetectRotate) {
					return;
				}
				// Within 30° of upright (0–30 or 330–359), exit only a full screen this listener
				// entered. The gaps 31–79, 101–259 and 281–329 change nothing, which stops
				// flapping: 95 enters, 60 keeps it, 10 exits.
				if ((rotation >= 0 && rotation <= 30) || (rotation >= 330)) {
					if (autoRotated) { // 手机自动旋转
						exitLandscapeFullScreen();
						autoRotated = false;
					}
				} else if (((rotation >= 260 && rotation <= 280) || (rotation >= 80 && rotation <= 100))) {
					if (!autoRotated) { // 手机自动旋转
						enterLandscapeFullScreen();
						autoRotated = true;
					}
				}
			}
		};
		// Enabled even when autoDetectRotate is false; that flag is checked per event instead.
		orientationListener.enable();
	}

	/**
	 * 根据当前屏幕方向进入或退出全屏
	 */
	private void toggleFullScreen() {
		// Called from onCreateView, so a view created while the screen is landscape starts in full
		// screen.
		if (!DisplayUtil.isScreenPortrait(getContext())) {
			enterFullScreen();
		} else {
			exitFullScreen();
		}
	}

	/**
	 * 根据本地记录恢复锁屏状态
	 */
	private void restoreScreenLock() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
		screenLocked = prefs.getBoolean("BaseFragment_key_lock_screen", false);
		if(screenLocked) { // 锁住状态
			// Passes false, while the lock button passes true; lockScreen also rewrites the same
			// preference and applies the orientation lock again.
			lockScreen(false);
		}
	}

	/**
	 * 开始视频播放
	 * @param media 要播放的媒体
	 * @param playFromBegin 是否忽略历史播放进度
	 */
	private void startPlayback(Media media, boolean playFromBegin) {
		// A missing media or path shows the error view and starts nothing.
		if(media == null || media.getVideoPath() == null) {
			if(mediaController != null) {
				mediaController.showErrorView();
			}
			return;
		}
		if(videoEntity.isLive()) { // 直播类型
			videoView.setLive(true);
		} else { // 点播类型
			videoView.setLive(false);
		}
		// A non-empty verify code selects the two-argument setVideoPath overload.
		if (!TextUtils.isEmpty(media.getVerifyCode())) {
			videoView.setVideoPath(media.getVideoPath(), media.getVerifyCode());
		} else {
			videoView.setVideoPath(media.getVideoPath());
		}
		if(videoEntity.isLive()) { // 直播直接播放
			videoView.start();
		} else { // 读取历史并配置播放位置
			// Ensures a database row exists, keyed by video id when present, otherwise by path.
			if (media.getVideoId() != null) {
				if (!MediaDatabase.getInstance(getContext()).mediaItemExistsById(media.getVideoId())) {
					MediaDatabase.getInstance(getContext()).addMedia(media);
				}
			} else if (currentMedia.getVideoPath() != null) {
				if (!MediaDatabase.getInstance(getContext()).mediaItemExists(media.getVideoPath())) {
					MediaDatabase.getInstance(getContext()).addMedia(media);
				}
			}
			// Lookup prefers the row found by id and falls back to the path row; each lookup runs
			// twice, once to test and once to fetch.
			Media dbMedia = null;
			if (MediaDatabase.getInstance(getContext()).getMediaByVideoId(media.getVideoId()) != null) {
				dbMedia = MediaDatabase.getInstance(getContext()).getMediaByVideoId(media.getVideoId());
			} else if (MediaDatabase.getInstance(getContext()).getMedia(media.getVideoPath()) != null) {
				dbMedia = MediaDatabase.getInstance(getContext()).getMedia(media.getVideoPath());
			}
			// Seeks to the stored time unless the caller asked to start over; that time is rewound
			// 3 s by savePauseTime, or 0 after completion.
			if (dbMedia != null && !playFromBegin) {
				videoView.seekTo(dbMedia.getTime());
			}
			videoView.start();
		}
	}

	/**
	 * 锁定屏幕方向，并记录锁屏状态到本地
	 */
	private void lockScreen(boolean hidden) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		screenLocked = true;
		prefs.edit().putBoolean("BaseFragment_key_lock_screen", true).apply();
		// lock current orientation
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// On API 18 and later, SCREEN_ORIENTATION_LOCKED keeps the current orientation; older
			// versions request the orientation Utils derives from the activity.
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		} else {
			getActivity().setRequestedOrientation(Utils.getScreenOrientation(getActivity()));
		}
		// Device rotation cannot toggle full screen while locked; unlockScreen enables the
		// listener again.
		orientationListener.disable();
		mediaController.onScreenLockChange(true, hidden);
	}

	/**
	 * 进入横屏全屏
	 */
	private void enterLandscapeFullScreen() {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		enterFullScreen();
	}

	/**
	 * 退出横屏全屏
	 */
	private void exitLandscapeFullScreen() {
		// Portrait full screen is meant to be upright, so an upright sensor reading leaves it
		// unchanged.
		if(videoView.getVideoLayout() == 5) {
			return;
		}
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		exitFullScreen();
	}

	/**
	 * 保存视频播放位置
	 * @param pos 播放位置，单位毫秒
	 */
	private void savePlaybackPosition(long pos) {
		// Updates by video id when present, otherwise by path, matching the key startPlayback used
		// to create the row.
		if(currentMedia.getVideoId() != null) {
			MediaDatabase.getInstance(getContext()).updateMediaByVideoId(currentMedia.getVideoId(), MediaDatabase.mediaColumn.MEDIA_TIME, pos);
		} else {
			MediaDatabase.getInstance(getContext()).updateMedia(currentMedia.getVideoPath(), MediaDatabase.mediaColumn.MEDIA_TIME, pos);
		}
	}

	/**
	 * 初始化UI各个控件监听器
	 */
	private void attachListeners() {
		// Creates orientationListener, which restoreScreenLock may use right after via lockScreen.
		enableOrientationDetection();
		videoView.setOnInfoListener(onInfoListener);
		videoView.setOnErrorListener(onErrorListener);
		videoView.setOnCompletionListener(completionListener);
		// Focus is needed for the key listener to receive the back key.
		videoView.setFocusable(true);
		videoView.setFocusableInTouchMode(true);
		videoView.setOnKeyListener(keyListener);
	}

	/**
	 * 解锁屏幕方向，并记录锁屏状态到本地
	 */
	private void unlockScreen() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		screenLocked = false;
		prefs.edit().putBoolean("BaseFragment_key_lock_screen", false).apply();
		// Screen mode 1 restores landscape sensor orientation, 2 restores portrait sensor, and any
		// other value allows every sensor orientation.
		if(mediaController.getScreenMode() == 1) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else if(mediaController.getScreenMode() == 2) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		orientationListener.enable();
		mediaController.onScreenLockChange(false, true);
	}

	/**
	 * 进入全屏状态
	 */
	public void enterFullScreen() {
		KLog.d("BaseFragment", "enterFullScreen");
		Activity activity = getActivity();
		DisplayMetrics outMetrics = new DisplayMetrics();
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		holderLayout.setLayoutParams(layoutParams);
		// Layout 6 differs from 5, so exit paths treat this as landscape full screen and request
		// portrait before exiting.
		videoView.setVideoLayout(6);
		this.mediaController.onEnterFullScreen();
	}

	/**
	 * 退出全屏状态
	 */
	public void exitFullScreen() {
		KLog.d("BaseFragment", "exitFullScreen");
		DisplayMetrics outMetrics = new DisplayMetrics();
		Activity activity = getActivity();
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width=outMetrics.widthPixels;
		// Same 16:9 rule as exitPortraitFullScreen, applied at once without animation.
		layoutParams.height = (int) (layoutParams.width *0.5625f); // 高度按 16:9 计算
		holderLayout.setLayoutParams(layoutParams);
		videoView.setVideoLayout(4);
		mediaController.onExitFullScreen();
	}

	/**
	 * 返回控制器对象
	 * @return MediaController
	 */
	public MediaController getMediaController() {
		return mediaController;
	}

	/**
	 * 返回播放器视频倍速
	 * @return 播放倍速，播放控件不存在时为1
	 */
	public float getPlaybackSpeed() {
		// Returns 1 after onDestroyView or release() has nulled the view.
		if(videoView != null) {
			return videoView.getPlaybackSpeed();
		}
		return 1f;
	}

	/**
	 * 获取当前播放内容实体
	 * @return VideoEntity 当前播放内容实体
	 */
	public VideoEntity getVideoEntity() {
		return videoEntity;
	}

	/**
	 * 返回视频播放控件
	 * @return VideoView
	 */
	public VideoView getVideoView() {
		return videoView;
	}

	/**
	 * 锁屏按钮点击，切换锁屏状态
	 */
	public void handleLockClick() {
		if(screenLocked) {
			unlockScreen();
		} else {
			lockScreen(true);
		}
	}

	/**
	 * 暂停/播放按钮点击
	 */
	public void handlePauseOrResumeClick() {
		if(videoView == null) {
			return;
		}
		// Toggles on the player's current state, then refreshes the controller's button and shows
		// it.
		if (videoView.isPlaying()) {
			videoView.pause();
		} else {
			videoView.start();
		}
		mediaController.updatePausePlay();
		mediaController.show();
	}

	/**
	 * 屏幕方向发生变化时切换全屏状态
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape always enters full screen and portrait always exits, whichever full-screen
		// mode was active.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (videoView != null) {
				enterFullScreen();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (videoView != null) {
				exitFullScreen();
			}
		}
	}

	/**
	 * 初始化页面界面控件
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		KLog.i("BaseFragment", "on create view");
		// Without an activity the superclass view is returned and none of the fields are set up.
		if (getActivity() == null) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		super.onCreateView(inflater, container, savedInstanceState);
		// bind views and attach listeners
		View view = inflater.inflate(R.layout.hh_fragment_video, container, false);
		holderLayout = view.findViewById(R.id.hh_player_holder_layout); // 视频控件容器
		videoView = (VideoView) view.findViewById(R.id.hh_video_view); // 视频实际播放控件
		// Controller and view reference each other: the controller gets the view as its player and
		// the view gets the controller.
		mediaController = new MediaController(getActivity(), videoView, view.findViewById(R.id.hh_control_touch_view));
		mediaController.setMediaPlayer(videoView);
		videoView.setMediaController(mediaController);

		// Order matters: listeners first because restoreScreenLock needs orientationListener, then
		// the layout for the current orientation, then the lock.
		attachListeners();
		toggleFullScreen();
		restoreScreenLock(); // 恢复锁屏状态
		return view;
	}

	/**
	 * 视图销毁时释放播放器
	 */
	@Override
	public void onDestroyView() {
		KLog.i("BaseFragment", "on destroy view");
		if (videoView != null) {
			// The player is released before super.onDestroyView, and the field is nulled
			// afterwards so later null checks return early.
			videoView.release(true);
		}
		super.onDestroyView();
		videoView = null;
	}

	/**
	 * 页面暂停时保存进度并停止播放
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Records that a pause happened, so the next onResume restarts on-demand playback.
		wasPaused = true;
		if(videoEntity != null && !videoEntity.isLive()) {
			// 暂停播放点播内容，保存当前播放位置
			savePauseTime();
		}
		if (videoView != null) {
			wasPlaying = videoView.isPlaying();
			// Stopping drops the stream, so onResume reopens it through startPlayback, which seeks
			// to the position saved just above.
			videoView.stopPlayback();
		}
		if (orientationListener != null) {
			// Stays disabled until onResume decides whether to re-enable it.
			orientationListener.disable();
		}
	}

	/**
	 * 请求进入全屏：支持竖屏全屏且当前为竖屏时进入竖屏全屏，否则进入横屏全屏
	 */
	public void onRequestEnterFullScreen() {
		if(videoView == null) {
			return;
		}
		// Portrait full screen requires the view's support and a current portrait screen;
		// otherwise landscape is requested and full screen entered.
		if (videoView.hasPortraitFullScreenMode() && DisplayUtil.isScreenPortrait(getContext())) {
			enterPortraitFullScreen(); // 竖屏全屏
		} else {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			enterFullScreen();
		}
	}

	/**
	 * 请求进入竖屏全屏
	 */
	public void onRequestEnterPortraitFullScreen() {
		if(videoView == null) {
			return;
		}
		// Asks for sensor portrait first so the portrait full screen is not left sideways.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		enterPortraitFullScreen();
	}

	/**
	 * 请求退出全屏
	 */
	public void onRequestExitFullScreen() {
		if(videoView == null) {
			return;
		}
		if(videoView.getVideoLayout() == 5) {
			exitPortraitFullScreen(); // 竖屏全屏
		} else {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			exitFullScreen();
		}
	}

	/**
	 * 页面恢复时重新开始播放
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(videoEntity != null) {
			// Live content is reloaded by the listener; on-demand content restarts here from its
			// saved position, only after a pause.
			if(videoEntity.isLive()) { // 播放直播
				if(playerListener != null) {
					playerListener.refresh(true);
				}
			} else { // 播放点播
				if(currentMedia != null && wasPaused) {
					if(playerListener != null) {
						playerListener.onResumeDemand();
					}
					startPlayback(currentMedia, false);
				}
			}
		}
		wasPaused = false;
		// The listener stays disabled while locked or while auto-rotation is off.
		if (orientationListener != null && !screenLocked && autoDetectRotate) {
			orientationListener.enable();
		}
	}

	/**
	 * 释放播放器并清空引用
	 */
	public void release() {
		if (videoView != null) {
			// Pauses before releasing, then clears every reference; later guarded public calls
			// return early and onInfo ignores events.
			videoView.pause();
			videoView.release(true);
		}
		mediaController = null;
		videoView = null;
		videoEntity = null;
		currentMedia = null;
	}

	/**
	 * 保存视频暂停时的播放位置
	 */
	public void savePauseTime()  {
		if(currentMedia == null) {
			return;
		}
		long currentPosition = videoView.getCurrentPosition();
		long duration = videoView.getDuration();
		// A zero or negative duration means nothing loaded, so no time is written.
		if(duration <= 0) { // 视频未成功加载时，不记录时间
			return;
		}
		long ALLOW_PLAYED_DURATION = 3000; // 保存时回退的时长（毫秒）
		// Example with duration 60000 ms: position 30000 saves 27000; position 2000 saves 0
		// because rewinding would go negative; position 58000 saves 0 because under 3 s remain, so
		// a nearly finished video restarts.
		if(duration - currentPosition < ALLOW_PLAYED_DURATION || currentPosition - ALLOW_PLAYED_DURATION < 0) {
			currentPosition = 0;
		} else {
			currentPosition = currentPosition - ALLOW_PLAYED_DURATION;
		}
        savePlaybackPosition(currentPosition);
	}

	/**
	 * 设置是否自动横竖屏切换
	 * @param autoDetectRotate
	 */
	public void setAutoDetectRotate(boolean autoDetectRotate) {
		// Read by the sensor callback on its next event and by onResume, so no re-enable call is
		// needed.
		this.autoDetectRotate = autoDetectRotate;
	}

	/**
	 * 设置视频播放速度
	 * @param speed 播放速度
	 */
	public void setPlaybackSpeed(float speed) {
		if(videoView != null) {
			videoView.setPlaybackSpeed(speed);
		}
	}

	/**
	 * 设置当前播放的内容实体
	 * @param videoEntity
	 */
	public void setVideoEntity(VideoEntity videoEntity) {
		this.videoEntity = videoEntity;
	}

	/**
	 * 设置播放事件监听器
	 * @param playerListener
	 */
	public void setVideoListener(PlayerListener playerListener) {
		this.playerListener = playerListener;
	}

	/**
	 * 开始播放点播视频
	 * @param fromStart 是否是直接跳转开始进行播放（忽略历史记录的播放进度）
	 */
	public void startDemand(String videoId, String url, boolean isLocal, boolean fromStart) {
		VideoEntity videoEntity = new VideoEntity();
		// Type 1 together with mediaController.setIsLive(false) sets this up as on-demand content.
		videoEntity.setVideoType(1);
		videoEntity.setUrl(url);
		videoEntity.setLocal(isLocal);
		videoEntity.setVerifyCode(null);
		videoEntity.setVideoId(videoId);

		// Must run before startPlayback, which reads videoEntity.isLive().
		setVideoEntity(videoEntity);
		mediaController.setIsLive(false);
		// Media is keyed by the given video id and url, the same values startPlayback and
		// savePlaybackPosition use for the database.
		currentMedia = new Media(this.videoEntity.getVideoId(), this.videoEntity.getUrl());
		startPlayback(currentMedia, fromStart);
	}

	/**
	 * 开始播放直播视频（未加密情况）
	 */
	public void startLive(String url) {
		VideoEntity videoEntity = new VideoEntity();
		// Type 0 together with setIsLive(true) sets this up as live content.
		videoEntity.setVideoType(0);
		videoEntity.setUrl(url);
		videoEntity.setLocal(false);
		videoEntity.setVerifyCode(null);
		// The url doubles as the video id, so a live Media always carries a non-null id when the
		// url is non-null.
		videoEntity.setVideoId(url);

		setVideoEntity(videoEntity);
		mediaController.setIsLive(true);
		currentMedia = new Media(this.videoEntity.getVideoId(), this.videoEntity.getUrl());
		// The true flag is irrelevant here because live playback starts without any seek.
		startPlayback(currentMedia, true); // 播放直播
	}

}
