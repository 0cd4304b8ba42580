/*
 * Runs a one-to-one live lesson room. Each safe-inset callback creates an RtcManager the first
 * time and loads lesson info over LessonRoomApi; onPermissionsGranted then joins the RTC room,
 * whose events arrive through the RtcRoomListener callbacks. All in-room traffic passes through
 * one MessageSender, which whiteboard and chat share. Incoming data messages are routed by type to
 * the whiteboard, the chat, the system-message handler or the H5 courseware WebView, and outgoing
 * bytes leave through sendRawDataMessage. The screen switches between an H5 courseware layer and a
 * whiteboard, with a paint mode, a shrinkable video column and an exercise fragment layered over
 * them. The flags tutorRoomShown, h5PaintMode and kttShowing record which of these is active,
 * while releaseResources and onDestroy detach listeners, release the RTC manager and destroy the
 * WebView.
 */
package com.syvatro.live.control.bo2o;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.calrivel.student.R;
import com.syvatro.live.MainApplication;
import com.syvatro.live.base.bus.AppEventBus;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.fragment.FragmentAttachListener;
import com.syvatro.live.common.widget.ClickListener;
import com.syvatro.live.control.bo2o.chat.BChatView;
import com.syvatro.live.control.bo2o.dialog.BO2OLiveEndHasHomeworkDialog;
import com.syvatro.live.control.bo2o.dialog.BO2OLiveEndNoHomeworkDialog;
import com.syvatro.live.control.bo2o.entity.LessonRoomEntity;
import com.syvatro.live.control.bo2o.entity.SceneEntity;
import com.syvatro.live.control.bo2o.h5.BO2OCourseH5WebView;
import com.syvatro.live.control.bo2o.message.DataMessageReceiver;
import com.syvatro.live.control.bo2o.message.H5MessageCodec;
import com.syvatro.live.control.bo2o.message.MessageSender;
import com.syvatro.live.control.bo2o.message.RawDataMessageSender;
import com.syvatro.live.control.bo2o.message.SystemMessageParser;
import com.syvatro.live.control.bo2o.ui.RTCVideoView;
import com.syvatro.live.control.bo2o.ui.RTCVideoView.VideoStatus;
import com.syvatro.live.control.bo2o.webrtc.RoomState;
import com.syvatro.live.control.bo2o.webrtc.RtcManager;
import com.syvatro.live.control.bo2o.webrtc.RtcRoomListener;
import com.syvatro.live.control.bo2o.webrtc.RtcSessionConfig;
import com.syvatro.live.control.bo2o.webrtc.SendResultCallback;
import com.syvatro.live.control.bo2o.webrtc.XRTCVideoRenderBox;
import com.syvatro.live.control.bo2o.whiteboard.ui.OnlineWhiteboardControlView;
import com.syvatro.live.control.bo2o.whiteboard.ui.OnlineWhiteboardView;
import com.syvatro.live.control.live.timu.ktt.ZbooLiveKttFragment;
import com.syvatro.live.core.event.EyeProtectionEvent;
import com.syvatro.live.core.event.LessonStatusEvent;
import com.syvatro.live.core.event.SessionChatEvent;
import com.syvatro.live.core.net.api.LessonRoomApi;
import com.syvatro.live.core.net.client.ApiClient;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.AppSettingsUtil;
import com.syvatro.live.util.KDialog;
import com.syvatro.live.util.KeyboardUtils;
import com.syvatro.live.util.Logger;
import com.syvatro.live.util.PermissionHelper;
import com.syvatro.live.util.PermissionUtil;
import com.syvatro.live.util.ToastUtil;
import com.syvatro.live.util.UrlParamUtil;
import com.syvatro.live.util.ViewAnimUtil;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

/**
 * Plays four roles at once: RTC room listener, receiver of decoded data messages, raw sender for
 * MessageSender, and observer of fragment attachment. bindViews points messageSender at this
 * activity for the second and third roles, and releaseResources unhooks them again.
 */
public class BO2OActivity extends BaseActivity implements RtcRoomListener, DataMessageReceiver, RawDataMessageSender,
        FragmentAttachListener {
    /**
     * Used both as the log tag and as the page name that getPageName returns.
     */
    public static final String TAG = "BO2OActivity";

    /**
     * Assigned near the end of onCreate and used by loadRoomInfo, loadLessonInfo,
     * requestRemainTime and requestLessonEnd, so it has to exist before requestSafeInsets leads to
     * onSafeInsetsChanged.
     */
    private LessonRoomApi lessonApi;

    /**
     * Read from the intent in readIntentExtras. lessonRoomId keys the room API calls, while
     * lessonId keys the status, lesson scene and exercise fragment requests.
     */
    String lessonRoomId;
    String curriculumId;
    String lessonId;
    /**
     * Falls back to -1 when the intent lacks the extra; bindLessonInfo puts it into the curriculum
     * title text.
     */
    private int lessonNum;

    View rootLayout;
    private View cutoutLeftHolder;
    private View cutoutRightHolder;
    private View topLayout;
    View topBackImage;
    private TextView teacherTitleText;
    private View curriculumDivider;
    private TextView curriculumText;
    private View lessonDivider;
    private TextView lessonTitleText;

    /**
     * Made visible only by the 16:9 branch of layoutVideoArea and hidden by the other two layouts.
     */
    private View emptyVideoHolder;
    private ProgressBar loadingProgress;
    private ProgressBar h5LoadingProgress;
    /**
     * One animation object serves both spinners; showLoading and showH5Loading each clear and
     * restart it on their own view.
     */
    private Animation progressAnim;

    View permissionTipsLayout;
    private View audioPermissionView;
    private View cameraPermissionView;
    private TextView permissionTipsText;

    private View bottomLayout;
    private TextView bottomTimeText;
    View kttLayout;
    View paintModeLayout;
    View addPictureLayout;
    View chatLayout;
    private TextView chatBadgeText;
    View fullscreenLayout;
    private ImageView ivVideoFullscreen;
    View eyeProtectionButton;
    View tipsLayout;
    private ImageView tipsImage;
    private TextView tipsText;

    private ConstraintLayout tutorRoomLayout;
    private FrameLayout sketchLayout;
    FrameLayout h5Layout;
    private View tutorVideoLayout;
    private RTCVideoView localVideoView;
    private RTCVideoView remoteVideoView;
    OnlineWhiteboardView whiteboardView;
    private BO2OCourseH5WebView h5WebView;
    TextView h5FinishText;
    View h5ClickView;
    BChatView chatView;
    private OnlineWhiteboardControlView whiteboardControlView;

    LessonRoomEntity lessonRoomEntity;
    /**
     * Scene list used by refreshWhiteboardScenes and by loadH5Scene, which looks up a scene's URL
     * by its index. Null entries are skipped in both places.
     */
    ArrayList<SceneEntity> scenes = new ArrayList<>();
    /**
     * Single channel shared by whiteboard and chat. This class sends type 3 for system messages
     * and type 5 for H5 relays; incoming messages reach onReceiveDataMessage because bindViews
     * makes this activity the data receiver.
     */
    private MessageSender messageSender = new MessageSender();
    private PermissionHelper permissionHelper;
    /**
     * Remembers whether the H5 spinner should be visible, so setTutorMode can hide it when
     * switching to the whiteboard and show it again when switching back.
     */
    private boolean h5LoadingVisible = false;
    boolean h5Ready = true;
    /**
     * Set by openAppSettings so that the next onResume re-checks permissions instead of just
     * showing the controls.
     */
    private boolean permissionCheckPending = false;
    /**
     * Counts chat messages that arrive while the chat panel is hidden; onChatClicked resets it to
     * zero.
     */
    private int unreadChatCount = 0;
    /**
     * Set by onChatClicked so that the next hideControls call takes the FullscreenRestoreRunnable
     * path, once.
     */
    private boolean restoreVideoOnClick = false;
    /**
     * Whiteboard scale applied while the video column is hidden. Only the 4:3 layout with the
     * video column visible recomputes it, capped at 1.5.
     */
    private float videoScale = 1.0F;
    /**
     * Records whether opening the whiteboard controls shrank the video, so
     * onWhiteboardControlViewHide expands it again only in that case.
     */
    private boolean restoreVideoOnHide = true;

    /**
     * Set by applyLayoutPadding. When this and navBarHeight are both zero, hideControls and
     * showControls leave the system UI visibility flags untouched.
     */
    private int statusBarHeight = 0;
    int navBarHeight = 0;

    /**
     * Lesson time from the latest type-4 system message, stored together with lessonTimeSyncMillis
     * as the moment it arrived.
     */
    int remainingLessonTime = 0;
    /**
     * Zero means either no sync has arrived yet or the remote user has unpublished.
     */
    long lessonTimeSyncMillis = 0L;
    boolean remoteSubscribed = false;
    /**
     * Counts consecutive connection losses since the last onRoomConnected. onConnectionLost
     * retries up to three times before it offers a dialog.
     */
    int reconnectCount = 0;
    private KDialog reconnectDialog = null;
    /**
     * Makes onLessonStarted request the lesson status only the first time it runs.
     */
    private boolean liveStarted = false;
    /**
     * True while the H5 courseware layer is active (tutor mode 0) and false while the whiteboard
     * is (mode 1). The initial true means the room starts in H5 mode.
     */
    boolean tutorRoomShown = true;
    /**
     * True while the student paints over the H5 page. onDrawToggleClick or applyH5Mode(0) enters
     * it; handleH5FinishClick or applyH5Mode(1) leaves it.
     */
    boolean h5PaintMode = false;
    /**
     * Last URL loaded into the WebView, so loadH5Scene does not reload a page that is already
     * showing.
     */
    private String loadedUrl = null;
    /**
     * Guards only refreshing scene-list loads in loadRoomInfo; releaseResources clears it.
     */
    boolean requestingLessonInfo;
    /**
     * Daemon timer that runs TimeSyncTask; onResume creates it and onPause cancels it.
     */
    private Timer refreshTimer;
    Handler handler;
    /**
     * handleH5FinishClick checks this and skips toggleVideoSize while a video resize animation is
     * in progress.
     */
    boolean videoAnimating = false;

    /**
     * Set when the live lesson ends while the exercise fragment is showing, so hideKttFragment can
     * show the end dialog afterwards using liveEndHasHomework.
     */
    private boolean pendingLiveEndDialog;
    private boolean liveEndHasHomework;

    private ZbooLiveKttFragment kttFragment;
    /**
     * A ZbooLiveKttFragment that attached without being kttFragment. onFragmentAttach records it
     * and onRestoreInstanceState handles it.
     */
    private Fragment pendingFragment;
    /**
     * Stops showKttFragment from adding the fragment twice, and makes onBackPressed route to the
     * fragment.
     */
    boolean kttShowing;

    private PermissionHelper.PermissionCallback permissionCallback = new ActivityPermissionCallback(this);

    private ClickListener clickListener = new RoomClickListener(this);

    private RtcSessionConfig rtcSessionConfig;
    /**
     * Null until initRtcManager runs from onSafeInsetsChanged, and set back to null by
     * releaseResources, which is why most callers check it first.
     */
    RtcManager rtcManager;

    /**
     * Pending runnable that hideControls posts on bottomLayout; showControls and releaseResources
     * remove it.
     */
    Runnable hideControlsRunnable;

    private OnlineWhiteboardView.StateChangeListener whiteboardStateListener = new WhiteboardStateListener(this);

    /**
     * Starts the room only when a room id is given; an empty id returns silently. The extra keys
     * must match the ones readIntentExtras reads. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, String inRoomId, String inCurriculumId, String inLessonId, int inLessonNum) {
        if (TextUtils.isEmpty(inRoomId)) {
            return;
        }

        Intent intent = new Intent(context, BO2OActivity.class);
        intent.putExtra("lessonRoomId", inRoomId);
        intent.putExtra("curriculum_id", inCurriculumId);
        intent.putExtra("lesson_id", inLessonId);
        intent.putExtra("lessonNum", inLessonNum);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Leaves H5 paint mode. The finish text is hidden in every case. Only in H5 mode with paint
     * mode on does it also restore the click overlay, toggle the video size back unless an
     * animation is running, send the page a fixed encoded command and reset the video column
     * background.
     */
    public void handleH5FinishClick() {
        h5FinishText.setVisibility(View.INVISIBLE);
        VdsAgent.onSetViewVisibility(h5FinishText, View.INVISIBLE);
        if (tutorRoomShown && h5PaintMode) {
            h5PaintMode = false;
            h5ClickView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(h5ClickView, View.VISIBLE);
            if (!videoAnimating) {
                toggleVideoSize();
            }
            // Same encoded constant that resetH5View sends, and that handleSystemMessage sends
            // when drawing is turned off. It goes to outerMsgHandler as it is, without passing
            // through escapeJsString.
            String message =
                    "eyJ0b3RhbCI6MSwiaW5kZXgiOjAsImNvbnRlbnQiOiJ7XCJ0eXBlXCI6XCJjbG9zZS1wYWludGluZ1wifSJ9";
            h5WebView.loadUrl(String.format("javascript:outerMsgHandler(\"%s\")", message));

            this.tutorVideoLayout.setBackgroundColor(Color.parseColor("#FFF5F7FF"));
        }
    }

    /**
     * A back press first closes an open panel inside the exercise fragment. The next press hides
     * the fragment with animation. Only when the fragment is not showing does it fall back to the
     * default handling.
     */
    @Override
    public void onBackPressed() {
        if (kttShowing) {
            if (kttFragment.hasOpenPanel()) {
                kttFragment.closePanel();
            } else {
                hideKttFragment(true);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags and the volume stream are set before super.onCreate and setContentView, so
        // the first layout is already full screen and the volume keys adjust the music stream.
        configureSystemBars(true, false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo2o_activity);

        Logger.info(TAG, "enter zb o2o room");

        // Without a logged-in user the activity finishes at once, and none of the views, listeners
        // or requests below are set up.
        if (!AccountManager.getInstance().hasUserLogined()) {
            Logger.record(TAG, "leave room, user not login");
            finish();
            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        onPreInit(savedInstanceState);
        getTintManager().b(getResources().getColor(R.color.live_top_bg_color));
        // The handler must exist before showControlsAutoHide, which posts a delayed hide to it.
        handler = new Handler();
        readIntentExtras();
        // Views must be bound before applyLayoutPadding and bindLessonInfo run, because both read
        // the fields that bindViews fills.
        bindViews();
        applyLayoutPadding();
        bindLessonInfo();
        showControlsAutoHide();
        // Assigned before requestSafeInsets because the resulting onSafeInsetsChanged calls
        // loadLessonInfo, which uses lessonApi.
        lessonApi = ApiClient.getInstance().getApis().getRoomApi();
        requestSafeInsets(true);
    }

    private void onPreInit(Bundle bundle) {
    }

    @Override
    protected void onDestroy() {
        Logger.info(TAG, "=============destroy activity=============");
        // releaseResources runs first, detaching listeners and the RTC manager. Only then is the
        // WebView stopped, cleared and destroyed, and its field nulled.
        releaseResources();
        if (h5WebView != null) {
            h5WebView.stop();
            h5WebView.clear();
            h5WebView.destroy();
            h5WebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The soft keyboard is dismissed before the activity leaves the foreground.
        KeyboardUtils.hideSoftInput(this);
        super.onPause();
        // Drawing is paused only while the whiteboard control panel is open.
        if (whiteboardControlView != null && whiteboardControlView.isShowing()) {
            whiteboardView.pauseDrawing();
        }
        // The timer is cancelled and nulled so that onResume creates a fresh one, since a
        // cancelled java.util.Timer cannot schedule new tasks.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void onResume() {
        // Cleared before super.onResume, so a fragment recorded during restore is not carried into
        // the resumed state.
        pendingFragment = null;
        super.onResume();
        // After a trip to the app settings, permissions are re-checked without showing a system
        // prompt. Otherwise the controls are shown with auto-hide, unless the chat or the
        // whiteboard controls are open.
        if (permissionCheckPending) {
            permissionCheckPending = false;
            requestPermissions(false);
        } else {
            boolean hasPanel = (chatView != null && chatView.isShowing()) || (whiteboardControlView != null &&
                    whiteboardControlView.isShowing());
            if (!hasPanel) {
                showControlsAutoHide();
            }
        }
        // The RTC session is resumed only if the room is already connected.
        if (rtcManager != null && rtcManager.getRoomState() == RoomState.CONNECTED) {
            rtcManager.resume();
        }
        // TimeSyncTask first runs one second after resume and then every 500 ms. The timer is a
        // daemon, so it does not keep the process alive.
        if (refreshTimer == null) {
            refreshTimer = new Timer(true);
            refreshTimer.schedule(new TimeSyncTask(this), 1000L, 500L);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The transaction is built and committed even when no fragment was recorded. Any exception
        // thrown here is printed and not rethrown.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hands the recorded fragment to the transaction's d, the same call hideKttFragment
            // uses to drop kttFragment.
            if (pendingFragment != null) {
                transaction.d(pendingFragment);
            }
            pendingFragment = null;
            transaction.a();
            getSupportFragmentManager().b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();
        // Only chat-room session messages reach the chat view. Other session types are ignored,
        // and so are events that arrive after releaseResources has nulled chatView.
        subscribeEvent(SessionChatEvent.class, event -> {
            if (event.getMessage().getSessionType() == SessionTypeEnum.ChatRoom) {
                if (chatView != null) {
                    chatView.addMessage(event.getMessage());
                }
            }
        });
    }

    /**
     * The message is escaped so it stays inside the double-quoted string argument of
     * outerMsgHandler in the javascript: URL.
     */
    private void forwardMessageToH5(String message) {
        Logger.record(TAG, "PC端 -> H5： " + message);
        h5WebView.loadUrl(String.format("javascript:outerMsgHandler(\"%s\")", escapeJsString(message)));
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        // Sixteen spare characters are reserved because escaping only ever makes the text longer.
        StringBuilder builder = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                default:
                    // '%' is escaped so the javascript: URL cannot read it as a percent-escape.
                    // U+2028 and U+2029 are escaped because they act as line terminators inside
                    // JavaScript string literals.
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        builder.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }
        return builder.toString();
    }

    /**
     * The literal text finish hides the H5 spinner and, when paint mode is on, sends the page the
     * same constant that onDrawToggleClick sends. Any other text is encoded with H5MessageCodec
     * and sent as data type 5, the type that onReceiveDataMessage decodes and forwards into the
     * page on the receiving side.
     */
    final void onH5Message(String message) {
        if (messageSender != null) {
            if (message.equals("finish")) {
                hideH5Loading();
                if (h5PaintMode) {
                    // Sent again after finish so that a page which has just reported finish is put
                    // back in the state onDrawToggleClick set up, while paint mode is still on.
                    h5WebView.loadUrl(String.format("javascript:outerMsgHandler(\"%s\")",
                            "eyJ0b3RhbCI6MSwiaW5kZXgiOjAsImNvbnRlbnQiOiJ7XCJ0eXBlXCI6XCJvcGVuLXBhaW50aW5nXCJ9In0="));
                }
            } else {
                String transfer = H5MessageCodec.encode(message);
                Logger.record(TAG, "H5课件 -> PC端：:" + transfer);
                // No result callback is passed, so a failed send is not reported here.
                messageSender.send(5, transfer.getBytes(), null);
            }
        }
    }

    @Override
    protected void onSafeInsetsChanged(int leftInset, int rightInset, int topInset, int bottomInset) {
        super.onSafeInsetsChanged(leftInset, rightInset, topInset, bottomInset);
        updateSafeInsets();
        layoutVideoArea();
        initRtcManager();
        loadLessonInfo(false);
    }

    @Override
    public void onSubscribed(String userId) {
        runOnUiThread(() -> {
            Logger.info(TAG, "on subscribed <---");
            remoteSubscribed = true;

            VideoStatus videoStatus = remoteVideoView.getVideoStatus();
            if (videoStatus != VideoStatus.VIDEO_STATUS_VIDEO) {
                remoteVideoView.setVideoStatus(VideoStatus.VIDEO_STATUS_CLOSE);
            }
        });
    }

    /**
     * Applies the room's draw permission and shows the current scene when scenes exist. The
     * liveStarted guard means lesson status is requested only on the first call.
     */
    private void onLessonStarted() {
        whiteboardView.setEnableUserDraw(lessonRoomEntity.isDrawEnabled());
        Logger.record(TAG, "onLessonStarted,draw:" + lessonRoomEntity.isDrawEnabled());
        if (scenes.size() > 0) {
            whiteboardView.showCurrentScene();
        }
        if (!liveStarted) {
            liveStarted = true;
            requestLessonStatus();
        }
    }

    @Override
    public void onUnpublished() {
        runOnUiThread(() -> {
            localVideoView.setVideoStatus(VideoStatus.VIDEO_STATUS_OFFLINE);
            if (chatView != null) {
                chatView.setConnected(false);
            }
        });
    }

    public void onStatisticsUpdate(String stat) {
    }

    @Override
    public void onPublished() {
        runOnUiThread(() -> {
            Logger.info(TAG, "on published --->");
            hideLoading();
            VideoStatus videoStatus = localVideoView.getVideoStatus();
            if (videoStatus != VideoStatus.VIDEO_STATUS_VIDEO) {
                localVideoView.setVideoStatus(VideoStatus.VIDEO_STATUS_CLOSE);
            }
            loadRoomInfo(true);
            onLessonStarted();
        });
    }

    @Override
    public void onRoomConnected() {
        runOnUiThread(() -> {
            reconnectCount = 0;
            hideLoading();
            loadRoomInfo(false);
        });
    }

    @Override
    public void onUserKickedOut(String userId) {
        runOnUiThread(() -> {
            hideLoading();
            closePanels();
            hideKttFragment(false);
            if (whiteboardView != null) {
                whiteboardView.setMessageSender(null);
                whiteboardView.clear();
            }
            KDialog.Builder builder = new KDialog.Builder(this);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.zboo_room_user_kicked_out);
            builder.setConfirmText(R.string.sure);
            builder.setListener(new KickedOutListener(this));
            final KDialog mDialog = builder.build();
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        });
    }

    @Override
    public void onRoomStateChange(RoomState roomState) {
        runOnUiThread(() -> {
            if ((roomState == RoomState.CONNECTING || roomState == RoomState.RECONNECTING)) {
                showLoading();
            } else if (roomState == RoomState.CONNECTED) {
                hideLoading();
            }
        });
    }

    @Override
    public void onError(int errorType, String errorMsg) {
        runOnUiThread(() -> {
            Logger.error(TAG, "receive error description: " + errorMsg);
            onConnectionLost();
        });
    }

    @Override
    public void onReceiveDataMessage(String userId, int type, byte[] data) {
        switch (type) {
            case 1:
                if (whiteboardView != null) {
                    whiteboardView.onReceiveDataMessage(userId, type, data);
                }
                break;
            case 2:
                if (chatView != null) {
                    chatView.onReceiveDataMessage(userId, type, data);
                    runOnUiThread(() -> {
                        if (!chatView.isShowing()) {
                            ++unreadChatCount;
                            chatBadgeText.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(chatBadgeText, View.VISIBLE);
                            // The badge caps its text at 99+; a count of 100 shows 99+, while 42
                            // shows 42.
                            chatBadgeText.setText(unreadChatCount > 99 ? 99 + "+" :
                                    String.valueOf(unreadChatCount));
                        }
                    });
                }
                break;
            case 3:
                // Bytes are decoded with the platform default charset, both here and for type 5.
                String content = new String(data);
                runOnUiThread(() -> handleSystemMessage(content));
                break;
            case 4:
                if (chatView != null) {
                    chatView.handleDataMessage(type, data);
                }
                break;
            case 5:
                // Decoded before the thread hop, so only the finished string is captured by the
                // runnable.
                String h5Message = H5MessageCodec.decode(new String(data));
                runOnUiThread(() -> forwardMessageToH5(h5Message));
                break;
            default:
                Logger.record(TAG, "receive unknown data message");
        }
    }

    @Override
    public XRTCVideoRenderBox onMediaStreamAdded(String userId, boolean hasAudio, boolean hasVideo) {
        Logger.debug(TAG, "on media stream add");
        if (userId.equals(getStudentId())) {
            VideoStatus videoStatus = hasVideo ? VideoStatus.VIDEO_STATUS_VIDEO :
                    VideoStatus.VIDEO_STATUS_CLOSE;
            localVideoView.setVideoStatus(videoStatus);
            return localVideoView.getVideoRenderBox();
        } else {
            VideoStatus videoStatus = hasVideo ? VideoStatus.VIDEO_STATUS_VIDEO :
                    VideoStatus.VIDEO_STATUS_CLOSE;
            remoteVideoView.setVideoStatus(videoStatus);
            return remoteVideoView.getVideoRenderBox();
        }
    }

    @Override
    public void onMediaStreamRemoved(String userId) {
        runOnUiThread(() -> {
            Logger.debug(TAG, "on media stream remove");
            if (userId.equals(getStudentId())) {
                RoomState rtcState = rtcManager.getRoomState();
                boolean isReconnect = rtcState == RoomState.IDLE || rtcState == RoomState.RECONNECTING;
                VideoStatus videoStatus = isReconnect ? VideoStatus.VIDEO_STATUS_DISCONNECT :
                        VideoStatus.VIDEO_STATUS_CLOSE;
                localVideoView.setVideoStatus(videoStatus);
            } else {
                remoteVideoView.setVideoStatus(VideoStatus.VIDEO_STATUS_CLOSE);
            }
        });
    }

    @Override
    public void onRemoteUserPublished(String remoteUserId) {
        runOnUiThread(() -> {
            Logger.debug(TAG, "on remote user published");
            loadRoomInfo(true);
            rtcManager.subscribe(remoteUserId);
        });
    }

    @Override
    public void onRemoteUserUnpublished(String remoteUserId) {
        runOnUiThread(() -> {
            Logger.debug(TAG, "on remote user unpublished");
            remoteSubscribed = false;
            lessonTimeSyncMillis = 0L;
            remoteVideoView.setVideoStatus(VideoStatus.VIDEO_STATUS_OFFLINE);
        });
    }

    @Override
    public void onRemoteMessageReceived(String remoteUserId, byte[] data) {
        runOnUiThread(() -> {
            if (messageSender != null) {
                messageSender.onRemoteMessage(remoteUserId, data);
            }
        });
    }

    @Override
    public void sendRawDataMessage(ByteBuffer buffer, SendResultCallback callback) {
        if (rtcManager != null) {
            rtcManager.sendRawData(buffer, callback);
            return;
        }
        if (callback != null) {
            callback.onResult(false, "rtc-manager is empty");
        }
    }

    @Override
    public void onFragmentAttach(Fragment fragment) {
        if (fragment instanceof ZbooLiveKttFragment) {
            if (fragment != kttFragment) {
                pendingFragment = fragment;
            }
        }
    }

    /**
     * On first use, creates the exercise fragment with lessonId and statusBarHeight and adds it to
     * the root layout; later calls show the existing instance again. With withAnim false the enter
     * animation resource is 0, so no animation plays.
     */
    public void showKttFragment(boolean withAnim) {
        if (kttShowing) {
            return;
        }
        kttShowing = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(withAnim ? R.anim.live_ktt_in : 0, 0);
        if (kttFragment == null) {
            kttFragment = ZbooLiveKttFragment.newInstance(lessonId, statusBarHeight);
            transaction.a(R.id.root_layout, kttFragment);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.root_layout, kttFragment, transaction);
        } else {
            transaction.e(kttFragment);
            VdsAgent.onFragmentShow(transaction, kttFragment, transaction);
        }
        transaction.b();
    }

    /**
     * Does nothing unless the fragment is showing. It closes any open panel, removes the fragment
     * with an optional exit animation and forgets it, so the next showKttFragment builds a new
     * instance. A live-end dialog that onLiveEnded deferred is shown straight afterwards.
     */
    public void hideKttFragment(boolean withAnim) {
        if (kttShowing && kttFragment != null) {
            kttShowing = false;
            kttFragment.closePanel();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(0, withAnim ? R.anim.live_ktt_out : 0);
            transaction.d(kttFragment);
            transaction.b();
            kttFragment = null;
            if (pendingLiveEndDialog) {
                pendingLiveEndDialog = false;
                showLiveEndDialog(liveEndHasHomework);
            }
        }
    }

    /**
     * Counterpart of the whiteboard branch of onDrawToggleClick. The video column is toggled back
     * only if opening the controls had shrunk it, and the room background is reset.
     */
    public void onWhiteboardControlViewHide() {
        if (restoreVideoOnHide) {
            toggleVideoSize();
        }
        if (tutorRoomLayout != null) {
            tutorRoomLayout.setBackgroundColor(Color.parseColor("#FFF7F7F8"));
        }
    }

    /**
     * For each of chat and the whiteboard controls, does nothing if the panel is null or already
     * hidden.
     */
    final void closePanels() {
        if (chatView != null && chatView.isShowing()) {
            chatView.hide();
        }
        if (whiteboardControlView != null && whiteboardControlView.isShowing()) {
            whiteboardControlView.hide();
        }
    }

    /**
     * Counts the loss and retries by reloading lesson info with refresh set; the toast appears on
     * the first loss only. From the fourth consecutive loss on, a dialog replaces any earlier one,
     * so dialogs never stack. For example, losses 1, 2 and 3 each reload, loss 4 shows the dialog,
     * and onRoomConnected resets the count to 0.
     */
    final void onConnectionLost() {
        hideLoading();
        closePanels();
        if (chatView != null) {
            chatView.setConnected(false);
        }
        reconnectCount++;
        if (reconnectCount <= 3) {
            Logger.record(TAG, "reconnect tutor room for the " + reconnectCount + "'st time");
            if (reconnectCount == 1) {
                ToastUtil.show(this, R.string.zboo_room_loss_connection, null, 0);
            }
            loadLessonInfo(true);
        } else {
            if (reconnectDialog != null) {
                reconnectDialog.dismiss();
                reconnectDialog = null;
            }
            KDialog.Builder builder = new KDialog.Builder(this);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.zboo_room_reconnect_room_fail);
            builder.setConfirmText(R.string.sure);
            builder.setCancelText(R.string.cancel);
            builder.setListener(new ReconnectFailListener(this));
            reconnectDialog = builder.build();
            reconnectDialog.setCanceledOnTouchOutside(false);
            reconnectDialog.show();
        }
    }

    /**
     * Uses the displayed tip text as the action key, so it works only for texts set from these
     * same string resources. A lesson info failure reloads lesson info, a scene list failure
     * reloads scenes, an invalid lesson number or a finished lesson closes the room, and any other
     * text does nothing.
     */
    final void handleTipsClick() {
        String tag = tipsText.getText().toString();
        if (tag.equals(getString(R.string.zboo_room_lesson_info_fail))) {
            showContentLayout();
            loadLessonInfo(false);
        } else if (tag.equals(getString(R.string.zboo_room_scene_list_fail))) {
            showContentLayout();
            loadRoomInfo(false);
        } else if (tag.equals(getString(R.string.zboo_room_lesson_number_invalid))) {
            Logger.record(TAG, "leave room, invalid room params");
            finish();
        } else if (tag.equals(getString(R.string.zboo_room_lesson_has_finished))) {
            Logger.record(TAG, "leave room, user enters a finished class");
            finish();
        }
    }

    /**
     * Enters full screen, hides the top bar and slides out the bottom bar. When system bar sizes
     * are known, a pending restoreVideoOnClick defers FullscreenRestoreRunnable by 400 ms, once;
     * otherwise the immersive flags hide the navigation and status bars at once. With no bar sizes
     * known, HideControlsRunnable is posted after 400 ms instead.
     */
    final void hideControls() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (statusBarHeight > 0 || navBarHeight > 0) {
            if (restoreVideoOnClick) {
                restoreVideoOnClick = false;
                hideControlsRunnable = new FullscreenRestoreRunnable(this);
                bottomLayout.postDelayed(hideControlsRunnable, 400L);
            } else {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        } else {
            hideControlsRunnable = new HideControlsRunnable(this);
            bottomLayout.postDelayed(hideControlsRunnable, 400L);
        }
        topLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(topLayout, View.GONE);
        ViewAnimUtil.animateOut(this, bottomLayout, R.anim.player_contro_out);
        getTintManager().b(0);
        getTintManager().a(0);
    }

    final void hideLoading() {
        loadingProgress.clearAnimation();
        loadingProgress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(loadingProgress, View.GONE);
    }

    /**
     * Finds all views, builds the whiteboard and the H5 WebView in code and adds them to their
     * containers, then wires the listeners and messageSender. The WebView is created with the
     * application context, not the activity.
     */
    private void bindViews() {
        rootLayout = findViewById(R.id.root_layout);
        cutoutLeftHolder = findViewById(R.id.cutout_left_holder);
        cutoutRightHolder = findViewById(R.id.cutout_right_holder);
        topLayout = findViewById(R.id.o2o_top_layout);
        topBackImage = findViewById(R.id.o2o_top_back_image);
        teacherTitleText = findViewById(R.id.o2o_top_title_teacher_textview);
        curriculumDivider = findViewById(R.id.o2o_top_title_curriculum_divider);
        curriculumText = findViewById(R.id.o2o_top_title_curriculum_textview);
        lessonDivider = findViewById(R.id.o2o_top_title_lesson_divider);
        lessonTitleText = findViewById(R.id.o2o_top_title_lesson_textview);
        loadingProgress = findViewById(R.id.o2o_progress_loading);
        h5LoadingProgress = findViewById(R.id.o2o_h5_progress_loading);
        progressAnim = AnimationUtils.loadAnimation(this, R.anim.player_progress_anim);
        permissionTipsLayout = findViewById(R.id.bo2o_permission_tips_layout);
        audioPermissionView = permissionTipsLayout.findViewById(R.id.bo2o_permission_audio);
        cameraPermissionView = permissionTipsLayout.findViewById(R.id.bo2o_permission_camera);
        permissionTipsText = permissionTipsLayout.findViewById(R.id.bo2o_permission_tips);
        bottomLayout = findViewById(R.id.o2o_bottom_layout);
        bottomTimeText = bottomLayout.findViewById(R.id.o2o_bottom_time_textview);
        kttLayout = bottomLayout.findViewById(R.id.o2o_bottom_ktt_layout);
        paintModeLayout = bottomLayout.findViewById(R.id.o2o_bottom_paint_mode_layout);
        addPictureLayout = bottomLayout.findViewById(R.id.o2o_bottom_add_picture_layout);
        chatLayout = bottomLayout.findViewById(R.id.o2o_bottom_chat_layout);
        chatBadgeText = bottomLayout.findViewById(R.id.o2o_bottom_chat_view_text);
        fullscreenLayout = bottomLayout.findViewById(R.id.o2o_bottom_fullscreen_layout);
        ivVideoFullscreen = bottomLayout.findViewById(R.id.o2o_bottom_fullscreen_btn);
        eyeProtectionButton = findViewById(R.id.o2o_bottom_eye_protection_layout);
        tipsLayout = findViewById(R.id.bo2o_tips_layout);
        tipsText = tipsLayout.findViewById(R.id.bo2o_tips_text);
        tipsImage = tipsLayout.findViewById(R.id.bo2o_tips_imageview);
        tutorRoomLayout = findViewById(R.id.o2o_tutor_room_layout);
        sketchLayout = tutorRoomLayout.findViewById(R.id.o2o_tutor_sketch_layout);
        h5Layout = tutorRoomLayout.findViewById(R.id.o2o_h5_layout);

        // Both views added in code share one MATCH_PARENT, centered params object.
        whiteboardView = new OnlineWhiteboardView(sketchLayout.getContext());
        h5WebView = new BO2OCourseH5WebView(getApplicationContext());
        sketchLayout.addView(whiteboardView);
        h5Layout.addView(h5WebView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        whiteboardView.setLayoutParams(params);
        // The whiteboard and chat share messageSender, and messageSender's receiver and raw sender
        // are this activity, which closes the loop.
        whiteboardView.setMessageSender(messageSender);
        whiteboardView.setStateChangeListener(whiteboardStateListener);
        whiteboardView.setLoadSceneListener(new LoadSceneListener(this));
        h5WebView.setLayoutParams(params);

        tutorVideoLayout = tutorRoomLayout.findViewById(R.id.o2o_tutor_video_layout);
        localVideoView = tutorVideoLayout.findViewById(R.id.o2o_local_video_layout);
        remoteVideoView = tutorVideoLayout.findViewById(R.id.o2o_remote_video_layout);
        emptyVideoHolder = tutorVideoLayout.findViewById(R.id.o2o_empty_video_layout_holder);
        chatView = findViewById(R.id.o2o_chat_single_view);
        chatView.setMessageSender(messageSender);
        whiteboardControlView = findViewById(R.id.o2o_whiteboard_control_view);
        whiteboardControlView.setWhiteboardView(whiteboardView);
        h5FinishText = findViewById(R.id.bo2o_h5write_finish);
        h5ClickView = findViewById(R.id.o2o_h5_cilck_view);

        // Every clickable view shares the one RoomClickListener.
        permissionTipsLayout.setOnClickListener(clickListener);
        topBackImage.setOnClickListener(clickListener);
        tipsLayout.setOnClickListener(clickListener);
        kttLayout.setOnClickListener(clickListener);
        eyeProtectionButton.setOnClickListener(clickListener);
        paintModeLayout.setOnClickListener(clickListener);
        addPictureLayout.setOnClickListener(clickListener);
        chatLayout.setOnClickListener(clickListener);

        fullscreenLayout.setOnClickListener(clickListener);
        rootLayout.setOnClickListener(clickListener);
        h5FinishText.setOnClickListener(clickListener);
        h5ClickView.setOnClickListener(clickListener);
        messageSender.setDataReceiver((DataMessageReceiver) this);
        messageSender.setRawSender((RawDataMessageSender) this);
        permissionHelper = new PermissionHelper(this, permissionCallback);
        // The button's selected state mirrors the application-wide eye protection flag that
        // toggleEyeProtection flips.
        if (MainApplication.getApplication().getIsopen()) {
            eyeProtectionButton.setSelected(true);
        } else {
            eyeProtectionButton.setSelected(false);
        }
        setH5Callback();
    }

    private void setH5Callback() {
        if(h5WebView != null) {
            h5WebView.setReceiveCallBack(new H5ReceiveCallback(this));
        }
    }

    /**
     * Returns at once after the first call. Both video views start in the waiting state until
     * stream callbacks change them.
     */
    private void initRtcManager() {
        if (rtcManager != null) {
            return;
        }
        localVideoView.setVideoStatus(VideoStatus.VIDEO_STATUS_WAIT);
        remoteVideoView.setVideoStatus(VideoStatus.VIDEO_STATUS_WAIT);
        rtcSessionConfig = new RtcSessionConfig();
        rtcManager = new RtcManager();
        rtcManager.setListener(this);
    }

    /**
     * Both cutout holders are hidden when there is no horizontal inset, or when b_2.f(this) is at
     * least twice b_2.e(this) plus the combined insets. Otherwise each side gets a holder as wide
     * as its own inset, or none if that inset is zero. For example, with insets of 80 and 0 and
     * b_2.e at 1080, both holders stay hidden unless b_2.f is below 2240; in that case only the
     * left holder shows, 80 wide.
     */
    private void updateSafeInsets() {
        int safeInsets = getSafeInsetLeft() + getSafeInsetRight();
        boolean shouldHide = safeInsets <= 0;
        if (!shouldHide) {
            shouldHide = b.a.a.a.b_2.f(this) >= b.a.a.a.b_2.e(this) * 2 + safeInsets;
        }
        if (shouldHide) {
            cutoutLeftHolder.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cutoutLeftHolder, View.GONE);
            cutoutRightHolder.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cutoutRightHolder, View.GONE);
        } else {
            int insetLeft = getSafeInsetLeft();
            if (insetLeft > 0) {
                cutoutLeftHolder.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(cutoutLeftHolder, View.VISIBLE);
                cutoutLeftHolder.getLayoutParams().width = insetLeft;
            } else {
                cutoutLeftHolder.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cutoutLeftHolder, View.GONE);
            }
            int insetRight = getSafeInsetRight();
            if (insetRight > 0) {
                cutoutRightHolder.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(cutoutRightHolder, View.VISIBLE);
                cutoutRightHolder.getLayoutParams().width = insetRight;
            } else {
                cutoutRightHolder.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(cutoutRightHolder, View.GONE);
            }
        }
    }

    /**
     * Adds every non-null scene and then notifies the whiteboard once. lessonRoomEntity must
     * already be set, because it supplies the PDF image flag.
     */
    final void refreshWhiteboardScenes() {
        Logger.info(TAG, "add or update " + scenes.size() + " scenes to whiteboard");
        whiteboardView.setEnableUsePdfImageList(lessonRoomEntity.isPdfImageEnabled());
        for (SceneEntity scene : scenes) {
            if (scene != null) {
                whiteboardView.addScene(scene.id, scene.title, scene.url, scene.index, scene.type);
            }
        }
        whiteboardView.notifyScenesUpdated();
    }

    /**
     * True only when room data is loaded and the RTC room is in the CONNECTED state.
     */
    final boolean isRtcConnected() {
        return lessonRoomEntity != null && rtcManager != null && rtcManager.getRoomState() == RoomState.CONNECTED;
    }

    /**
     * First stops pending handler work and dialogs, then detaches listeners and message senders
     * from the whiteboard, the control view and chat, releases the RTC manager, and finally drops
     * the listener fields. Afterwards whiteboardView, chatView and rtcManager are null, so later
     * callbacks find them absent.
     */
    private void releaseResources() {
        remoteSubscribed = false;
        requestingLessonInfo = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (permissionHelper != null) {
            permissionHelper.release();
        }
        if (reconnectDialog != null) {
            reconnectDialog.dismiss();
            reconnectDialog = null;
        }
        if (sketchLayout != null) {
            sketchLayout.removeAllViews();
        }
        if (whiteboardView != null) {
            whiteboardView.setLoadSceneListener(null);
            whiteboardView.setLoadScenePageListener(null);
            whiteboardView.setTouchStateChangeListener(null);
            whiteboardView.setMessageSender(null);
            whiteboardView = null;
        }
        if (whiteboardControlView != null) {
            whiteboardControlView.setWhiteboardView(null);
        }
        if (chatView != null) {
            chatView.setMessageSender(null);
            chatView = null;
        }
        // messageSender itself stays in place but no longer points back at this activity.
        messageSender.setDataReceiver((DataMessageReceiver) null);
        messageSender.setRawSender((RawDataMessageSender) null);
        if (rtcManager != null) {
            rtcManager.release();
            rtcManager = null;
        }
        if (bottomLayout != null && hideControlsRunnable != null) {
            bottomLayout.removeCallbacks(hideControlsRunnable);
            hideControlsRunnable = null;
        }
        if (permissionCallback != null) {
            permissionCallback = null;
        }
        if (clickListener != null) {
            clickListener = null;
        }
        if (whiteboardStateListener != null) {
            whiteboardStateListener = null;
        }
    }

    /**
     * Called once both permissions are present. It hides the tips, shows the controls and joins
     * the room, but joins only when lesson room data exists; otherwise it just logs.
     */
    final void onPermissionsGranted() {
        Logger.debug(TAG, "gather permission success");
        permissionTipsLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(permissionTipsLayout, View.GONE);
        showControlsAutoHide();
        if (lessonRoomEntity != null) {
            showContentLayout();
            connectRtcRoom();
        } else {
            Logger.record(TAG, "can not connect to tutor room, lesson room entity is empty");
        }
    }

    /**
     * Removes everything pending on handler (in this class only the delayed hideControls) and any
     * pending hide runnable on bottomLayout, then leaves full screen and shows both bars.
     */
    private void showControls() {
        handler.removeCallbacksAndMessages(null);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hideControlsRunnable != null) {
            bottomLayout.removeCallbacks(hideControlsRunnable);
            hideControlsRunnable = null;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (statusBarHeight > 0 || navBarHeight > 0) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        topLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(topLayout, View.VISIBLE);
        ViewAnimUtil.animateIn(this, bottomLayout, R.anim.player_control_in);
        getTintManager().b(getResources().getColor(R.color.live_top_bg_color));
        getTintManager().a(getResources().getColor(android.R.color.black));
    }

    /**
     * Queries the status for lessonId. As with every request in this class, the callback is also
     * registered through addRetrofitSubscriber next to the subscription.
     */
    private void requestLessonStatus() {
        d.a.j request = ApiClient.getInstance().getApis().getStatusApi().query(1, lessonId);
        LessonStatusCallback callback = new LessonStatusCallback(this);
        ApiClient.subscribe(request, callback);
        addRetrofitSubscriber(callback);
    }

    /**
     * Fills the top bar from lessonRoomEntity, or blanks it when none is loaded. The curriculum
     * text shows the lesson number taken from the intent. Each divider is shown only when its
     * matching name is non-empty.
     */
    final void bindLessonInfo() {
        if (lessonRoomEntity != null) {
            teacherTitleText.setText(lessonRoomEntity.getTeacher().name);
            curriculumText.setText("第" + lessonNum + "次课");
            int curriculumDividerVisibility =
                    TextUtils.isEmpty(lessonRoomEntity.getCurriculumName()) ? View.GONE : View.VISIBLE;
            curriculumDivider.setVisibility(curriculumDividerVisibility);
            VdsAgent.onSetViewVisibility(curriculumDivider, curriculumDividerVisibility);
            lessonTitleText.setText(lessonRoomEntity.getLessonName());
            int lessonDividerVisibility =
                    TextUtils.isEmpty(lessonRoomEntity.getLessonName()) ? View.GONE : View.VISIBLE;
            lessonDivider.setVisibility(lessonDividerVisibility);
            VdsAgent.onSetViewVisibility(lessonDivider, lessonDividerVisibility);
        } else {
            teacherTitleText.setText("");
            curriculumDivider.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(curriculumDivider, View.GONE);
            curriculumText.setText("");
            lessonDivider.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lessonDivider, View.GONE);
            lessonTitleText.setText("");
        }
    }

    /**
     * The shared progress animation is cleared and restarted on every call, so repeated calls
     * start it over instead of stacking.
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(loadingProgress, View.VISIBLE);
        loadingProgress.clearAnimation();
        loadingProgress.startAnimation(progressAnim);
    }

    /**
     * Swaps the tips panel for the room layout and hides the main spinner.
     */
    final void showContentLayout() {
        hideLoading();
        tipsLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tipsLayout, View.GONE);
        tutorRoomLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tutorRoomLayout, View.VISIBLE);
    }

    /**
     * Sizes the room from the root area minus padding and any visible cutout holders, taking the
     * longer side as the width. For example, 2340 by 1080 (ratio 2.17) gives the 2:1 layout: a
     * 1440-wide room, 720 by 540 videos and a room layout 2160 wide. 1920 by 1080 (ratio 1.778)
     * gives a 1440-wide room and 480 by 360 videos.
     */
    private void layoutVideoArea() {
        int width =
                b.a.a.a.b_2.f(this) - rootLayout.getPaddingLeft() - rootLayout.getPaddingRight();
        int height =
                b.a.a.a.b_2.e(this) - rootLayout.getPaddingTop() - rootLayout.getPaddingBottom();
        width = width - ((cutoutLeftHolder.getVisibility() == View.VISIBLE) ? getSafeInsetLeft() : 0) - ((cutoutRightHolder.getVisibility() == View.VISIBLE) ? getSafeInsetRight() : 0);
        int screenW = Math.max(width, height);
        int screenH = Math.min(width, height);

        Logger.debug(TAG, "screen size width: " + screenW + ", height: " + screenH + ", isPad: " + b.a.a.a.b_2.j(this));
        float screenWidthF = screenW;
        float screenHeightF = screenH;
        double ratio = screenWidthF * 1.0f / screenHeightF;
        LayoutType type = LayoutType.LAYOUT_TYPE_16_9;
        // The thresholds sit slightly below 2.0 and 16/9 (about 1.7778), so exact 2:1 and 16:9
        // screens still reach their own layouts.
        if (ratio >= 1.9989999999525025D) {
            type = LayoutType.LAYOUT_TYPE_2_1;
        } else if (ratio >= 1.7767777777302802D) {
            type = LayoutType.LAYOUT_TYPE_16_9;
        } else {
            type = LayoutType.LAYOUT_TYPE_4_3;
        }
        int videoSizeW, videoSizeH, roomSizeW;
        boolean localShown = tutorVideoLayout.getVisibility() == View.VISIBLE;
        switch (type) {
            case LAYOUT_TYPE_2_1:
                // The room is a 4:3 box of full height, each video takes half the height at 4:3,
                // and the overall width is clamped to twice the height.
                roomSizeW = (int) (screenHeightF * (4.0f / 3));
                videoSizeH = screenH / 2;
                videoSizeW = (int) (videoSizeH * (4.0f / 3));
                screenW = screenH * 2;
                emptyVideoHolder.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(emptyVideoHolder, View.GONE);
                break;
            case LAYOUT_TYPE_4_3:
                // With the video column visible, the height becomes half the width; without it,
                // three quarters of the width. For example, 1024 by 768 with video gives height
                // 512, a 682-wide room, 341 by 256 videos and videoScale min(1.5, 768/512) = 1.5.
                // Without video the room becomes 1024 by 768 and videoScale keeps its earlier
                // value.
                if (localShown) {
                    screenH = screenW / 2;
                } else {
                    screenH = (int) (screenWidthF * 0.75f);
                }
                float roomHeightF = screenH;
                roomSizeW = (int) (roomHeightF * (4.0f / 3));
                videoSizeH = screenH / 2;
                videoSizeW = (int) (videoSizeH * (4.0f / 3));
                emptyVideoHolder.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(emptyVideoHolder, View.GONE);
                if (localShown) {
                    float scale = screenHeightF * 1.0f / roomHeightF;
                    videoScale = Math.min(1.5f, scale);
                }
                break;
            default:
                // The room is 4:3 at full height, the leftover width goes to the videos at 4:3,
                // and the empty holder is shown beneath them.
                roomSizeW = (int) (screenHeightF * (4.0f / 3));
                videoSizeW = screenW - roomSizeW;
                videoSizeH = (int) (videoSizeW * 0.75f);
                emptyVideoHolder.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(emptyVideoHolder, View.VISIBLE);
                break;
        }

        setViewSize(tutorRoomLayout, screenW, screenH);
        setViewSize(sketchLayout, roomSizeW, screenH);
        // The H5 area is always 16:9 inside the room width; 1440 wide gives 810 high.
        setViewSize(h5Layout, roomSizeW, (int) (roomSizeW * 1.0 * 9 / 16));
        setViewSize(localVideoView, videoSizeW, videoSizeH);
        setViewSize(remoteVideoView, videoSizeW, videoSizeH);
        setViewSize(tutorVideoLayout, videoSizeW, screenH);
        // The canvas size is pushed to the whiteboard only while the video column is visible.
        if (localShown) {
            whiteboardView.setCanvasSize(roomSizeW, screenH);
        }
    }

    /**
     * Shows a not-initialized toast and returns false unless lesson data, the whiteboard and a
     * connected RTC room all exist.
     */
    private boolean isRoomReady() {
        if (lessonRoomEntity == null || whiteboardView == null || !isRtcConnected()) {
            ToastUtil.show(this, R.string.zboo_room_not_init, null, 0);
            return false;
        }
        return true;
    }

    /**
     * A missing room id logs and finishes the activity; lessonNum falls back to -1.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            lessonRoomId = intent.getStringExtra("lessonRoomId");
            curriculumId = intent.getStringExtra("curriculum_id");
            lessonId = intent.getStringExtra("lesson_id");
            lessonNum = intent.getIntExtra("lessonNum", -1);
        }
        if (lessonRoomId == null) {
            Logger.error(TAG, "please use function start(Context context, String roomId first");
            Logger.record(TAG, "leave room, invalid calling");
            finish();
        }
    }

    /**
     * With true, asks for microphone and camera under request code 2001 and leaves the result to
     * PermissionResultCallback. With false, only checks the current grants, then either proceeds
     * or shows the tips, passing the camera grant first and the audio grant second.
     */
    private void requestPermissions(boolean requestPermission) {
        if (requestPermission) {
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            permissionList.add(Manifest.permission.CAMERA);
            getPermissions(permissionList, 2001, new PermissionResultCallback(this));
        } else {
            boolean hasCameraPermission = PermissionUtil.isGranted(this, Manifest.permission.CAMERA);
            boolean hasAudioPermission = PermissionUtil.isGranted(this, Manifest.permission.RECORD_AUDIO);
            if (hasCameraPermission && hasAudioPermission) {
                onPermissionsGranted();
            } else {
                showPermissionTips(hasCameraPermission, hasAudioPermission);
            }
        }
    }

    /**
     * Requires lessonRoomEntity and rtcManager to be set. The ICE servers from the room data
     * replace the static list only when that list is non-empty; an empty list keeps whatever was
     * configured before. An already initialized manager rejoins with the room URL; otherwise it is
     * initialized, both render boxes are registered and it joins. Either way the spinner shows
     * until a state callback hides it.
     */
    private void connectRtcRoom() {
        // Chat is set up with the student id, the lesson name and the teacher id, and starts
        // neither banned nor whitelisted.
        chatView.init(getStudentId(), lessonRoomEntity.getLessonName(), lessonRoomEntity.getTeacher().id, 0);
        chatView.setIsBaned(false);
        chatView.setIsWhiteList(false);
        ArrayList<LessonRoomEntity.IceServer> iceServers = lessonRoomEntity.getIceServers();
        if (!iceServers.isEmpty()) {
            RtcManager.clearIceServers();
            for (LessonRoomEntity.IceServer server : iceServers) {
                RtcManager.addIceServer(server.url, server.username, server.password);
            }
        }

        if (rtcManager.isInitialized()) {
            showLoading();
            rtcManager.rejoinRoom(lessonRoomEntity.getRoomUrl(), getStudentId(),
                    String.valueOf(lessonRoomEntity.getUid()));
        } else {
            rtcManager.init(this, lessonRoomEntity.getRoomUrl(), rtcSessionConfig);
            rtcManager.addRenderBox(localVideoView.getVideoRenderBox());
            rtcManager.addRenderBox(remoteVideoView.getVideoRenderBox());
            showLoading();
            rtcManager.joinRoom(getStudentId(), String.valueOf(lessonRoomEntity.getUid()));
        }
    }

    /**
     * Shows the spinner and asks an existing manager to reconnect; without a manager it does
     * nothing.
     */
    final void restartRtc() {
        if (rtcManager != null) {
            showLoading();
            rtcManager.reconnect();
        }
    }

    /**
     * When no student is logged in, schedules a toast and finish on the main thread but still
     * returns an empty string, so callers always get a non-null id.
     */
    private String getStudentId() {
        String studentId = AccountManager.getInstance().getLoginStudentId();
        if (TextUtils.isEmpty(studentId)) {
            runOnUiThread(() -> {
                ToastUtil.show(this, R.string.zboo_room_student_has_logout, null, 0);
                Logger.record(TAG, "leave room, user has logout");
                finish();
            });
            studentId = "";
        }
        return studentId;
    }

    /**
     * Skips the request when there is no lesson data or the lesson id is not positive; otherwise
     * it sends lesson_id as a JSON body.
     */
    final void requestRemainTime() {
        if (lessonRoomEntity == null || lessonRoomEntity.getLessonId() <= 0) {
            Logger.record(TAG, "get remain lesson time fail, invalid lesson id");
            return;
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("lesson_id", lessonRoomEntity.getLessonId());
        d.a.j request = lessonApi.getRemainTime(obj);
        RemainTimeCallback callback = new RemainTimeCallback(this);
        ApiClient.subscribe(request, callback);
        addRetrofitSubscriber(callback);
    }

    /**
     * Fetches scenes by lessonId through the lesson API, whereas loadRoomInfo fetches the scene
     * list by lessonRoomId.
     */
    final void requestWhiteboardScenes() {
        d.a.j request = ApiClient.getInstance().getApis().getLessonApi().query(1, lessonId);
        WhiteboardScenesCallback callback = new WhiteboardScenesCallback(this);
        ApiClient.subscribe(request, callback);
        addRetrofitSubscriber(callback);
    }

    /**
     * When the room is ready, hides the controls and shows the exercise fragment with animation.
     */
    final void requestSceneLoad() {
        if (isRoomReady()) {
            hideControls();
            showKttFragment(true);
        }
    }

    /**
     * Flips the app-wide eye protection flag, stores it under eye_protection in the default shared
     * preferences and posts EyeProtectionEvent. Only turning it on shows a tip.
     */
    final void toggleEyeProtection() {
        showControlsAutoHide();
        if (eyeProtectionButton != null) {
            if (MainApplication.getApplication().getIsopen()) {
                eyeProtectionButton.setSelected(false);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(
                        "eye_protection", false).apply();
                MainApplication.getApplication().setIsopen(false);
                AppEventBus.getInstance().post(new EyeProtectionEvent());
            } else {
                ToastUtil.showTip(this, R.string.zboo_room_open_eye_protection, null, 0);
                eyeProtectionButton.setSelected(true);
                MainApplication.getApplication().setIsopen(true);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(
                        "eye_protection", true).apply();
                AppEventBus.getInstance().post(new EyeProtectionEvent());
            }
        }
    }

    /**
     * Sends the page the same constant that handleH5FinishClick sends. If toggleVideoSize had slid
     * h5Layout to the right, it shows both video renders again and snaps the layout back to 0
     * without animation; that branch needs rtcManager to be non-null.
     */
    public void resetH5View() {
        String message =
                "eyJ0b3RhbCI6MSwiaW5kZXgiOjAsImNvbnRlbnQiOiJ7XCJ0eXBlXCI6XCJjbG9zZS1wYWludGluZ1wifSJ9";
        h5WebView.loadUrl(String.format("javascript:outerMsgHandler(\"%s\")", message));

        if (h5Layout != null && h5Layout.getTranslationX() > 0.0F) {
            rtcManager.setRenderHidden(localVideoView.getVideoRenderBox(), false);
            rtcManager.setRenderHidden(remoteVideoView.getVideoRenderBox(), false);
            h5Layout.setTranslationX(0.0F);
        }
    }

    /**
     * Finishing leads to onDestroy and the teardown in releaseResources.
     */
    final void onBackClicked() {
        Logger.record(TAG, "leave room, user clicks the back button");
        finish();
    }

    /**
     * Acts only when the room is ready. It clears the unread badge and opens chat.
     * restoreVideoOnClick is set after this hideControls call, so it affects the next call.
     */
    final void onChatClicked() {
        if (isRoomReady()) {
            hideControls();
            unreadChatCount = 0;
            chatBadgeText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(chatBadgeText, View.GONE);
            restoreVideoOnClick = true;
            chatView.show();
        }
    }

    /**
     * A tap toggles the bars, but only while neither chat nor the whiteboard controls are open.
     */
    final void toggleBottomBar() {
        boolean hasInputView = (chatView != null && chatView.isShowing()) || (whiteboardControlView != null &&
                whiteboardControlView.isShowing());
        if (!hasInputView) {
            if (topLayout != null && topLayout.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showControlsAutoHide();
            }
        }
    }

    /**
     * Acts only when system bar sizes are known. It drops FLAG_FULLSCREEN and lets the window
     * extend past the screen limits before hiding the controls.
     */
    public void hideNavigationBar() {
        if (statusBarHeight > 0 || navBarHeight > 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            hideControls();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKeyDown(keyCode, event);
        }
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (chatView != null && chatView.isShowing()) {
                chatView.hide();
                return true;
            }
            if (whiteboardControlView != null && whiteboardControlView.isShowing()) {
                whiteboardControlView.hide();
                return true;
            }
            Logger.info(TAG, "back keycode pressed, system may close this activity");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes one of two paths by tutor mode. In H5 mode it needs the page ready and drawing
     * enabled; on first entry to paint mode it hides the click overlay, shrinks the video if
     * shown, shows the finish text and sends the page the fixed encoded command that onH5Message
     * also resends. In whiteboard mode it needs the room ready and drawing enabled, sends the same
     * command, opens the control panel and shrinks the video if it was shown.
     */
    final void onDrawToggleClick() {
        if (tutorRoomShown) {
            if (!h5WebView.isPageReady()) {
                ToastUtil.show(this, R.string.zboo_room_waiting_init, null, 0);
            } else {
                if (whiteboardView.isUserDrawEnabled()) {
                    hideControls();
                    if (!h5PaintMode) {
                        h5PaintMode = true;
                        h5ClickView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(h5ClickView, View.GONE);
                        if (tutorVideoLayout.getVisibility() == View.VISIBLE) {
                            toggleVideoSize();
                        }
                        h5FinishText.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(h5FinishText, View.VISIBLE);
                        String message =
                                "eyJ0b3RhbCI6MSwiaW5kZXgiOjAsImNvbnRlbnQiOiJ7XCJ0eXBlXCI6XCJvcGVuLXBhaW50aW5nXCJ9In0=";
                        h5WebView.loadUrl(String.format("javascript:outerMsgHandler(\"%s\")", message));
                        this.tutorVideoLayout.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    ToastUtil.show(this, R.string.zboo_room_draw_disable, null, 0);
                }
            }
        } else if (isRoomReady()) {
            if (whiteboardView.isUserDrawEnabled()) {
                hideControls();
                String message =
                        "eyJ0b3RhbCI6MSwiaW5kZXgiOjAsImNvbnRlbnQiOiJ7XCJ0eXBlXCI6XCJvcGVuLXBhaW50aW5nXCJ9In0=";
                h5WebView.loadUrl(String.format("javascript:outerMsgHandler(\"%s\")", message));

                // Read before the panel opens, so onWhiteboardControlViewHide knows whether to
                // expand the video again.
                restoreVideoOnHide = tutorVideoLayout.getVisibility() == View.VISIBLE;
                whiteboardControlView.show();
                if (restoreVideoOnHide) {
                    toggleVideoSize();
                } else if (h5PaintMode || whiteboardControlView.isShowing()) {
                    h5ClickView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(h5ClickView, View.GONE);
                }
                tutorRoomLayout.setBackgroundColor(Color.parseColor("#FFEFF1FF"));
            } else {
                ToastUtil.show(this, R.string.zboo_room_draw_disable, null, 0);
            }
        }
    }

    /**
     * Sends system message type 7 with an empty JSON object; this class's own handleSystemMessage
     * has no branch for type 7.
     */
    public void noticeExerciseFinished() {
        sendSystemMessage(7, "{}");
    }

    /**
     * Ending the lesson requires the room to be ready and drawing to be enabled; the spinner is
     * shown and RoomActionCallback handles the reply.
     */
    final void requestLessonEnd() {
        if (isRoomReady()) {
            if (!whiteboardView.isUserDrawEnabled()) {
                ToastUtil.show(this, R.string.zboo_room_draw_disable, null, 0);
                return;
            }
            hideControls();
            showLoading();
            d.a.j request = lessonApi.requestRoomAction(lessonRoomId);
            RoomActionCallback callback = new RoomActionCallback(this);
            ApiClient.subscribe(request, callback);
            addRetrofitSubscriber(callback);
        }
    }

    /**
     * Toggles the video column. When it is visible, both renders are hidden, the column disappears
     * and h5Layout slides right by marginStart over 200 ms. Otherwise the renders, the column and
     * the click overlay come back and h5Layout slides to 0. For example, with b_2.f at 2160 and
     * h5Layout 1440 wide, the slide is 360.
     */
    final void toggleVideoSize() {
        int tutorVideoWidth = h5Layout.getWidth();
        int marginStart = (b.a.a.a.b_2.f(this) - tutorVideoWidth) / 2;
        if (tutorVideoLayout == null || rtcManager == null) {
            return;
        } else {
            boolean startMini = tutorVideoLayout.getVisibility() == View.VISIBLE;
            if (startMini) {
                rtcManager.setRenderHidden(localVideoView.getVideoRenderBox(), true);
                rtcManager.setRenderHidden(remoteVideoView.getVideoRenderBox(), true);
                ivVideoFullscreen.setImageResource(R.drawable.o2o_icon_small);
                if (h5PaintMode || whiteboardControlView.isShowing()) {
                    h5ClickView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(h5ClickView, View.GONE);
                }
                tutorVideoLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tutorVideoLayout, View.GONE);
                h5Layout.animate().translationX(marginStart).setDuration(200L).setListener(new VideoShrinkListener(this)).start();
            } else {
                rtcManager.setRenderHidden(localVideoView.getVideoRenderBox(), false);
                rtcManager.setRenderHidden(remoteVideoView.getVideoRenderBox(), false);
                ivVideoFullscreen.setImageResource(R.drawable.o2o_icon_enlarge);
                h5ClickView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(h5ClickView, View.VISIBLE);
                tutorVideoLayout.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tutorVideoLayout, View.VISIBLE);
                h5Layout.animate().translationX(0.0F).setDuration(200L).setListener(new VideoExpandListener(this)).start();
            }
            // Sizes are recomputed for the new column visibility before the whiteboard scale is
            // applied.
            layoutVideoArea();
            // videoScale comes from the last layout that had the video column visible, because the
            // relayout just above runs with it hidden.
            whiteboardView.setScaleX(startMini ? videoScale : 1.0f);
            whiteboardView.setScaleY(startMini ? videoScale : 1.0f);
        }
    }

    /**
     * A new exercise assignment refreshes the fragment if it is already showing; otherwise it
     * clears the bars and panels and opens it.
     */
    private void showExerciseFragment() {
        if (kttShowing && kttFragment != null) {
            kttFragment.refresh();
        } else {
            hideControls();
            closePanels();
            showKttFragment(true);
        }

    }

    /**
     * The flag makes onResume re-check permissions once the user returns from the settings screen.
     */
    final void openAppSettings() {
        permissionCheckPending = true;
        AppSettingsUtil.openSettings(this);
    }

    /**
     * Each dialog gets its own listener that holds this activity.
     */
    private void showLiveEndDialog(boolean hasHomework) {
        if (hasHomework) {
            BO2OLiveEndHasHomeworkDialog.a(this, new HomeworkDialogListener(this));
        } else {
            BO2OLiveEndNoHomeworkDialog.a(this, new NoHomeworkDialogListener(this));
        }
    }

    /**
     * Formats seconds as mm:ss, showing negatives as overtime with a leading minus; 125 shows
     * 02:05 and -75 shows -01:15. Minutes are not capped, so 6000 shows 100:00.
     */
    private void updateCountdown(int value) {
        String timeFormat = "%02d:%02d";
        if (value < 0) {
            value = -value;
            timeFormat = "-" + timeFormat;
        }
        int second = value % 60;
        int minute = value / 60;
        String time = String.format(Locale.US, timeFormat, minute, second);
        bottomTimeText.setText(time);
    }

    /**
     * System messages go out as data type 3, the same type that onReceiveDataMessage passes to
     * handleSystemMessage; the send result is only logged.
     */
    private void sendSystemMessage(int type, String content) {
        String sysMessage = SystemMessageParser.build(type, content);
        messageSender.send(3, sysMessage.getBytes(),
                (success, result) -> Logger.record(TAG,
                        "send system msg " + success + ", type = " + type + ", content = " + content));
    }

    /**
     * A refresh is skipped while requestingLessonInfo is set, and it sets the flag itself; a
     * non-refresh load neither checks nor sets it. SceneListCallback receives the refresh flag.
     */
    private void loadRoomInfo(boolean refresh) {
        if (refresh) {
            if (requestingLessonInfo) {
                return;
            }
            requestingLessonInfo = true;
        }
        showLoading();
        d.a.j request = lessonApi.getSceneList(lessonRoomId);
        SceneListCallback callback = new SceneListCallback(this, refresh);
        ApiClient.subscribe(request, callback);
        addRetrofitSubscriber(callback);
    }

    /**
     * Every call starts a new request. The refresh flag, which is true after a connection loss, is
     * passed on to LessonInfoCallback.
     */
    private void loadLessonInfo(boolean refresh) {
        showLoading();
        d.a.j request = lessonApi.getLessonInfo(lessonRoomId);
        LessonInfoCallback callback = new LessonInfoCallback(this, refresh);
        ApiClient.subscribe(request, callback);
        addRetrofitSubscriber(callback);
    }

    /**
     * Because showControls clears the handler first, each call restarts the three-second auto-hide
     * rather than queuing another one.
     */
    final void showControlsAutoHide() {
        showControls();
        BO2OActivity activity = BO2OActivity.this;
        handler.postDelayed(activity::hideControls, 3000L);
    }

    /**
     * Dispatches parsed system messages by type; unparseable messages and any type other than 1,
     * 2, 3, 4, 6 and 8 are dropped. Type 1 with status 3 updates the countdown from the remaining
     * seconds. Type 2 sets the draw permission and, when drawing is turned off, ends any
     * whiteboard or H5 painting with a toast. Type 4 stores the lesson time with its arrival time,
     * type 6 opens the exercise, and type 8 shows a key tag tip.
     */
    private void handleSystemMessage(String message) {
        SystemMessageParser parser = SystemMessageParser.parse(message);
        if (parser == null) {
            return;
        }
        int type = parser.getType();
        if (type == 1) {
            Logger.record(TAG, "receive system message, lesson status change msg: " + message);
            int status = parser.getStatus();
            if (status == 3) {
                updateCountdown(parser.getRemainSeconds());
            }
        } else if (type == 2) {
            Logger.record(TAG, "receive system message, enable draw msg: " + message);
            if (whiteboardView != null) {
                boolean enable = parser.isDrawEnabled();
                whiteboardView.setEnableUserDraw(enable);
                if (!enable) {
                    // This constant is sent before the checks below, so the page receives it even
                    // when nothing local is painting; in H5 paint mode handleH5FinishClick sends
                    // it a second time.
                    String paintMode =
                            "eyJ0b3RhbCI6MSwiaW5kZXgiOjAsImNvbnRlbnQiOiJ7XCJ0eXBlXCI6XCJjbG9zZS1wYWludGluZ1wifSJ9";
                    h5WebView.loadUrl(String.format("javascript:outerMsgHandler(\"%s\")", paintMode));
                    if (whiteboardControlView != null && whiteboardControlView.isShowing()) {
                        whiteboardControlView.hide();
                        ToastUtil.show(whiteboardControlView.getContext(),
                                R.string.zboo_room_draw_disable_now, null, 0);
                    }
                    if (h5PaintMode) {
                        handleH5FinishClick();
                        ToastUtil.show(whiteboardControlView.getContext(),
                                R.string.zboo_room_draw_disable_now, null, 0);
                    }
                }
            }
        } else if (type == 3) {
            Logger.debug(TAG, "lock tutor room command");
        } else if (type == 4) {
            Logger.record(TAG, "receive system message, sync lesson time msg: " + message);
            // The arrival time is stored alongside the received lesson time so the two can be
            // paired later.
            lessonTimeSyncMillis = System.currentTimeMillis();
            remainingLessonTime = parser.getLessonTime();
        } else if (type == 6) {
            Logger.record(TAG, "receive exercise assigned msg");
            showExerciseFragment();
        } else if (type == 8) {
            Logger.record(TAG, "receive key tags changed msg");
            showKeyTagToast(parser.isDisplay(), parser.getTag());
        }
    }

    /**
     * Works out the system bar sizes from four b_2 values and the tint manager. When b_2.c is
     * below b_2.e, only navBarHeight is set and it becomes the bottom bar's bottom margin.
     * Otherwise, when b_2.d is below b_2.f, only statusBarHeight is set and it is added to the
     * right padding of both bars. In any other case both stay zero. Both branches take the top
     * bar's top margin from the tint manager.
     */
    private void applyLayoutPadding() {
        int maxWidth = b.a.a.a.b_2.c(this);
        int minWidth = b.a.a.a.b_2.d(this);
        int maxHeight = b.a.a.a.b_2.e(this);
        int minHeight = b.a.a.a.b_2.f(this);
        int topMargin = 0;
        if (maxWidth < maxHeight) {
            // check navigation bar at the bottom
            navBarHeight = getTintManager().b().a();
            statusBarHeight = 0;
        } else if (minWidth < minHeight) {
            statusBarHeight = getTintManager().b().b();
            navBarHeight = 0;
        } else {
            statusBarHeight = 0;
            navBarHeight = 0;
        }
        if (maxWidth < maxHeight) {
            topMargin = getTintManager().b().c();
            ((FrameLayout.LayoutParams) topLayout.getLayoutParams()).setMargins(0, topMargin, 0, 0);
            ((FrameLayout.LayoutParams) bottomLayout.getLayoutParams()).setMargins(0, 0, 0, navBarHeight);
        } else {
            topMargin = getTintManager().b().c();
            ((FrameLayout.LayoutParams) topLayout.getLayoutParams()).setMargins(0, topMargin, 0, 0);
            int padding = getResources().getDimensionPixelSize(R.dimen.live_top_padding_right);
            int paddingBottom = getResources().getDimensionPixelSize(R.dimen.bo2o_bottom_padding_right);
            topLayout.setPadding(topLayout.getPaddingLeft(), topLayout.getPaddingTop(),
                    padding + statusBarHeight,
                    topLayout.getPaddingBottom());
            bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(),
                    paddingBottom + statusBarHeight, bottomLayout.getPaddingBottom());
        }
    }

    /**
     * The parameters are grant states, camera first, and a granted permission hides its item. If
     * audio is granted, the video-permission text is shown; if only the camera is granted, the
     * audio text; if neither is granted, the text for both.
     */
    final void showPermissionTips(boolean requestCamera, boolean requestAudio) {
        Logger.info(TAG, "gather permission fail, voc:" + requestAudio + ", cam:" + requestCamera);
        showControls();
        permissionTipsLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(permissionTipsLayout, View.VISIBLE);
        int audioVisibility = requestAudio ? View.GONE : View.VISIBLE;
        audioPermissionView.setVisibility(audioVisibility);
        VdsAgent.onSetViewVisibility(audioPermissionView, audioVisibility);
        int cameraVisibility = requestCamera ? View.GONE : View.VISIBLE;
        cameraPermissionView.setVisibility(cameraVisibility);
        VdsAgent.onSetViewVisibility(cameraPermissionView, cameraVisibility);
        String permissionTipText;
        if (requestAudio) {
            permissionTipText = getString(R.string.zboo_room_permission_video);
        } else {
            permissionTipText = requestCamera ? getString(R.string.zboo_room_permission_audio) :
                    getString(R.string.zboo_room_permission_both);
        }
        permissionTipsText.setText(permissionTipText);
    }

    /**
     * Same as showTips except for the refresh icon; handleTipsClick acts on the retry texts.
     */
    final void showRetryTips(String text) {
        hideLoading();
        tipsLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsLayout, View.VISIBLE);
        tutorRoomLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tutorRoomLayout, View.GONE);
        tipsText.setText(text);
        tipsImage.setImageResource(R.drawable.player_refresh);
    }

    final void showTips(String text) {
        hideLoading();
        tipsLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tipsLayout, View.VISIBLE);
        tutorRoomLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tutorRoomLayout, View.GONE);
        tipsText.setText(text);
        tipsImage.setImageResource(R.drawable.bo2o_room_chat_btn_pre);
    }

    /**
     * Shown only while the activity is resumed and display is true. Tags 1 to 3 fill the same
     * string resource with one of three fixed labels; any other tag shows nothing.
     */
    private void showKeyTagToast(boolean display, int tag) {
        if (display && isResume()) {
            switch (tag) {
                case 1:
                    ToastUtil.showTip(this, getString(R.string.zboo_room_keytag_heavypoint, "重点"), null, 0);
                    break;
                case 2:
                    ToastUtil.showTip(this, getString(R.string.zboo_room_keytag_heavypoint, "难点"), null, 0);
                    break;
                case 3:
                    ToastUtil.showTip(this, getString(R.string.zboo_room_keytag_heavypoint, "待复习点"), null, 0);
                    break;
                default:
            }
        }
    }

    /**
     * Mode 0 shows the H5 layer and mode 1 the whiteboard. h5Layout visibility is set on every
     * call, but applyH5Mode, the spinner, tutorRoomShown and sketchLayout change only on an actual
     * switch. The H5 spinner is hidden when leaving H5 and shown again on return if
     * h5LoadingVisible is still set.
     */
    private void setTutorMode(int mode) {
        switch (mode) {
            case 0:
                if (h5Layout != null) {
                    h5Layout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(h5Layout, View.VISIBLE);
                }
                if (!tutorRoomShown) {
                    applyH5Mode(0);
                    if (h5LoadingVisible) {
                        h5LoadingProgress.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(h5LoadingProgress, View.VISIBLE);
                    }
                    tutorRoomShown = true;
                    sketchLayout.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(sketchLayout, View.INVISIBLE);
                }
                break;
            case 1:
                if (h5Layout != null) {
                    h5Layout.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(h5Layout, View.INVISIBLE);
                }
                if (tutorRoomShown) {
                    applyH5Mode(1);
                    if (h5LoadingVisible) {
                        h5LoadingProgress.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(h5LoadingProgress, View.GONE);
                    }
                    tutorRoomShown = false;
                    sketchLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(sketchLayout, View.VISIBLE);
                }
                break;
            default:
        }
    }

    /**
     * Setting h5LoadingVisible lets setTutorMode bring the spinner back after a switch away and
     * back.
     */
    private void showH5Loading() {
        h5LoadingVisible = true;
        h5LoadingProgress.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(h5LoadingProgress, View.VISIBLE);
        h5LoadingProgress.clearAnimation();
        h5LoadingProgress.startAnimation(progressAnim);
    }

    /**
     * Finds the first scene whose index equals sno, appends from=student to its URL, and loads it
     * only if the result is non-empty and differs from loadedUrl, so revisiting the current scene
     * skips the reload. The H5 layer is shown in every case.
     */
    private void loadH5Scene(int sno) {
        String baseUrl = "";
        for (SceneEntity scene : scenes) {
            if (scene != null && scene.index == sno) {
                baseUrl = scene.url;
                break;
            }
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("from", "student");
        String url = UrlParamUtil.appendParams(baseUrl, paramsMap);
        if (!url.equals(loadedUrl) && !TextUtils.isEmpty(url)) {
            loadedUrl = url;
            showH5Loading();
            h5WebView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(h5WebView, View.VISIBLE);
            h5WebView.loadUrl(url);
            Log.d(TAG, "Loading URL:" + url);
        }
        setTutorMode(0);
    }

    /**
     * Switches to the whiteboard layer; sceneIndex is not used.
     */
    private void switchToWhiteboard(int sceneIndex) {
        setTutorMode(1);
    }

    private void hideH5Loading() {
        h5LoadingVisible = false;
        h5LoadingProgress.clearAnimation();
        h5LoadingProgress.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(h5LoadingProgress, View.GONE);
    }

    /**
     * Moves painting between the layers. Mode 0: if the whiteboard controls are open, they attach
     * to H5 and paint mode starts once. Mode 1: the finish text hides and, if paint mode was on,
     * it ends and the whiteboard controls open again.
     */
    private void applyH5Mode(int mode) {
        switch (mode) {
            case 0:
                if (whiteboardControlView.isShowing()) {
                    whiteboardControlView.attachToH5();
                    if (!h5PaintMode) {
                        h5PaintMode = true;
                        h5FinishText.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(h5FinishText, View.VISIBLE);
                        tutorVideoLayout.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                break;
            case 1:
                h5FinishText.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(h5FinishText, View.INVISIBLE);
                if (h5PaintMode) {
                    h5PaintMode = false;
                    tutorVideoLayout.setBackgroundColor(Color.parseColor("#FFF5F7FF"));
                    whiteboardControlView.show();
                }
                break;
            default:
        }
    }

    /**
     * Only writes the layout params; the new size takes effect on the next layout pass.
     */
    private void setViewSize(View view, int width, int height) {
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
    }

    /**
     * Posts LessonStatusEvent, then shows the end dialog at once or, while the exercise fragment
     * is up, defers it to hideKttFragment.
     */
    private void onLiveEnded(boolean hasHomework) {
        AppEventBus.getInstance().post(new LessonStatusEvent());
        liveEndHasHomework = hasHomework;
        if (kttShowing) {
            pendingLiveEndDialog = true;
        } else {
            pendingLiveEndDialog = false;
            showLiveEndDialog(liveEndHasHomework);
        }
    }

    /**
     * Aspect classes chosen in layoutVideoArea, where 16:9 is the starting default.
     */
    enum LayoutType {LAYOUT_TYPE_16_9, LAYOUT_TYPE_4_3, LAYOUT_TYPE_2_1}
}
