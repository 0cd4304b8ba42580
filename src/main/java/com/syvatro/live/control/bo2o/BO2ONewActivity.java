/*
 * Runs the student side of a live one-to-one lesson room. It loads the room description over HTTP,
 * checks camera and microphone permission, joins a real-time audio/video room through
 * XRTCManagerCore, and then routes typed data-channel messages between the whiteboard, the chat,
 * the courseware web view and the system-message handler. Incoming data arrives in
 * onReceiveDataMessage, which switches on the channel type; system messages are parsed into
 * DataMsgSystemEntity and handled on the UI thread by handleSystemMessage. Outgoing data built
 * here goes through dataMessageAdapter, which calls back into sendRawDataMessage. The flags
 * localPublished, remoteSubscribed and reconnectAttempts gate the eye-rest lock timer and the
 * reconnect dialog, and the required order is onCreate, then onCutOutSafeInsetsGot, then the room
 * load, the permission check, joinRtcRoom, onRoomConnected and publish.
 */
package com.syvatro.live.control.bo2o;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.welvitor.player.util.DisplayUtil;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.activity.BaseActivity;
import com.syvatro.live.common.activity.H5WebViewActivity;
import com.syvatro.live.common.activity.H5WebViewFragment;
import com.syvatro.live.common.activity.H5WebViewWithTitleFragment;
import com.syvatro.live.common.activity.WebLandscapeActivity;
import com.syvatro.live.common.fragment.FragmentAttachListener;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.api.o2o.O2oApi;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.bo2o.chat.ChatViewManage;
import com.syvatro.live.control.bo2o.danmu.DanmuEntity;
import com.syvatro.live.control.bo2o.danmu.DanmuManage;
import com.syvatro.live.control.bo2o.dataMsg.DataMsgH5CoursewareEntity;
import com.syvatro.live.control.bo2o.dataMsg.DataMsgSystemEntity;
import com.syvatro.live.control.bo2o.dataMsg.DataMsgTransport;
import com.syvatro.live.control.bo2o.dialog.AwardDialog;
import com.syvatro.live.control.bo2o.dialog.BO2OLiveEndHasHomeworkDialog;
import com.syvatro.live.control.bo2o.dialog.BO2OLiveEndNoHomeworkDialog;
import com.syvatro.live.control.bo2o.dialog.ReloadReportUrlDialog;
import com.syvatro.live.control.bo2o.dialog.TimeLockDialog;
import com.syvatro.live.control.bo2o.download.DownloadEntity;
import com.syvatro.live.control.bo2o.download.H5VideoDownloadHelper;
import com.syvatro.live.control.bo2o.download.MsgH5VideoContentEntity;
import com.syvatro.live.control.bo2o.entity.ActivityEntity;
import com.syvatro.live.control.bo2o.entity.AddPictureEntity;
import com.syvatro.live.control.bo2o.entity.LessonRoomEntity;
import com.syvatro.live.control.bo2o.entity.RemainLessonTimeEntity;
import com.syvatro.live.control.bo2o.entity.TimeLockEntity;
import com.syvatro.live.control.bo2o.fragment.ClassEvaluationFragment;
import com.syvatro.live.control.bo2o.h5.BO2OCourseH5WebView;
import com.syvatro.live.control.bo2o.h5.H5AudioView;
import com.syvatro.live.control.bo2o.h5.H5VideoView;
import com.syvatro.live.control.bo2o.ui.RTCVideoView;
import com.syvatro.live.control.bo2o.webrtc.XRTCManagerCore;
import com.syvatro.live.control.bo2o.webrtc.XRTCRoomManagerEventListener;
import com.syvatro.live.control.bo2o.webrtc.XRTCSendMessageCallback;
import com.syvatro.live.control.bo2o.webrtc.XRTCSetting;
import com.syvatro.live.control.bo2o.webrtc.XRTCVideoRenderBox;
import com.syvatro.live.control.bo2o.webrtc.XRoomState;
import com.syvatro.live.control.bo2o.whiteboard.sceneFramelayout.H5SceneFrameLayout;
import com.syvatro.live.control.bo2o.whiteboard.ui.scrollwhiteboard.OnlineWhiteboardControlView;
import com.syvatro.live.control.bo2o.whiteboard.ui.scrollwhiteboard.OnlineWhiteboardView;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.zboolive.ktt.InclassEntity;
import com.syvatro.live.params.EntryExamEntity;
import com.syvatro.live.params.LotteryParams;
import com.syvatro.live.params.LotteryStatusReturn;
import com.syvatro.live.params.ReportEntity;
import com.syvatro.live.params.auth.ReadyOrNotParam;
import com.syvatro.live.util.AnimationUtil;
import com.syvatro.live.util.Base64Util;
import com.syvatro.live.util.FileUtil;
import com.syvatro.live.util.JumpPermissionManagement;
import com.syvatro.live.util.KDialog;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.KeyBoardUtil;
import com.syvatro.live.util.KeyBoradJudge;
import com.syvatro.live.util.NetworkUtil;
import com.syvatro.live.util.StoragePathUtil;
import com.syvatro.live.util.XPermissionUtil;
import com.syvatro.live.util.XToast;
import com.syvatro.live.util.XiaoTrackingUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import pb.Canvas2;

/**
 * The activity is its own RTC room listener, the raw sender and the decoded receiver for
 * dataMessageAdapter, and the attach listener for H5 fragments. Every RTC callback except
 * onMediaStreamAdded hops to the UI thread before touching state.
 */
public class BO2ONewActivity extends BaseActivity implements XRTCRoomManagerEventListener, DataMsgTransport.KRawDataSenderInterface, DataMsgTransport.KDataReceiveInterface, FragmentAttachListener {

    public static final String TAG = "BO2ONewActivity";

    /**
     * Delay before the eye-rest lock dialog appears: 40 × 60 × 1000 = 2,400,000 ms. The timer is
     * armed only while the local stream is published and the remote one is subscribed.
     */
    public static final long TIME_LOCK = 40 * 60 * 1000L; // 40min

    private ChatViewManage chatViewManage;

    /**
     * Returns a scale factor against a 1900 × 1000 design size, taking whichever axis is tighter.
     * For 1920 × 1080 the ratio is about 1.78, which is below 1.9, so the result is 1920/1900 ≈
     * 1.01. For 2400 × 1080 the ratio is about 2.22, so the result is 1080/1000 = 1.08.
     */
    public static float getScale(Context context){
        float width=DisplayUtil.getDisplayWidth(context);
        float height=DisplayUtil.getDisplayHeight(context);
        if(1.9f>width/height){
            return width/1900f;
        }
        return height/1000f;
    }

    /**
     * Outer type, inner type and data for a class-tool command sent to the courseware page.
     * sendDrawToolCommand fills the three slots and Base64-encodes the result before handing it to
     * outerMsgHandler.
     */
    private String messageTemplate="{\"type\":\"%s\",\"content\":{\"type\":\"%s\",\"data\":\"%s\"}}";

    /**
     * Ids of H5 media whose download reported status 4. Duplicates are avoided by a contains check
     * before each add. The list suppresses the "downloading" toast for media already fetched and
     * gates the exit-fullscreen handling in system message 17.
     */
    private ArrayList<String> finishedMessageIds=new ArrayList<>();

    /**
     * Single channel for outgoing and incoming data messages. initViews registers this activity as
     * both its sender and its receiver. The whiteboard and chat views send through the same
     * instance, so unhooking it in releaseResources cuts them all off.
     */
    private DataMsgTransport.KDataMessageAdapter dataMessageAdapter = new DataMsgTransport.KDataMessageAdapter();

    /**
     * Maps a media id to the control type seen in its first start-download message; later messages
     * never overwrite it. Type 1 selects the video view, and any other value falls to the audio
     * view in the play, pause and seek branches.
     */
    private HashMap<String, Integer> videoTypeMap = new HashMap<>();

    /**
     * Delayed runnable that clears FLAG_LAYOUT_NO_LIMITS 400 ms after the bars hide. The runnable
     * compares itself with this field, so one replaced by a newer hide or nulled by
     * restoreSystemUi does nothing when it fires.
     */
    private Runnable pendingWindowFlagClear;
    /**
     * Set just before opening the system settings from the permission tip. The next onResume then
     * re-checks permissions silently instead of re-arming the bar auto-hide.
     */
    private boolean returnedFromSettings = false;
    private Handler handler;
    private Timer timeLockTimer;
    private TimerTask timeLockTask;
    private String lessonRoomId;
    private String lessonId;
    private XRTCSetting rtcSetting;
    private XRTCManagerCore rtcCore;
    private RTCVideoView localVideoView;
    private RTCVideoView remoteVideoView;
    private H5VideoView h5VideoView;
    private H5AudioView h5AudioView;
    private OnlineWhiteboardControlView whiteboardControlView;
    /**
     * Remaining lesson time in seconds, from the HTTP poll or system message 4. A negative value
     * is shown as overtime with a leading minus.
     */
    private int remainLessonTime = 0;
    /**
     * Lesson status from room info, updated by system message 1. Status 2 keeps the empty-board
     * hint hidden, and status 3 marks the lesson as ended.
     */
    private int lessonStatus;
    /**
     * Lesson type from room info. Types 1, 2 and 5 route the end of the lesson through the
     * evaluation prompt first.
     */
    private int lessonType;
    private O2oApi oApi;
    private LessonRoomEntity lessonRoomEntity;
    private KDialog reconnectDialog = null;
    private TimeLockDialog timeLockDialog;
    private AwardDialog awardDialog;
    /**
     * Only the first successful room load asks for permissions with a system prompt. Later loads,
     * which happen on reconnect, just read the current grant state.
     */
    private boolean firstEntry = true;
    /**
     * Set when the teacher's stream is subscribed and cleared when it is unpublished. It also
     * stops the HTTP remaining-time poll from overwriting the live countdown.
     */
    private boolean remoteSubscribed = false;
    private boolean localPublished = false;
    /**
     * Connection losses since the last successful room connection. The fourth consecutive loss
     * shows the manual reconnect dialog instead of reloading automatically.
     */
    private int reconnectAttempts = 0;
    private boolean liveEndHasHomework;
    /**
     * Wall-clock milliseconds of the last remaining-time sync from system message 4. Zero means no
     * live sync, which keeps the 500 ms countdown ticker from updating the label.
     */
    private long remainTimeSyncAt = 0L;
    /**
     * Time of the last accepted refresh tap, used to throttle refreshes to one per second.
     */
    private long lastRefreshTime = 0L;
    private int unreadCount = 0;
    /**
     * Navigation bar size measured in adjustForNavigationBar. Both values are zero when the bar
     * takes no space, and then the immersive system-UI flags are never touched.
     */
    private int navBarWidth = 0;
    private int navBarHeight = 0;

    private ReloadReportUrlDialog reloadReportDialog;
    /**
     * Guards the exercise and exam checks in onLessonStarted so they run once per activity
     * instance even though publishing can repeat after reconnects.
     */
    private boolean lessonStarted = false;
    private View rootLayout;
    private View topLayout;
    private TextView teacherNameView;
    private TextView lessonNameView;
    private TextView countdownView;
    private View lessonDivider;
    private View backButton;
    private TextView permissionTipsText;
    private View permissionTipsLayout;
    private View permissionAudioView;
    private View permissionCameraView;
    private View bottomLayout;
    private View textModeButton;
    private View kttButton;
    private View eyeProtectionButton;
    private View paintModeButton;
    private View addPictureButton;
    private View chatButton;
    private TextView unreadBadgeView;
    private View refreshButton;
    private View tipsLayout;
    private TextView tipsTextView;
    private ImageView tipsImageView;
    private View emptyContainer;
    private GifTipsView loadingView;
    private OnlineWhiteboardView whiteboardView;
    private FrameLayout whiteboardContainer;
    private FrameLayout videoContainer;
    private FrameLayout danmuContainer;
    private DanmuManage danmuManager;

    /**
     * The in-class exercise page. It is removed and nulled on hide, so each show builds a new
     * instance with a fresh URL.
     */
    private H5WebViewFragment kttFragment;
    /**
     * True from showKttFragment until hideKttFragment. It defers the lesson-end dialog and stops a
     * second add of the exercise page.
     */
    private boolean kttShowing;
    /**
     * 前台状态：onResume 时为 1，onPause 时为 0，随设备信息上报
     */
    private int resumeState;

    private ClassEvaluationFragment evaluationFragment;
    private H5WebViewFragment entryExamFragment;
    private H5WebViewWithTitleFragment reportFragment;
    /**
     * Set when the lesson ends while the exercise page is open. hideKttFragment consumes it and
     * runs checkLessonEnd once the page is gone.
     */
    private boolean pendingLessonEndCheck;

    /**
     * A new exam announcement reloads the open exam page in place, or adds the page with a
     * slide-in if none exists.
     */
    private void reloadEntryExam() {
        if (entryExamFragment != null) {
            entryExamFragment.loadData();
        } else {
            showEntryExamFragment(true);
        }
    }

    /**
     * Tells the room the test was submitted (system type 22) and shows the loading animation.
     * After a fixed 3000 ms delay it fetches the report URL, and loadReportUrl hides the animation
     * again on success or failure.
     */
    private void handleTestSubmit(RxEvents.TestSubmitEvent event) throws Exception {
        KLog.i(TAG, "我的测试提交成功");
        noticeExerciseFinished(22);
        showLoadingTips();
        backButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadReportUrl();
            }
        }, 3000);
    }

    /**
     * Forwards the test page's progress JSON as system type 20. Empty content is dropped, and
     * malformed JSON throws out of sendProcess.
     */
    private void handleTestProcess(RxEvents.TestProcessEvent event) throws Exception {
        if (!TextUtils.isEmpty(event.getContent())) {
            sendProcess(event.getContent(), 20);
        }
    }

    /**
     * The H5 page asked to close, so all three web overlays are removed with animation. Each hide
     * method returns early when its page is absent. Hiding the exercise page can also release a
     * deferred lesson-end dialog.
     */
    private void handleFinishPage(RxEvents.FinishPageEvent event) throws Exception {
        KLog.i(TAG, "h5关闭页面");
        hideEntryExamFragment(true);
        hideKttFragment(true);
        hideReportFragment(true);
    }

    private void handleH5MessageEvent(RxEvents.H5MessageEvent event) throws Exception {
        handleH5Message(event.getH5Content());
    }

    /**
     * Same as the test progress path, but for the in-class exercise, using system type 14.
     */
    private void handleInClassProcess(RxEvents.InclassProcessEvent event) throws Exception {
        if (!TextUtils.isEmpty(event.getContent())) {
            sendProcess(event.getContent(), 14);
        }
    }

    /**
     * Reports the in-class exercise submission to the room as system type 7 with an empty JSON
     * body.
     */
    private void handleInClassSubmitted(RxEvents.InClassSubmitEvent event) throws Exception {
        KLog.i(TAG, "课堂练习提交成功");
        noticeExerciseFinished(7);
    }

    /**
     * After the evaluation is submitted, the evaluation page is removed and the final dialog
     * follows. That dialog depends on liveEndHasHomework, recorded when the lesson-end status
     * arrived.
     */
    private void handleCommentSubmitted(RxEvents.KeciCommentSubmitEvent event) throws Exception {
        KLog.i(TAG, "课次评价提交成功");
        hideClassEvaluationFragment(true);
        showLessonEndDialog();
    }


    /**
     * Called for system message 6. If the exercise page is already visible it only reloads.
     * Otherwise it hides the bars, the chat and the drawing panel, then slides the page in.
     */
    private void onExerciseAssigned() {
        if (kttShowing && kttFragment != null) {
            kttFragment.loadData();
        } else {
            hideSystemUi();
            hideOverlays();
            showKttFragment(true);
        }
    }

    /**
     * Handles taps on the empty room area. The bars are toggled only when neither the chat popup
     * nor the drawing control panel is open. Visible bars hide at once; hidden bars reappear and
     * re-arm the 3-second auto-hide.
     */
    private void toggleDrawingPanel() {
        if (chatViewManage == null || chatViewManage.getChatView() == null || !chatViewManage.isShow()) {
            if (whiteboardControlView == null || !whiteboardControlView.isShowing()) {
                if (topLayout != null && topLayout.getVisibility() == View.VISIBLE) {
                    hideSystemUi();
                } else {
                    resetHideUiTimer();
                }
            }
        }
    }

    private void handleCoursewareMessage(String content) {
        sendCourseMessage(content);
    }

    /**
     * Only status 4 is remembered as finished, so later start-download messages for that id skip
     * the waiting toast. Every status, including 4, is relayed to the courseware as system type 17
     * with body {"msg_type":3,"msg":{"id":…,"status":…}}.
     */
    private void handleDownloadStatus(RxEvents.MessageDownloadStatusEvent event) throws Exception {
        if (event.getDownloadStatus() == 4) {
            if (!finishedMessageIds.contains(event.getId())) {
                finishedMessageIds.add(event.getId());
            }
        }
        Map<String, Object> content = new HashMap();
        content.put("id", event.getId());
        content.put("status", event.getDownloadStatus());
        Map<String, Object> content1 = new HashMap();
        content1.put("msg_type", 3);
        content1.put("msg", content);
        String str = new Gson().toJson(content1);
        sendSystemMessage(17, str);
    }

    /**
     * Injects the text into the current scene's courseware page by calling its global
     * outerMsgHandler through a javascript: URL. Nothing is sent when there is no scene layout or
     * course web view. whiteboardView must already exist.
     */
    private void sendCourseMessage(String str) {
        H5SceneFrameLayout currentSceneLayout = whiteboardView.getH5SceneFrameLayout();
        BO2OCourseH5WebView courseWebView = currentSceneLayout != null ? currentSceneLayout.getCourseWebView() : null;
        if (courseWebView != null) {
            courseWebView.loadUrl("javascript:outerMsgHandler(" + toJsStringLiteral(str) + ")");
        }
    }

    private static String toJsStringLiteral(String value) {
        return new Gson().toJson(value).replace("%", "\\u0025");
    }

    /**
     * Relays download progress the same way as status changes, but with msg_type 4 and a percent
     * field in place of status.
     */
    private void handleDownloadProgress(RxEvents.MessageDownloadProgressEvent event) throws Exception {
        Map<String, Object> content = new HashMap();
        content.put("id", event.getId());
        content.put("percent", event.getPercent());
        Map<String, Object> content1 = new HashMap();
        content1.put("msg_type", 4);
        content1.put("msg", content);
        String str = new Gson().toJson(content1);
        sendSystemMessage(17, str);
    }

    /**
     * Brings any full-screen H5 video or audio player back to the current scene's width and
     * height. Each view is handled only if it exists and a scene layout is present.
     */
    private void handleVideoScale(RxEvents.H5VideoScaleEvent event) throws Exception {
        if (h5VideoView != null && whiteboardView.getH5SceneFrameLayout() != null) {
            h5VideoView.exitFullScreen(whiteboardView.getH5SceneFrameLayout().getWidth(), whiteboardView.getH5SceneFrameLayout().getHeight());

        }
        if (h5AudioView != null && whiteboardView.getH5SceneFrameLayout() != null) {
            h5AudioView.exitFullScreen(whiteboardView.getH5SceneFrameLayout().getWidth(), whiteboardView.getH5SceneFrameLayout().getHeight());

        }
    }

    /**
     * Wraps the content in the system-message format and sends it on channel 3, the same channel
     * number onReceiveDataMessage treats as system messages. The callback only logs the outcome;
     * nothing is retried. The bytes use the platform default charset.
     */
    private void sendSystemMessage(int type, String content) {
        String message = DataMsgSystemEntity.buildSystemMessage(type, content);
        dataMessageAdapter.sendDataMessage(3, message.getBytes(), (success, info) -> KLog.w(TAG, "send system msg " + success + ", type = " + type + ", content = " + content));
    }

    private void handleH5Command(RxEvents.H5CommandEvent event) throws Exception {
        sendDrawToolCommand(event.getType(), event.getColor());
    }

    /**
     * Drives the courseware's own drawing tool. Type 0 sends pen mode and then the stroke colour
     * as two separate calls in that order; type 1 selects text and type 2 the eraser. Any other
     * type does nothing. Unlike sendCourseMessage, the payload here is Base64 text.
     */
    private void sendDrawToolCommand(int type, String color) {
        if (whiteboardView.getH5SceneFrameLayout() != null) {
            if (type == 0) {
                whiteboardView.getH5SceneFrameLayout().getCourseWebView().loadUrl(String.format("javascript:outerMsgHandler(\"%s\")", Base64Util.encode64(String.format(messageTemplate, "class-tool", "mode", "pen"))));
                whiteboardView.getH5SceneFrameLayout().getCourseWebView().loadUrl(String.format("javascript:outerMsgHandler(\"%s\")", Base64Util.encode64(String.format(messageTemplate, "class-tool", "strokeStyle", color))));
            } else if (type == 1) {
                whiteboardView.getH5SceneFrameLayout().getCourseWebView().loadUrl(String.format("javascript:outerMsgHandler(\"%s\")", Base64Util.encode64(String.format(messageTemplate, "class-tool", "mode", "text"))));
            } else if (type == 2) {
                whiteboardView.getH5SceneFrameLayout().getCourseWebView().loadUrl(String.format("javascript:outerMsgHandler(\"%s\")", Base64Util.encode64(String.format(messageTemplate, "class-tool", "mode", "eraser"))));

            }
        }
    }

    /**
     * Asks for every whiteboard scene with a protobuf package of type 5 on channel 7. The send
     * result is ignored. Replies on channel 7 are handed to whiteboardView in
     * onReceiveDataMessage.
     */
    private void requestAllScenes() {
        Canvas2.Package.Builder builder = Canvas2.Package.newBuilder();
        builder.setType(5);
        KLog.i(TAG, "获取全部场景请求：" + builder.build().toString());
        dataMessageAdapter.sendDataMessage(7, builder.build().toByteArray(), (success, info) -> {
        });
    }

    /**
     * Shows the empty-board hint only when there are zero scenes and the lesson status is not 2.
     * Any positive count, or status 2, hides it.
     */
    private void updateEmptyState(int count) {
        if (count == 0 && lessonStatus != 2) {
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 处理h5发送的消息
     */
    private void handleH5Message(String json) {
        // The literal string finish is never forwarded. When rootClickLocked is set, it pushes a
        // fixed pre-encoded payload to the course page. Every other string is wrapped as a
        // courseware message and sent on channel 5 without a callback.
        if (dataMessageAdapter != null) {
            if (json.equals("finish")) {
                if (rootClickLocked) {
                    whiteboardView.getH5SceneFrameLayout().getCourseWebView().loadUrl(String.format("javascript:outerMsgHandler(\"%s\")", "eyJ0b3RhbCI6MSwiaW5kZXgiOjAsImNvbnRlbnQiOiJ7XCJ0eXBlXCI6XCJvcGVuLXBhaW50aW5nXCJ9In0="));
                }
            } else {
                String message = DataMsgH5CoursewareEntity.buildH5CoursewareMessage(json);
                dataMessageAdapter.sendDataMessage(5, message.getBytes(), null);
            }
        }
    }

    private void handleMessageResend(RxEvents.MessageResendEvent event) throws Exception {
        if (chatViewManage != null && chatViewManage.getChatView() != null) {
            chatViewManage.getChatView().resendMessage(event.getChatMessageEntity());
        }
    }

    /**
     * Entry point. An empty room id starts nothing. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK, otherwise Android refuses startActivity.
     */
    public static void start(@NonNull Context context, @NonNull String lessonRoomId, String curriculumId, String lessonId) {
        if (TextUtils.isEmpty(lessonRoomId)) {
            return;
        }
        Intent intent = new Intent(context, BO2ONewActivity.class);
        intent.putExtra("lessonRoomId", lessonRoomId);
        intent.putExtra("curriculum_id", curriculumId);
        intent.putExtra("lesson_id", lessonId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags, tinting and volume stream are set before super.onCreate and setContentView
        // so the first frame is already full-screen and the volume keys control media volume.
        XiaoTrackingUtil.addActivityPageProperty(this, "livingroom_page");
        setTintEnable(true, false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo2o_new_activity);
        KLog.i(TAG, "onCreate,进入直播间");
        if (!AccountManager.getInstance().hasUserLogined()) {
            KLog.w(TAG, "onCreate，没有登录退出直播间");
            // finish only schedules the close, so the explicit return is what stops setup when no
            // user is logged in. The early return also leaves oApi null, which onDestroy checks
            // before cleaning up.
            finish();
            return;
        }

        // Created before initViews because initViews wires the chat view to dataMessageAdapter.
        chatViewManage = new ChatViewManage(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        restoreTakePictureState(savedInstanceState);
        getTintManager().setStatusBarTintColor(getResources().getColor(R.color.live_top_bg_color));
        // The handler must exist before resetHideUiTimer below posts the 3-second hide on it.
        handler = new Handler();
        readIntentExtras();

        initViews();

        adjustForNavigationBar();

        updateLessonInfo();

        resetHideUiTimer();

        // Nothing joins the room here. The RTC core and the room-info request start in
        // onCutOutSafeInsetsGot once the cut-out insets are known.
        oApi = KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oApi();
        setCutOutEnabled(true);

        oldStudentFlag = findViewById(R.id.old_student_flag);

        whiteboardContainer = (FrameLayout) findViewById(R.id.white_board_container);
        danmuContainer = (FrameLayout) findViewById(R.id.danmu_container);
        whiteboardView = new OnlineWhiteboardView(whiteboardContainer.getContext());
        whiteboardContainer.addView(whiteboardView);


        // whiteboardControlView was looked up in initViews, so it is non-null here. The whiteboard
        // view then sends its strokes through the shared adapter and starts in view-only mode.
        whiteboardControlView.setWhiteboardView(whiteboardView);
        whiteboardView.setMessageSender(dataMessageAdapter);
        whiteboardView.setIsDrawing(false);

        // Posted so it runs after layout, when the container width is known. The integer
        // expression is evaluated before conversion to float: a 1432 px container gives 1432 × 120
        // / 716 = 240, so the remote view is 240 × 180 and the local view 80 × 60.
        whiteboardContainer.post(new Runnable() {
            @Override
            public void run() {
                if (whiteboardContainer != null && remoteVideoView != null && localVideoView != null) {
                    float width = whiteboardContainer.getWidth() * 120 / 716;
                    setViewSize(remoteVideoView, (int) width, (int) (width * 3.0f / 4));
                    setViewSize(localVideoView, (int) (width / 3), (int) (width / 4));
                }
            }
        });
    }

    private void readIntentExtras() {
        // A missing room id finishes the activity, but onCreate still continues setting up views
        // after this returns.
        Intent intent = getIntent();
        if (intent != null) {
            lessonRoomId = intent.getStringExtra("lessonRoomId");
            lessonId = intent.getStringExtra("lesson_id");
            KLog.d(TAG, "lesson_id->" + lessonId + ",lesson_room_id->" + lessonRoomId);
        }
        if (lessonRoomId == null) {
            KLog.e(TAG, "lessonRoomId为空");
            finish();
        }
    }

    /**
     * 设置控件大小
     */
    private void setViewSize(@NonNull View view, int width, int height) {
        // Mutates the view's existing layout params, so the view must already have them, as views
        // from the inflated layout do.
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
    }

    @Override
    protected void onCutOutSafeInsetsGot(int left, int top, int right, int bottom) {
        // initRtcCore returns early when a core exists, so repeated inset callbacks do not create
        // a second core, though each one reloads room info. The load is a first load (false), so
        // failures show a tip instead of entering the reconnect loop.
        super.onCutOutSafeInsetsGot(left, top, right, bottom);
        initRtcCore();

        loadLessonRoomInfo(false);
    }

    @Override
    public void onFragmentAttach(Fragment fragment) {
        // Records the latest attached H5 fragment other than the exercise page.
        // onRestoreInstanceState removes it, and onResume clears it, so only fragments attached
        // between creation and resume are tracked.
        if (fragment instanceof H5WebViewFragment && fragment != kttFragment) {
            attachedFragment = fragment;
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.root_layout);
        topLayout = findViewById(R.id.o2o_top_layout);
        backButton = findViewById(R.id.o2o_top_back_image);
        teacherNameView = (TextView) findViewById(R.id.o2o_top_title_teacher_textview);
        lessonDivider = findViewById(R.id.o2o_top_title_lesson_divider);
        lessonNameView = (TextView) findViewById(R.id.o2o_top_title_lesson_textview);
        permissionTipsLayout = findViewById(R.id.bo2o_permission_tips_layout);
        permissionAudioView = permissionTipsLayout.findViewById(R.id.bo2o_permission_audio);
        permissionCameraView = permissionTipsLayout.findViewById(R.id.bo2o_permission_camera);
        permissionTipsText = (TextView) permissionTipsLayout.findViewById(R.id.bo2o_permission_tips);
        bottomLayout = findViewById(R.id.o2o_bottom_layout);
        textModeButton = findViewById(R.id.text_layout);
        countdownView = (TextView) bottomLayout.findViewById(R.id.o2o_bottom_time_textview);
        kttButton = bottomLayout.findViewById(R.id.o2o_bottom_ktt_layout);
        paintModeButton = bottomLayout.findViewById(R.id.o2o_bottom_paint_mode_layout);
        addPictureButton = bottomLayout.findViewById(R.id.o2o_bottom_add_picture_layout);
        chatButton = bottomLayout.findViewById(R.id.o2o_bottom_chat_layout);
        unreadBadgeView = (TextView) bottomLayout.findViewById(R.id.o2o_bottom_chat_view_text);
        eyeProtectionButton = findViewById(R.id.o2o_bottom_eye_protection_layout);
        refreshButton = findViewById(R.id.o2o_bottom_refresh_layout);
        tipsLayout = findViewById(R.id.bo2o_tips_layout);
        tipsTextView = (TextView) tipsLayout.findViewById(R.id.bo2o_tips_text);
        tipsImageView = (ImageView) tipsLayout.findViewById(R.id.bo2o_tips_imageview);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        localVideoView = (RTCVideoView) findViewById(R.id.o2o_local_video_layout);
        remoteVideoView = (RTCVideoView) findViewById(R.id.o2o_remote_video_layout);

        if (chatViewManage != null && chatViewManage.getChatView() != null) {
            // chatViewManage was created just before initViews, so the chat view can take the
            // shared adapter as its sender here.
            chatViewManage.getChatView().setMessageSender(dataMessageAdapter);
        }
        whiteboardControlView = (OnlineWhiteboardControlView) findViewById(R.id.o2o_whiteboard_control_view);
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        loadingView = (GifTipsView) findViewById(R.id.o2o_progress_loading);
        emptyContainer = findViewById(R.id.empty_container);

        permissionTipsLayout.setOnClickListener(singleClickListener);
        backButton.setOnClickListener(singleClickListener);
        tipsLayout.setOnClickListener(singleClickListener);
        kttButton.setOnClickListener(singleClickListener);
        eyeProtectionButton.setOnClickListener(singleClickListener);
        paintModeButton.setOnClickListener(singleClickListener);
        addPictureButton.setOnClickListener(singleClickListener);
        chatButton.setOnClickListener(singleClickListener);
        textModeButton.setOnClickListener(singleClickListener);
        rootLayout.setOnClickListener(singleClickListener);

        // From here on the adapter sends through sendRawDataMessage and delivers decoded messages
        // to onReceiveDataMessage.
        dataMessageAdapter.setMessageSender(this);
        dataMessageAdapter.setMessageReceiver(this);

        lessonNameView.setSelected(true);

        keyboardJudge = new KeyBoradJudge(this, keyboardStateListener);

        // The eye-protection button's selected state mirrors the application-wide flag that
        // toggleEyeProtection flips.
        if (MainApplication.getApplication().getIsopen()) {
            eyeProtectionButton.setSelected(true);
        } else {
            eyeProtectionButton.setSelected(false);
        }
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1秒内只接受一次刷新请求
                if ((System.currentTimeMillis() - lastRefreshTime > 1 * 1000)) {
                    // Taps less than 1000 ms after the last accepted one are ignored. With an
                    // accepted tap at 0 s, a tap at 0.8 s is dropped and one at 1.2 s is accepted.
                    // An accepted tap re-requests all scenes and, when a scene is open, sends
                    // system message 17 with msg_type 10 and resets the media views.
                    requestAllScenes();
                    if (whiteboardView.getH5SceneFrameLayout() != null) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("msg_type", 10);
                        String content = new Gson().toJson(params);
                        sendSystemMessage(17, content);
                        if (h5VideoView != null) {
                            h5VideoView.toogleSeek(true);
                        }
                        if (h5AudioView != null) {
                            h5AudioView.stopTimeLockTimer();
                            h5AudioView.toogleSeek(true);
                        }
                    }
                    lastRefreshTime = System.currentTimeMillis();
                }

            }
        });

    }

    /**
     * Removes the evaluation page with the exit animation only. commitAllowingStateLoss lets this
     * run even after state was saved. Clearing the field makes the next show build a new page.
     */
    public void hideClassEvaluationFragment(boolean animation) {
        if (evaluationFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int animResourceId = 0;
        if (animation) {
            animResourceId = R.anim.live_ktt_out;
        }
        transaction.setCustomAnimations(0, animResourceId);
        transaction.remove(evaluationFragment);
        transaction.commitAllowingStateLoss();
        evaluationFragment = null;
    }

    /**
     * Same removal pattern as the evaluation page, for the test report page.
     */
    public void hideReportFragment(boolean animation) {
        if (reportFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int animResourceId = 0;
        if (animation) {
            animResourceId = R.anim.live_ktt_out;
        }
        transaction.setCustomAnimations(0, animResourceId);
        transaction.remove(reportFragment);
        transaction.commitAllowingStateLoss();
        reportFragment = null;
    }

    /**
     * Creates the RTC core once and registers this activity for room events. Both video views
     * start in the waiting state until streams arrive.
     */
    private void initRtcCore() {
        if (rtcCore != null) {
            return;
        }
        localVideoView.updateVideoStateView(RTCVideoView.VideoStatus.VIDEO_STATUS_WAIT);
        remoteVideoView.updateVideoStateView(RTCVideoView.VideoStatus.VIDEO_STATUS_WAIT);
        rtcSetting = new XRTCSetting();
        rtcCore = new XRTCManagerCore();
        rtcCore.setRoomEventListener(this);
    }

    /**
     * Only acts when a navigation bar takes space. It switches to layout-no-limits before hiding
     * so the window can extend under the bar.
     */
    public void hideNavigationBar() {
        if (navBarWidth > 0 || navBarHeight > 0) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            hideSystemUi();
        }
    }

    private void adjustForNavigationBar() {
        // The usable display is compared with the real display. A shorter height means a bottom
        // navigation bar, and a narrower width means a side bar. For example, a real width of 2340
        // against a usable 2210 takes navBarWidth from the tint config and widens the right
        // padding of both bars by it.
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
        } else {
            navBarWidth = 0;
            navBarHeight = 0;
        }
        // With a bottom navigation bar, margins keep the top bar below the status bar and the
        // bottom bar above the navigation bar. Otherwise the top bar still clears the status bar,
        // and the right padding grows by navBarWidth, which is zero when there is no side bar.
        if (displayHeight < realDisplayHeight) {
            int statusBarHeight = getTintManager().getConfig().getStatusBarHeight();
            ((FrameLayout.LayoutParams) topLayout.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
            ((FrameLayout.LayoutParams) bottomLayout.getLayoutParams()).setMargins(0, 0, 0, navBarHeight);
        } else {
            int statusBarHeight = getTintManager().getConfig().getStatusBarHeight();
            ((FrameLayout.LayoutParams) topLayout.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);
            int rightWidth = getResources().getDimensionPixelSize(R.dimen.live_top_padding_right);
            int rightWidth2 = getResources().getDimensionPixelSize(R.dimen.bo2o_bottom_padding_right);
            topLayout.setPadding(topLayout.getPaddingLeft(), topLayout.getPaddingTop(), rightWidth + navBarWidth, topLayout.getPaddingBottom());
            bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(), rightWidth2 + navBarWidth, bottomLayout.getPaddingBottom());
        }
    }

    private void updateLessonInfo() {
        // The divider between teacher name and lesson name is shown only when the lesson name is
        // non-empty. Before room info loads, both labels are blanked.
        if (lessonRoomEntity != null) {
            teacherNameView.setText(lessonRoomEntity.getLecturer().name);
            lessonNameView.setText(lessonRoomEntity.getLessonName());
            lessonDivider.setVisibility(TextUtils.isEmpty(lessonRoomEntity.getLessonName()) ? View.GONE : View.VISIBLE);
        } else {
            teacherNameView.setText("");
            lessonDivider.setVisibility(View.GONE);
            lessonNameView.setText("");
        }
    }

    private void loadUploadPictureUrl() {
        // Camera preview is stopped before the landscape upload page opens. onResume restarts it
        // if the room is still connected. Network errors give no toast here; other failures show
        // the upload-URL error.
        hideSystemUi();
        addRetrofitSubscriber(KRetrofit.subscriber(oApi.getImageUploadUrl(lessonRoomId), new BaseSubscriber<AddPictureEntity>() {
            @Override
            public void onSuccess(AddPictureEntity entity) {
                KLog.d(TAG, "添加图片的url：" + entity.mUrl);
                if (rtcCore != null) {
                    rtcCore.stopPreviewCamera();
                }
                WebLandscapeActivity.start(BO2ONewActivity.this, entity.mUrl, true);
            }

            @Override
            public void onFailed(int errCode, String response, boolean isNetworkError) {
                if (!isNetworkError) {
                    XToast.show(BO2ONewActivity.this, R.string.zboo_room_upload_img_url_fail, null, 0);
                }
            }
        }));
    }

    private void showLoadingTips() {
        loadingView.showLoading(R.drawable.tips_timu_gif, "");
    }

    private void hideLoading() {
        loadingView.hide();

    }

    private void onTipsButtonClick() {
        // The text currently in the tip is its state. Each branch compares it with the same string
        // resource that showLoadError or showLessonFinishedError set. Load failure retries the
        // room load, scene failure just hides the tip, and invalid or finished lessons close the
        // room.
        String tipsText = tipsTextView.getText().toString();
        if (tipsText.equals(getString(R.string.zboo_room_lesson_info_fail))) {//获取课次失败状态
            hideTips();
            loadLessonRoomInfo(false);
        } else if (tipsText.equals(getString(R.string.zboo_room_scene_list_fail))) {//获取场景失败状态
            hideTips();
        } else if (tipsText.equals(getString(R.string.zboo_room_lesson_number_invalid))) {
            KLog.w(TAG, "leave room, invalid room params");
            finish();
        } else if (tipsText.equals(getString(R.string.zboo_room_lesson_has_finished))) {
            KLog.w(TAG, "leave room, user enters a finished class");
            finish();
        }
    }

    private void hideTips() {
        hideLoading();
        tipsLayout.setVisibility(View.GONE);
    }

    /**
     * Same tip layout as showLoadError but with a different icon. The finished-lesson text makes a
     * tap on it close the room.
     */
    private void showLessonFinishedError(String message) {
        hideLoading();
        tipsLayout.setVisibility(View.VISIBLE);
        tipsTextView.setText(message);
        tipsImageView.setImageResource(R.drawable.bo2o_room_chat_btn_pre);
    }

    /**
     * Shows a load error with the refresh icon. The text chosen by the caller decides what a tap
     * on the tip does in onTipsButtonClick.
     */
    private void showLoadError(String message) {
        hideLoading();
        tipsLayout.setVisibility(View.VISIBLE);
        tipsTextView.setText(message);
        tipsImageView.setImageResource(R.drawable.player_refresh);
    }

    private void resetHideUiTimer() {
        // restoreSystemUi empties the whole handler queue first, so only one hide is ever pending.
        // This also drops any pollRemainLessonTime retry posted on the same handler.
        restoreSystemUi();
        handler.postDelayed(() -> hideSystemUi(), 3000);
    }

    private void restoreSystemUi() {
        // Cancels every pending runnable on this handler, and below it cancels any delayed flag
        // clear, so a hide scheduled earlier cannot undo this show.
        handler.removeCallbacksAndMessages(null);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (pendingWindowFlagClear != null) {
            bottomLayout.removeCallbacks(pendingWindowFlagClear);
            pendingWindowFlagClear = null;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The navigation bar is made visible again only on devices where it takes space. The other
        // devices never had it hidden by flags.
        if (navBarWidth > 0 || navBarHeight > 0) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        topLayout.setVisibility(View.VISIBLE);
        AnimationUtil.in(this, bottomLayout, R.anim.player_control_in);
        getTintManager().setStatusBarTintColor(getResources().getColor(R.color.live_top_bg_color));
        getTintManager().setNavigationBarTintColor(getResources().getColor(android.R.color.black));
    }

    private void hideSystemUi() {
        // Three paths. With a navigation bar and a pending chat popup, the pending flag is
        // consumed and the layout flag is cleared after 400 ms. With a navigation bar otherwise,
        // immersive flags hide it. Without one, only the delayed 400 ms flag clear runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (navBarWidth > 0 || navBarHeight > 0) {
            if (chatPopupPending) {
                chatPopupPending = false;
                pendingWindowFlagClear = new Runnable() {
                    @Override
                    public void run() {
                        // A newer hide or a restoreSystemUi has replaced or nulled the field, so
                        // this stale runnable must not clear the flag.
                        if (pendingWindowFlagClear != this) return;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                        pendingWindowFlagClear = null;
                    }
                };
                bottomLayout.postDelayed(pendingWindowFlagClear, 400);
            } else {
                View decorView = getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
            }
        } else {
            pendingWindowFlagClear = new Runnable() {
                @Override
                public void run() {
                    if (pendingWindowFlagClear != this) return;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                    pendingWindowFlagClear = null;
                }
            };
            bottomLayout.postDelayed(pendingWindowFlagClear, 400);
        }
        topLayout.setVisibility(View.GONE);
        AnimationUtil.out(this, bottomLayout, R.anim.player_contro_out);
        getTintManager().setStatusBarTintColor(Color.TRANSPARENT);
        getTintManager().setNavigationBarTintColor(Color.TRANSPARENT);
    }

    private void enterDrawMode(int type) {
        // Used with 0 for paint mode and 1 for text mode. Bars, video thumbnails and danmu are
        // hidden so the control panel and whiteboard own the screen until switchHideDrawing undoes
        // it.
        topLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        whiteboardControlView.show(type);
        videoContainer.setVisibility(View.GONE);
        danmuContainer.setVisibility(View.GONE);
        whiteboardView.setIsDrawing(true);
    }

    public void switchHideDrawing() {
        // Reverses enterDrawMode but leaves the control panel alone. onKeyDown hides the panel
        // first and then calls this.
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.VISIBLE);
        danmuContainer.setVisibility(View.VISIBLE);
        whiteboardView.setIsDrawing(false);
    }

    private void updateCountdown(int countdown) {
        // Seconds are split into minutes and seconds, and minutes are not capped at 59. For
        // example, 125 gives 02:05, -65 gives -01:05, and 3725 gives 62:05. Locale.US keeps the
        // digits ASCII.
        String format = "%02d:%02d";
        if (countdown < 0) {
            countdown = -countdown;
            format = "-" + format;
        }
        int second = countdown % 60;
        int minute = countdown / 60;
        String countdownText = String.format(Locale.US, format, minute, second);
        countdownView.setText(countdownText);
    }


    private void checkPermissions(boolean request) {
        // With request set, BaseActivity prompts for both permissions under request code 2001.
        // Otherwise only the current grant state is read and no prompt appears.
        if (request) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.RECORD_AUDIO);
            permissions.add(Manifest.permission.CAMERA);
            getPermissions(permissions, 2001, new PermissionResultListener() {
                @Override
                public void onFailed(List<String> granted, List<String> denied) {
                    // On failure the two flags come from the granted list, so the tip shows only
                    // the icons for permissions still missing.
                    boolean camera = granted.contains(Manifest.permission.CAMERA);
                    boolean audio = granted.contains(Manifest.permission.RECORD_AUDIO);

                    showPermissionDenied(camera, audio);
                }

                @Override
                public void onSuccess(List<String> granted) {
                    onPermissionGranted();
                }
            });
        } else {
            boolean camera = XPermissionUtil.hasPermission(this, Manifest.permission.CAMERA);
            boolean audio = XPermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO);
            if (camera && audio) {
                onPermissionGranted();
            } else {
                showPermissionDenied(camera, audio);
            }
        }
    }

    private void onPermissionGranted() {
        // The room is joined only if room info has loaded; otherwise permission success just hides
        // the tip and logs.
        KLog.d(TAG, "获取权限成功");
        permissionTipsLayout.setVisibility(View.GONE);
        resetHideUiTimer();
        if (lessonRoomEntity != null) {
            hideTips();
            joinRtcRoom();
        } else {
            KLog.w(TAG, "lessonRoomId为空");
        }
    }

    private void showPermissionDenied(boolean cameraGranted, boolean audioGranted) {
        KLog.i(TAG, "获取权限失败, audio:" + audioGranted + ", camera:" + cameraGranted);
        restoreSystemUi();
        permissionTipsLayout.setVisibility(View.VISIBLE);
        // Each icon shows only for a missing permission. The text picks the missing one: with
        // audio granted but camera denied it shows the video-permission string; with camera
        // granted it shows the audio string; with neither granted it shows the combined string.
        permissionAudioView.setVisibility(audioGranted ? View.GONE : View.VISIBLE);
        permissionCameraView.setVisibility(cameraGranted ? View.GONE : View.VISIBLE);
        String tipsString = audioGranted ? getString(R.string.zboo_room_permission_video)
                : cameraGranted ? getString(R.string.zboo_room_permission_audio)
                : getString(R.string.zboo_room_permission_both);
        permissionTipsText.setText(tipsString);
    }

    private void joinRtcRoom() {
        if (chatViewManage != null && chatViewManage.getChatView() != null) {
            // The chat view learns the student, lesson name and lecturer before any chat data can
            // arrive, and starts not banned and not whitelisted.
            chatViewManage.getChatView().setData(getStudentId(), lessonRoomEntity.getLessonName(), lessonRoomEntity.getLecturer().id, 0);
            chatViewManage.getChatView().setIsBaned(false);
            chatViewManage.getChatView().setIsWhiteList(false);
        }

        ArrayList<LessonRoomEntity.IceServer> iceServerList = lessonRoomEntity.getIceServerList();
        // The ICE server list is static on XRTCManagerCore. It is replaced only when the room
        // supplies servers, and an empty list keeps whatever was configured before.
        if (!iceServerList.isEmpty()) {
            XRTCManagerCore.resetIceServers();
            for (LessonRoomEntity.IceServer iceServer : iceServerList) {
                XRTCManagerCore.addIceServers(iceServer.uri, iceServer.user, iceServer.password);
            }
        }

        // On the first join the core is initialised with host and settings, and both render boxes
        // are registered before joining. On later joins, after reconnects, the same core is reused
        // through rejoinRoom.
        if (rtcCore.isInitialized()) {
            rtcCore.rejoinRoom(lessonRoomEntity.getRoomHost(),
                    getStudentId(), String.valueOf(lessonRoomEntity.getJanusRoomId()));
        } else {
            rtcCore.initialized(this, lessonRoomEntity.getRoomHost(), rtcSetting);
            rtcCore.addVideoRenderContainer(remoteVideoView.getVideoRenderBox());
            rtcCore.addVideoRenderContainer(localVideoView.getVideoRenderBox());
            rtcCore.joinRoom(getStudentId(), String.valueOf(lessonRoomEntity.getJanusRoomId()));
        }
    }

    private boolean isRtcConnected() {
        // Connected means room info is loaded, the core exists and its room state is CONNECTED.
        // The countdown ticker requires this.
        return lessonRoomEntity != null && rtcCore != null && rtcCore.getRoomState() == XRoomState.CONNECTED;
    }

    private void publishStream() {
        if (rtcCore != null) {
            rtcCore.publish();
        }
    }

    private void subscribeRemoteUser(String userId) {
        // Subscribes to the teacher's stream and reports device info right away, so the room knows
        // the student's device as soon as the teacher is present.
        if (rtcCore != null) {
            KLog.d(TAG, "on remote user published");
            rtcCore.subscribe(userId);

            reportDeviceInfo();
        }
    }

    private void handlePublished() {
        KLog.i(TAG, "on published --->");
        // Without camera frames yet, the local view shows the camera-closed state.
        if (localVideoView.getVideoStatus() != RTCVideoView.VideoStatus.VIDEO_STATUS_VIDEO) {
            localVideoView.updateVideoStateView(RTCVideoView.VideoStatus.VIDEO_STATUS_CLOSE);
        }
        localPublished = true;
        // The eye-rest timer runs only when enabled app-wide and both directions are live.
        // Publishing alone cancels any old timer.
        if (MainApplication.getApplication().getIsTimeLockOpen()) {
            if (remoteSubscribed) {
                scheduleTimeLock(TIME_LOCK);
            } else {
                stopTimeLockTimer();
            }
        }

        onLessonStarted();
        // Device info is reported after a 1000 ms delay. Then the server is told the student is
        // ready, and all whiteboard scenes are requested.
        backButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportDeviceInfo();
            }
        }, 1000);
        sendReadyState(true);
        requestAllScenes();
    }

    private void handleRemoteSubscribed() {
        KLog.i(TAG, "on subscribed <---");
        remoteSubscribed = true;
        // Mirrors handlePublished: the remote view shows camera-closed until frames arrive, and
        // the eye-rest timer needs the local stream to be published too.
        if (remoteVideoView.getVideoStatus() != RTCVideoView.VideoStatus.VIDEO_STATUS_VIDEO) {
            remoteVideoView.updateVideoStateView(RTCVideoView.VideoStatus.VIDEO_STATUS_CLOSE);
        }
        if (MainApplication.getApplication().getIsTimeLockOpen()) {
            if (localPublished) {
                scheduleTimeLock(TIME_LOCK);
            } else {
                stopTimeLockTimer();
            }
        }
    }

    private void handleMediaStreamRemoved(String streamId) {
        KLog.d(TAG, "on media stream remove");
        // A stream id equal to the student id is the local stream. When the room is idle or
        // reconnecting, the local view shows disconnected rather than camera-closed.
        if (streamId.equals(getStudentId())) {
            XRoomState roomState = rtcCore.getRoomState();
            boolean isReconnecting = roomState == XRoomState.IDLE || roomState == XRoomState.RECONNECTING;
            localVideoView.updateVideoStateView(isReconnecting ? RTCVideoView.VideoStatus.VIDEO_STATUS_DISCONNECT : RTCVideoView.VideoStatus.VIDEO_STATUS_CLOSE);
        } else {
            remoteVideoView.updateVideoStateView(RTCVideoView.VideoStatus.VIDEO_STATUS_CLOSE);
        }
    }

    private void handleRemoteUnpublished() {
        KLog.d(TAG, "on remote user unpublished");
        // Losing the teacher stops the H5 video. Zeroing remainTimeSyncAt stops the live
        // countdown, so the HTTP poll may update it again until the next sync.
        remoteSubscribed = false;
        if (h5VideoView != null) {
            h5VideoView.pauce();
            h5VideoView.getView().setVisibility(View.GONE);
        }
        remainTimeSyncAt = 0;
        remoteVideoView.updateVideoStateView(RTCVideoView.VideoStatus.VIDEO_STATUS_OFFLINE);
    }

    private void handleLocalUnpublished() {
        // Chat messages are marked unacknowledged because acks cannot arrive while the local
        // stream is down.
        localVideoView.updateVideoStateView(RTCVideoView.VideoStatus.VIDEO_STATUS_OFFLINE);
        localPublished = false;
        if (chatViewManage != null && chatViewManage.getChatView() != null) {
            chatViewManage.getChatView().batchSetAckMessage(false);
        }
    }

    private void handleRoomConnected() {
        // A successful connection resets the reconnect counter and publishes the local stream.
        // onPublished then continues the start-up in handlePublished.
        reconnectAttempts = 0;
        publishStream();
    }

    private void onConnectionLost() {
        // Chat and drawing panels are closed and chat messages are marked unacknowledged before
        // reconnecting.
        hideOverlays();

        if (chatViewManage != null && chatViewManage.getChatView() != null) {
            chatViewManage.getChatView().batchSetAckMessage(false);
        }
        // Attempts 1 to 3 reload room info with isReconnect set, and only the first shows the
        // lost-connection toast. The fourth shows the dialog, replacing any older one. Confirm
        // resets the count and reloads; cancel leaves the room. A failed reload calls back here,
        // so the count keeps rising.
        if (++reconnectAttempts > 3) {
            if (reconnectDialog != null) {
                reconnectDialog.dismiss();
                reconnectDialog = null;
            }
            reconnectDialog = new KDialog.Builder(this)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.zboo_room_reconnect_room_fail)
                    .setPositiveButton(R.string.sure)
                    .setNegativeButton(R.string.cancel)
                    .setButtonCallback(new KDialog.ButtonCallback() {
                        @Override
                        public void onNegative(DialogInterface dialog) {
                            super.onNegative(dialog);
                            KLog.w(TAG, "点击离开直播间，已经重连三次");
                            finish();
                        }

                        @Override
                        public void onPositive(DialogInterface dialog) {
                            super.onPositive(dialog);
                            reconnectAttempts = 0;
                            loadLessonRoomInfo(true);
                        }
                    }).build();
            reconnectDialog.setCanceledOnTouchOutside(false);
            reconnectDialog.show();
        } else {
            KLog.w(TAG, "第" + reconnectAttempts + "次重连");
            if (reconnectAttempts == 1) {
                XToast.show(BO2ONewActivity.this, R.string.zboo_room_loss_connection, null, 0);
            }
            loadLessonRoomInfo(true);
        }
    }

    private void onRtcError(String des) {
        // The error code is not examined; every RTC error is treated as a lost connection.
        KLog.e(TAG, "receive error description: " + des);
        onConnectionLost();
    }

    private void onLessonStarted() {
        // Runs on every publish, but the exercise and exam checks happen once per activity,
        // because lessonStarted is never reset.
        KLog.w(TAG, "onLessonStarted,draw:" + lessonRoomEntity.isWhiteboardEnable());
        if (!lessonStarted) {
            lessonStarted = true;
            checkKttAssigned();
            checkEntryExamAssigned();
        }
    }

    private void showKickedOutDialog() {
        // All overlays close without animation. The dialog cannot be dismissed by touching
        // outside, and its only button leaves the room.
        hideOverlays();
        hideKttFragment(false);
        hideEntryExamFragment(false);
        hideReportFragment(false);
        KDialog dialog = new KDialog.Builder(this)
                .setTitle(R.string.tips)
                .setMessage(R.string.zboo_room_user_kicked_out)
                .setPositiveButton(R.string.sure)
                .setButtonCallback(new KDialog.ButtonCallback() {
                    @Override
                    public void onPositive(DialogInterface dialogInterface) {
                        super.onPositive(dialogInterface);
                        KLog.w(TAG, "leave room, user was kicked out");
                        finish();
                    }
                }).build();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showLessonEndDialog() {
        // With homework, both buttons wait 250 ms before acting: close leaves the room, and the
        // other opens the after-class practice page with the login token and lesson id, then
        // leaves. Without homework, only the button wired to gotoComment leaves the room; close
        // does nothing.
        if (liveEndHasHomework) {
            BO2OLiveEndHasHomeworkDialog.showDialog(this, R.drawable.bg_title_success, new BO2OLiveEndHasHomeworkDialog.OnClickListener() {
                @Override
                public void close() {
                    rootLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 250);
                }

                @Override
                public void toDoHomeWork() {
                    rootLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            H5WebViewActivity.start(BO2ONewActivity.this, XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/afterclass?token=" + AccountManager.getInstance().getLoginToken() + "&lesson_id=" + lessonId + "&mode=practise");
                            finish();
                        }
                    }, 250);
                }
            });
        } else {
            BO2OLiveEndNoHomeworkDialog.showDialog(this, R.drawable.bg_title_success, "感谢你的评价", " 下课休息一下吧", "退出直播间", false, new BO2OLiveEndNoHomeworkDialog.OnClickListener() {
                @Override
                public void gotoComment() {
                    rootLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 250);
                }

                @Override
                public void close() {
                }
            });
        }
    }

    private void handleLiveEndHomework(boolean hasHomework) {
        // Stored first so a later showLessonEndDialog, after the evaluation, still knows about
        // homework. While the exercise page is open, the dialog waits for hideKttFragment.
        liveEndHasHomework = hasHomework;
        // 课堂练习正在显示时，等其关闭后再弹出下课弹窗
        if (kttShowing) {
            pendingLessonEndCheck = true;
        } else {
            pendingLessonEndCheck = false;
            checkLessonEnd();
        }

    }

    private void checkLessonEnd() {
        // Lesson types 1, 2 and 5 first offer an evaluation. Any other type goes straight to the
        // final dialog.
        if (lessonType == 1 || lessonType == 2 || lessonType == 5) {
            showLiveEndNoHomeworkDialog();
        } else {
            showLessonEndDialog();
        }
    }

    private void hideOverlays() {
        // Closes the chat popup and the drawing control panel if they are showing; other overlays
        // are left to their own hide methods.
        if (chatViewManage != null && chatViewManage.isShow()) {
            chatViewManage.dismissDialog();
        }
        if (whiteboardControlView != null && whiteboardControlView.isShowing()) {
            whiteboardControlView.hide();
        }
    }

    private void showLiveEndNoHomeworkDialog() {
        BO2OLiveEndNoHomeworkDialog.showDialog(this, R.drawable.bg_title_end, "恭喜学完本节课，", " 这节课学得怎样呢？", "去评价", true, new BO2OLiveEndNoHomeworkDialog.OnClickListener() {
            @Override
            public void close() {
                // Close waits 250 ms, then shows the homework dialog if there is homework;
                // otherwise it waits another 250 ms and leaves, 500 ms in all. gotoComment opens
                // the evaluation page, and its submission later triggers showLessonEndDialog.
                rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (liveEndHasHomework) {
                            showHasHomeWorkDialog();
                        } else {
                            rootLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 250);
                        }
                    }
                }, 250);
            }

            @Override
            public void gotoComment() {
                rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showClassEvaluation(true);
                    }
                }, 250);
            }
        });
    }

    public void showHasHomeWorkDialog() {
        // Reached from the evaluation prompt's close button when the lesson has homework. Both
        // buttons wait 250 ms, then leave the room, optionally after opening the practice page.
        BO2OLiveEndHasHomeworkDialog.showDialog(this, R.drawable.bg_title_end, new BO2OLiveEndHasHomeworkDialog.OnClickListener() {
            @Override
            public void close() {
                rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 250);
            }

            @Override
            public void toDoHomeWork() {
                rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        H5WebViewActivity.start(BO2ONewActivity.this, XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/afterclass?token=" + AccountManager.getInstance().getLoginToken() + "&lesson_id=" + lessonId + "&mode=practise");
                        finish();
                    }
                }, 250);
            }
        });
    }

    private void onChatUnread() {
        // Counts only while the chat is hidden; onChatClick resets the count. Above 99 the badge
        // reads 99+, so the 100th message shows 99+.
        if (!chatViewManage.isShow()) {
            unreadCount++;
            unreadBadgeView.setVisibility(View.VISIBLE);
            unreadBadgeView.setText(unreadCount > 99 ? "" + 99 + "+" : String.valueOf(unreadCount));
        }
    }

    private String getStudentId() {
        // An empty id triggers the logout handling on the UI thread, so callers on any thread are
        // safe, and returns an empty string so callers still get a non-null value while the
        // activity finishes.
        String studentId = AccountManager.getInstance().getLoginStudentId();
        if (TextUtils.isEmpty(studentId)) {
            runOnUiThread(() -> onLoginInvalid());
            studentId = "";
        }
        return studentId;
    }

    private void onLoginInvalid() {
        XToast.show(this, R.string.zboo_room_student_has_logout, null, 0);
        KLog.w(TAG, "登录状态失效，退出直播间");
        finish();
    }

    private void dispatchSystemMessage(DataMsgSystemEntity entity, String content) {
        handleSystemMessage(entity, content);
    }

    private void dispatchRawMessage(String streamId, byte[] content) {
        // The adapter, whose receiver is this activity, decodes the raw bytes and delivers them to
        // onReceiveDataMessage by type.
        if (dataMessageAdapter != null) {
            dataMessageAdapter.onReceiveRawDataMessage(streamId, content);
        }
    }

    private void sendReadyState(boolean ready) {
        ReadyOrNotParam param = new ReadyOrNotParam();
        long id = 0;
        // A lesson id that is missing or not numeric is sent as 0. Called with true after
        // publishing and with false from onDestroy, and the server response is ignored.
        try {
            id = Long.valueOf(lessonId);
        } catch (Exception e) {

        }
        param.lessonId = id;
        param.isReady = ready;
        // Hides the bars as a side effect, so each ready report also collapses the UI.
        hideSystemUi();
        addRetrofitSubscriber(KRetrofit.subscriber(oApi.readyOrNot(param), new BaseSubscriber<EmptyEntity>() {
            @Override
            public void onSuccess(EmptyEntity entity) {
            }

            @Override
            public void onFailed(int errCode, String response, boolean isNetworkError) {

            }
        }));

    }

    private void handleSystemMessage(DataMsgSystemEntity entity, String content) {
        if (entity == null) {
            return;
        }
        int type = entity.getMsgType();
        // Type 1 carries the lesson status. It refreshes the empty-board hint against the current
        // scene count.
        if (type == 1) {//课堂状态
            KLog.w(TAG, "receive system message, lesson status change msg: " + content);
            lessonStatus = entity.getLessonStatus();
            if (whiteboardView != null) {
                updateEmptyState(whiteboardView.getCount());
            }
            // Status 3 ends the lesson. The end dialog is shown or deferred, and the H5 media
            // cache, which may be a file or a folder, is deleted.
            if (entity.getLessonStatus() == 3) {
                handleLiveEndHomework(entity.isLiveEndHasHomeWork());

                File file = new File(StoragePathUtil.getH5VideoMainCacheDir(getApplicationContext()));
                if (file.exists()) {
                    if (file.isDirectory()) {
                        FileUtil.deleteDir(file);
                    } else {
                        FileUtil.deleteFile(file);
                    }
                }

            }
        } else if (type == 26) {
            KLog.w(TAG, "receive system message, enable draw msg: " + content);
            // Type 26 sets the drawing and photo permissions, which the paint, text and
            // add-picture buttons check. Disabling drawing also closes the control panel.
            boolean whiteboardDrawable = entity.getWhiteboardDrawableStatus();
            boolean whiteboardAddPhotoStatus = entity.getWhiteboardAddPhotoStatus();
            if (!whiteboardDrawable) {
                whiteboardControlView.hide();
                this.whiteboardDrawable = false;
            } else {
                this.whiteboardDrawable = true;
            }

            if (!whiteboardAddPhotoStatus) {
                pictureUploadEnabled = false;
            } else {
                pictureUploadEnabled = true;
            }
        } else if (type == 3) {
            KLog.d(TAG, "lock tutor room command");
        } else if (type == 4) {
            KLog.w(TAG, "receive system message, sync lesson time msg: " + content);
            // The sync time and value are stored, and the 500 ms ticker shows remaining minus
            // elapsed. For example, a sync of 600 s with 75.4 s elapsed gives 600 − 75 = 525,
            // shown as 08:45.
            remainTimeSyncAt = System.currentTimeMillis();
            remainLessonTime = entity.getLessonRemainTime();
        } else if (type == 6) {
            KLog.w(TAG, "receive exercise assigned msg");
            onExerciseAssigned();
        } else if (type == 19) {
            KLog.w(TAG, "receive testExam assigned msg"); //重新下发测试公告
            reloadEntryExam();
        } else if (type == 8) {
            KLog.w(TAG, "receive key tags changed msg");
            showKeyTagToast(entity.isAddKeyTags(), entity.getLastKeyTagsType());
        } else if (type == 10) {//视屏锁屏控制指令
            // The teacher toggled the eye-rest lock. Any pending timer is cancelled, a fresh
            // 40-minute countdown starts if both streams are live, and an open lock dialog is
            // dismissed.
            stopTimeLockTimer();
            if (localPublished && remoteSubscribed) {
                scheduleTimeLock(TIME_LOCK);
            }
            if (timeLockDialog != null) {
                timeLockDialog.dismiss();
            }
        } else if (type == 17) {
            // Type 17 is H5 media control; the inner message type picks the action. Type 1 starts
            // a download and lazily creates the matching player view.
            final MsgH5VideoContentEntity h5VideoContentEntity = entity.getMsgH5VideoContentEntity();
            KLog.w(TAG, "receive system message, lesson status change msg: " + content);
            if (h5VideoContentEntity.getMsyType() == 1) {//开始下载
                // Control type 1 creates the video view and type 0 the audio view, each only once
                // per activity. The view is attached hidden to the current scene if the scene has
                // none yet.
                if (h5VideoContentEntity.getVideoControlEntity().getType() == 1 && h5VideoView == null) {
                    h5VideoView = new H5VideoView(this);
                    if (whiteboardView.getH5SceneFrameLayout() != null && !whiteboardView.getH5SceneFrameLayout().hasH5VideoView) {//添加视频到whiteboardView
                        whiteboardView.getH5SceneFrameLayout().addH5VideoView(h5VideoView.getView());
                        h5VideoView.getView().setVisibility(View.GONE);
                    }
                } else if (h5VideoContentEntity.getVideoControlEntity().getType() == 0 && h5AudioView == null) {
                    h5AudioView = new H5AudioView(this);
                    if (whiteboardView.getH5SceneFrameLayout() != null && !whiteboardView.getH5SceneFrameLayout().hasH5AudioView) {//添加音频到whiteboardView
                        whiteboardView.getH5SceneFrameLayout().addH5AudioView(h5AudioView.getView());
                        h5AudioView.getView().setVisibility(View.GONE);
                    }
                }
                if (!videoTypeMap.containsKey(h5VideoContentEntity.getVideoControlEntity().getId())) {
                    videoTypeMap.put(h5VideoContentEntity.getVideoControlEntity().getId(), h5VideoContentEntity.getVideoControlEntity().getType());
                }
                // The waiting toast appears only for media not yet finished, and the download is
                // requested again even for finished ids.
                if (!finishedMessageIds.contains(h5VideoContentEntity.getVideoControlEntity().getId())) {
                    if (h5VideoContentEntity.getVideoControlEntity().getType() == 0) {
                        XToast.show(whiteboardControlView.getContext(), "音频正在下载，请耐心等待哦~", null, 0);
                    } else if (h5VideoContentEntity.getVideoControlEntity().getType() == 1) {
                        XToast.show(whiteboardControlView.getContext(), "视频正在下载，请耐心等待哦~", null, 0);
                    } else {
                        XToast.show(whiteboardControlView.getContext(), "资源正在下载，请耐心等待哦~", null, 0);
                    }
                }
                DownloadEntity downloadEntity = new DownloadEntity();
                downloadEntity.setUrl(h5VideoContentEntity.getVideoControlEntity().getUrl());
                downloadEntity.setId(h5VideoContentEntity.getVideoControlEntity().getId());
                H5VideoDownloadHelper.getInstance().startFileDownload(getApplicationContext(), downloadEntity);

            } else if (h5VideoContentEntity.getMsyType() == 6) {//退出全屏
                // Type 6 leaves full screen, but only for media already downloaded. The stored
                // media type picks the player. The other player is released and hidden, and the
                // chosen one is re-attached hidden if the scene lost it.
                if (finishedMessageIds.contains(h5VideoContentEntity.getVideoControlEntity().getId())) {
                    if (whiteboardView.getH5SceneFrameLayout() != null) {
                        Log.e("H5Video", whiteboardView.getH5SceneFrameLayout().getWidth() + "vs" + whiteboardView.getH5SceneFrameLayout().getHeight());
                        if (videoTypeMap.get(h5VideoContentEntity.getVideoControlEntity().getId()) == 1) {

                            h5VideoView.exitFullScreen(whiteboardView.getH5SceneFrameLayout().getWidth(), whiteboardView.getH5SceneFrameLayout().getHeight(), h5VideoContentEntity);
                            if (h5AudioView != null) {
                                h5AudioView.stopTimeLockTimer();
                                h5AudioView.releaseAudio();
                                h5AudioView.getView().setVisibility(View.GONE);
                            }
                            if (!whiteboardView.getH5SceneFrameLayout().hasH5VideoView) {//添加视频到whiteboardView
                                whiteboardView.getH5SceneFrameLayout().addH5VideoView(h5VideoView.getView());
                                h5VideoView.getView().setVisibility(View.GONE);
                            }

                        } else {
                            h5AudioView.exitFullScreen(whiteboardView.getH5SceneFrameLayout().getWidth(), whiteboardView.getH5SceneFrameLayout().getHeight(), h5VideoContentEntity);
                            if (h5VideoView != null) {
                                h5VideoView.releaseVideo();
                                h5VideoView.getView().setVisibility(View.GONE);
                            }
                            if (!whiteboardView.getH5SceneFrameLayout().hasH5AudioView) {//添加音频到whiteboardView
                                whiteboardView.getH5SceneFrameLayout().addH5AudioView(h5AudioView.getView());
                                h5AudioView.getView().setVisibility(View.GONE);

                            }
                        }
                    }
                }
            } else if (h5VideoContentEntity.getMsyType() == 9 && videoTypeMap.containsKey(h5VideoContentEntity.getVideoControlEntity().getId())) {
                // Type 9 pauses the player chosen by the stored media type and tells the student
                // the teacher paused it. Unknown ids are ignored by the containsKey check above.
                if (videoTypeMap.get(h5VideoContentEntity.getVideoControlEntity().getId()) == 1) {
                    h5VideoView.toogleSeek(true);
                    XToast.show(whiteboardControlView.getContext(), "老师暂停了视频", null, 0);
                } else {
                    h5AudioView.toogleSeek(true);
                    XToast.show(whiteboardControlView.getContext(), "老师暂停了音频", null, 0);
                }
            } else if (h5VideoContentEntity.getMsyType() == 5 && videoTypeMap.containsKey(h5VideoContentEntity.getVideoControlEntity().getId())) {
                // Type 5 starts playback from the media's cache folder. Video also applies volume
                // and speed first.
                if (videoTypeMap.get(h5VideoContentEntity.getVideoControlEntity().getId()) == 1) {
                    h5VideoView.setVolume(h5VideoContentEntity.getVideoControlEntity().getVolume());
                    h5VideoView.setSpeed(h5VideoContentEntity.getVideoControlEntity().getSpeed());
                    h5VideoView.start(StoragePathUtil.getH5VideoCacheDir(getApplicationContext(), h5VideoContentEntity.getVideoControlEntity().getId()));
                    h5VideoView.toogleSeek(false);
                } else {
                    h5AudioView.start(StoragePathUtil.getH5VideoCacheDir(getApplicationContext(), h5VideoContentEntity.getVideoControlEntity().getId()));
                    h5AudioView.toogleSeek(false);

                }
            } else if (h5VideoContentEntity.getMsyType() == 7 && videoTypeMap.containsKey(h5VideoContentEntity.getVideoControlEntity().getId())) {//拖动相应视频位置
                // Type 7 seeks to the teacher's position and makes the player visible; a missing
                // view is skipped.
                if (videoTypeMap.get(h5VideoContentEntity.getVideoControlEntity().getId()) == 1) {//改变视频
                    if (h5VideoView != null) {
                        h5VideoView.getView().setVisibility(View.VISIBLE);
                        h5VideoView.seekTo(h5VideoContentEntity.getVideoControlEntity().getPosition());
                        h5VideoView.toogleSeek(false);
                    }
                } else {
                    if (h5AudioView != null) {//改变音频
                        h5AudioView.getView().setVisibility(View.VISIBLE);
                        h5AudioView.seekTo(h5VideoContentEntity.getVideoControlEntity().getPosition());
                        h5AudioView.toogleSeek(false);

                    }
                }
            } else if (h5VideoContentEntity.getMsyType() == 10) {
                // Type 10 pauses and hides both players whatever media is active.
                if (h5VideoView != null) {
                    h5VideoView.pauce();
                    h5VideoView.getView().setVisibility(View.GONE);
                }
                if (h5AudioView != null) {
                    h5AudioView.pauce();
                    h5AudioView.getView().setVisibility(View.GONE);

                }
            } else if (h5VideoContentEntity.getMsyType() == 8) {//更改视频音量
                // Type 8 applies volume and speed, and only to the video player.
                if (h5VideoView != null) {

                    h5VideoView.setVolume(h5VideoContentEntity.getVideoControlEntity().getVolume());
                    h5VideoView.setSpeed(h5VideoContentEntity.getVideoControlEntity().getSpeed());
                }
            } else if (h5VideoContentEntity.getMsyType() == 2) {//停止下载
                // Type 2 cancels the download for that media id.
                H5VideoDownloadHelper.getInstance().stopFileDown(h5VideoContentEntity.getVideoControlEntity().getId());
            }
        } else if (type == 16) {//停止课堂练习
            // Type 16 stops the in-class exercise if its page exists; type 21 below does the same
            // for the exam page.
            KLog.w(TAG, "server stop answer");
            if (kttFragment != null) {
                kttFragment.stopExercise();
            }
        } else if (type == 21) {//停止测试
            KLog.w(TAG, "server stop exam");
            if (entryExamFragment != null) {
                entryExamFragment.stopExercise();
            }
        } else if (type == 24) {
            // Type 24 carries danmu. The manager is created on the first one and renders into
            // danmuContainer.
            if (danmuManager == null) {
                danmuManager = new DanmuManage(this, danmuContainer);
            }
            KLog.w(TAG, "receive danmu: " + content);
            DanmuEntity danmuEntity = entity.getDanmuEntity();
            danmuManager.addDanmu(danmuEntity);
        } else if (type == 25) {
            // Types 25 and 27 each ask the server whether this lesson may draw its lottery, and
            // show the award dialog with that type if permitted.
            queryLottery1212Status();
        } else if (type == 27) {
            queryLottery618Status();
        }
    }

    private void queryLottery1212Status() {
        LotteryParams lotteryParams = new LotteryParams();
        long id = 0;
        try {
            // A non-numeric lesson id is sent as 0; the query fails silently.
            id = Long.valueOf(lessonId);
        } catch (Exception e) {

        }
        lotteryParams.setLessonId(id);
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oApi().checkLottery1212Status(lotteryParams), new BaseSubscriber<LotteryStatusReturn>() {
            @Override
            public void onSuccess(LotteryStatusReturn o2oLotteryStatus) {
                KLog.d(TAG, "是否可以抽奖" + o2oLotteryStatus.isPermit());
                if (o2oLotteryStatus.isPermit()) {
                    showAwardDialog(25);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetError) {

            }
        }));

    }

    private void queryLottery618Status() {
        LotteryParams lotteryParams = new LotteryParams();
        long id = 0;
        try {
            id = Long.valueOf(lessonId);

        } catch (Exception e) {

        }
        lotteryParams.setLessonId(id);
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oApi().checkLottery618Status(lotteryParams), new BaseSubscriber<LotteryStatusReturn>() {
            @Override
            public void onSuccess(LotteryStatusReturn o2oLotteryStatus) {
                KLog.d(TAG, "是否可以抽奖" + o2oLotteryStatus.isPermit());
                if (o2oLotteryStatus.isPermit()) {
                    showAwardDialog(27);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetError) {

            }
        }));

    }

    private void showAwardDialog(int type) {
        // A new award dialog is created only when none is showing, so a second lottery message
        // arriving during a draw is dropped.
        if (awardDialog == null || awardDialog.getDialog() == null || !awardDialog.getDialog().isShowing()) {
            awardDialog = new AwardDialog();
            awardDialog.setLessonId(lessonId);
            awardDialog.setType(type);
            awardDialog.show(getSupportFragmentManager(), "awardDialog");
        }

    }

    /**
     * 显示强调点提示
     */
    private void showKeyTagToast(boolean isAdd, int lastKeyTagsType) {
        // Only additions shown while the activity is resumed produce a toast. Types 1 to 3 each
        // put their own label into the same string resource, and any other type is ignored.
        if (isAdd && isResume()) {
            switch (lastKeyTagsType) {
                case 1:
                    XToast.showCenter(this, getString(R.string.zboo_room_keytag_heavypoint, "重点"), null, 0);
                    break;
                case 2:
                    //难点
                    XToast.showCenter(this, getString(R.string.zboo_room_keytag_heavypoint, "难点"), null, 0);
                    break;
                case 3:
                    XToast.showCenter(this, getString(R.string.zboo_room_keytag_heavypoint, "待复习点"), null, 0);
                    break;
            }
        }
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    private void openAppSettings() {
        // The flag makes onResume re-check permissions silently on return from settings.
        returnedFromSettings = true;
        JumpPermissionManagement.GoToSetting(this);
    }

    /**
     * While set, taps on the room area do not toggle the bars, and an H5 finish message pushes the
     * fixed payload to the course page.
     */
    private boolean rootClickLocked = false;

    /**
     * Set when the chat popup opens. The next hideSystemUi on a device with a navigation bar
     * consumes it and takes the delayed flag-clear path instead of immersive flags.
     */
    private boolean chatPopupPending = false;

    private void onChatClick() {
        // The bars hide before chatPopupPending is set, so that flag affects the next hide, not
        // this one.
        hideSystemUi();
        unreadCount = 0;
        unreadBadgeView.setVisibility(View.GONE);
        chatPopupPending = true;
        if (chatViewManage != null) {
            chatViewManage.showPopup(rootLayout);
        }
    }

    /**
     * 获取进入教室信息
     */
    private void loadLessonRoomInfo(final boolean isReconnect) {
        // Loads the room description. isReconnect decides whether a failure feeds the reconnect
        // loop or shows a tip. On success the result drives the labels, flags, countdown and
        // permission check, and a join follows once permissions are granted.
        showLoadingTips();
        addRetrofitSubscriber(KRetrofit.subscriber(oApi.getLessonRoomInfo(lessonRoomId, 1), new BaseSubscriber<LessonRoomEntity>() {
            @Override
            public void onSuccess(LessonRoomEntity entity) {
                hideLoading();
                // Only the debug log is protected; a serialisation failure here does not stop the
                // room set-up.
                try {
                    KLog.d(TAG, JSON.toJSON(entity).toString());
                } catch (Exception e) {
                    KLog.d(TAG, "room/oto/info接口返回数据解析出错");
                    e.printStackTrace();
                }
                lessonRoomEntity = entity;
                // Any activity entry with id 2 shows the badge. A null activity list leaves the
                // badge as it was.
                if (entity.getActivityEntity() != null) {
                    boolean isOldStudentFlag = false;
                    for (ActivityEntity am : entity.getActivityEntity()) {
                        if (am.getId() == 2) {
                            isOldStudentFlag = true;
                        }
                    }
                    if (isOldStudentFlag) {
                        oldStudentFlag.setVisibility(View.VISIBLE);
                    } else {
                        oldStudentFlag.setVisibility(View.GONE);
                    }
                }
                lessonType = entity.getLessonType();
                lessonStatus = lessonRoomEntity.getStatus();
                whiteboardDrawable = entity.isWhiteboardEnable();
                pictureUploadEnabled = entity.isUploadPictureEnable();
                if (lessonRoomEntity != null) {
                    lessonRoomEntity.setLessonRoomId(lessonRoomId);
                }
                updateLessonInfo();
                // Status 3 shows the finished tip, and an empty room host shows the info-failure
                // tip. Only a usable host goes on to the countdown poll and permission check,
                // which prompts only on the first entry.
                if (lessonRoomEntity.getStatus() == 3) {//课次结束
                    showLessonFinishedError(getString(R.string.zboo_room_lesson_has_finished));
                } else if (TextUtils.isEmpty(lessonRoomEntity.getRoomHost())) {
                    showLoadError(getString(R.string.zboo_room_lesson_info_fail));
                } else {
                    pollRemainLessonTime();
                    hideTips();
                    if (!firstEntry) {
                        checkPermissions(false);
                    } else {
                        firstEntry = false;
                        checkPermissions(true);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetError) {
                hideLoading();
                KLog.e(TAG, "get o2o room info fail, errCode: " + errorCode + ", response: " + errorMsg);
                // A failed reload counts as another connection loss. A failed first load shows a
                // tip chosen by error code: 1 shows the invalid-lesson text, 1200103 the
                // finished-lesson text, and anything else the generic failure.
                if (isReconnect) {
                    onConnectionLost();
                } else {
                    resetHideUiTimer();
                    if (errorCode == 1) {
                        showLoadError(getString(R.string.zboo_room_lesson_number_invalid));
                    } else if (errorCode == 1200103) {
                        showLessonFinishedError(getString(R.string.zboo_room_lesson_has_finished));
                    } else {
                        showLoadError(getString(R.string.zboo_room_lesson_info_fail));
                    }
                }
            }
        }));
    }

    private void pollRemainLessonTime() {
        // Polls only with a positive lesson id. A success is ignored once the teacher is
        // subscribed, because live syncs take over. A failure retries every 2000 ms until the
        // teacher is subscribed.
        if (lessonRoomEntity != null && lessonRoomEntity.getLessonId() > 0) {
            JsonObject body = new JsonObject();
            body.addProperty("lesson_id", lessonRoomEntity.getLessonId());
            addRetrofitSubscriber(KRetrofit.subscriber(oApi.getLessonRemainTime(body), new BaseSubscriber<RemainLessonTimeEntity>() {
                @Override
                public void onSuccess(RemainLessonTimeEntity entity) {
                    if (!remoteSubscribed && entity != null) {
                        remainLessonTime = entity.getRemainTime();
                        updateCountdown(remainLessonTime);
                    }
                }

                @Override
                public void onFailed(int errorCode, String errorMsg, boolean isNetError) {
                    if (!remoteSubscribed) {
                        handler.postDelayed(() -> pollRemainLessonTime(), 2000);
                    } else {
                        KLog.w(TAG, " remain lesson time fail, give up");
                    }
                }
            }));
        } else {
            KLog.w(TAG, "get remain lesson time fail, invalid lesson id");
        }
    }

    private void checkKttAssigned() {
        //请求收到课堂作业
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getZbooLiveKttInfo(1, lessonId), new BaseSubscriber<InclassEntity>() {
            @Override
            public void onSuccess(InclassEntity entity) {
                // The latest entries are appended to the list, so the final element is the newest
                // exercise. The page opens only if that one has status 1. For example, [a(status
                // 2)] plus [b(status 1)] ends in b, so the page opens.
                entity.getInCalssListEntities().addAll(entity.getInCalssLastEntities());
                if (entity.getInCalssListEntities().size() > 0) {
                    if (entity.getInCalssListEntities().get(entity.getInCalssListEntities().size() - 1).getStatus() == 1) {
                        showKttFragment(true);
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetError) {
                XToast.show(BO2ONewActivity.this, R.string.local_net_error, null, 0);
            }
        }));
    }

    private void checkEntryExamAssigned() {
        //请求收到测试
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oApi().getEntryExamInfo(lessonId), new BaseSubscriber<EntryExamEntity>() {
            @Override
            public void onSuccess(EntryExamEntity entity) {
                // The exam page opens only when an exam was assigned (assignAt > 0) and not yet
                // submitted (submitAt ≤ 0).
                if (entity.assignAt > 0 && entity.submitAt <= 0) {
                    showEntryExamFragment(true);
                }
            }

            @Override
            public void onFailed(int errCode, String response, boolean isNetworkError) {

            }
        }));
    }

    private void onKttClick() {
        //请求收到课堂作业
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oCurriculumApi().getZbooLiveKttInfo(1, lessonId), new BaseSubscriber<InclassEntity>() {
            @Override
            public void onSuccess(InclassEntity entity) {
                // Unlike checkKttAssigned, any entry at all opens the page regardless of status;
                // an empty list only shows a toast.
                entity.getInCalssListEntities().addAll(entity.getInCalssLastEntities());
                if (entity.getInCalssListEntities().size() > 0) {
                    showKttAfterCheck();
                } else {
                    XToast.show(BO2ONewActivity.this, "没有课堂练习", null, 0);
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg, boolean isNetError) {
                XToast.show(BO2ONewActivity.this, R.string.local_net_error, null, 0);
            }
        }));
    }

    private void showKttAfterCheck() {
        hideSystemUi();
        showKttFragment(true);
    }

    public void showKttFragment(boolean animation) {
        // kttShowing blocks a second add. The URL carries the login token and lesson id. Since
        // hide removes and nulls the page, this normally takes the add branch.
        if (kttShowing) {
            return;
        }
        kttShowing = true;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int animResourceId = 0;
        if (animation) {
            animResourceId = R.anim.live_ktt_in;
        }
        transaction.setCustomAnimations(animResourceId, 0);
        if (kttFragment == null) {
            kttFragment = H5WebViewFragment.newInstance(XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/inclass?token=" + AccountManager.getInstance().getLoginToken() + "&lesson_id=" + lessonId + "&mode=practise&orientation=landscape");
            transaction.add(R.id.root_layout, kttFragment);
        } else {
            transaction.show(kttFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showEntryExamFragment(boolean animation) {
        // Has no showing flag, so a repeated call just shows the existing page again. The exam URL
        // differs from the exercise URL only in its path.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int animResourceId = 0;
        if (animation) {
            animResourceId = R.anim.live_ktt_in;
        }
        transaction.setCustomAnimations(animResourceId, 0);
        if (entryExamFragment == null) {
            entryExamFragment = H5WebViewFragment.newInstance(XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/question/test?token=" + AccountManager.getInstance().getLoginToken() + "&lesson_id=" + lessonId + "&mode=practise&orientation=landscape");
            transaction.add(R.id.root_layout, entryExamFragment);
        } else {
            transaction.show(entryExamFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showClassEvaluation(boolean animation) {
        // The native evaluation page for this lesson, added over the room like the H5 pages.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int animResourceId = 0;
        if (animation) {
            animResourceId = R.anim.live_ktt_in;
        }
        transaction.setCustomAnimations(animResourceId, 0);
        if (evaluationFragment == null) {
            evaluationFragment = ClassEvaluationFragment.newInstance(lessonId);
            transaction.add(R.id.root_layout, evaluationFragment);
        } else {
            transaction.show(evaluationFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showReportFragment(boolean animation, String url, String title) {
        // url and title apply only when the page is created. If a report page already exists, it
        // is shown unchanged.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int animResourceId = 0;
        if (animation) {
            animResourceId = R.anim.live_ktt_in;
        }
        transaction.setCustomAnimations(animResourceId, 0);
        if (reportFragment == null) {
            reportFragment = H5WebViewWithTitleFragment.newInstance(url, title);
            transaction.add(R.id.root_layout, reportFragment);
        } else {
            transaction.show(reportFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public void hideKttFragment(boolean animation) {
        // Does nothing unless the page is both flagged and present. After removing it, it runs any
        // lesson-end check that handleLiveEndHomework deferred.
        if (kttShowing && kttFragment != null) {
            kttShowing = false;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            int animResourceId = 0;
            if (animation) {
                animResourceId = R.anim.live_ktt_out;
            }
            transaction.setCustomAnimations(0, animResourceId);
            transaction.remove(kttFragment);
            transaction.commitAllowingStateLoss();
            kttFragment = null;
            if (pendingLessonEndCheck) {
                pendingLessonEndCheck = false;
                checkLessonEnd();
            }
        }
    }

    public void hideEntryExamFragment(boolean animation) {
        // Removes the exam page with the optional exit animation and clears the field so the next
        // show builds a new one.
        if (entryExamFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int animResourceId = 0;
        if (animation) {
            animResourceId = R.anim.live_ktt_out;
        }
        transaction.setCustomAnimations(0, animResourceId);
        transaction.remove(entryExamFragment);
        transaction.commitAllowingStateLoss();
        entryExamFragment = null;
    }

    private void onBackClick() {
        KLog.w(TAG, "点击返回按钮");
        finish();
    }

    @Override
    public void onUserKickedOut(String userId) {
        runOnUiThread(() -> showKickedOutDialog());
    }

    @Override
    public void onUnpublished() {
        runOnUiThread(() -> {
            stopTimeLockTimer();
            handleLocalUnpublished();
        });
    }

    @Override
    public void onRemoteUserPublished(final String userId) {
        runOnUiThread(() -> subscribeRemoteUser(userId));
    }

    @Override
    public void onPublished() {
        runOnUiThread(() -> handlePublished());
    }

    @Override
    public void onRoomConnected() {
        runOnUiThread(() -> handleRoomConnected());
    }

    @Override
    public void onRoomStateChange(XRoomState roomState) {
        runOnUiThread(() -> {
            if (roomState != XRoomState.CONNECTING && roomState != XRoomState.RECONNECTING) {
                XRoomState connected = XRoomState.CONNECTED;
            }
        });
    }

    @Override
    public void onSubscribed(String remoteUserId) {
        runOnUiThread(() -> handleRemoteSubscribed());
    }

    @Override
    public void onMediaStreamRemoved(final String streamId) {
        runOnUiThread(() -> handleMediaStreamRemoved(streamId));
    }

    @Override
    public void onError(final int code, final String des) {
        runOnUiThread(() -> onRtcError(des));
    }

    @Override
    public XRTCVideoRenderBox onMediaStreamAdded(String streamId, boolean audio, boolean video) {
        KLog.d(TAG, "on media stream add");
        if (streamId.equals(getStudentId())) {
            localVideoView.updateVideoStateView(video ? RTCVideoView.VideoStatus.VIDEO_STATUS_VIDEO : RTCVideoView.VideoStatus.VIDEO_STATUS_CLOSE);
            return localVideoView.getVideoRenderBox();
        } else {
            remoteVideoView.updateVideoStateView(video ? RTCVideoView.VideoStatus.VIDEO_STATUS_VIDEO : RTCVideoView.VideoStatus.VIDEO_STATUS_CLOSE);
            return remoteVideoView.getVideoRenderBox();
        }
    }

    @Override
    public void onRemoteUserUnpublished(String userId) {
        runOnUiThread(() -> {
            stopTimeLockTimer();
            handleRemoteUnpublished();
        });
    }

    @Override
    public void onReceiveDataMessage(String streamId, int type, final byte[] content) {
        switch (type) {
            case 7:
                if (whiteboardView != null) {
                    whiteboardView.onReceiveDataMessage(streamId, type, content);
                }
                break;
            case 3:
                final String str = new String(content);
                final DataMsgSystemEntity entity = DataMsgSystemEntity.parse(str);
                runOnUiThread(() -> dispatchSystemMessage(entity, str));
                break;
            case 2:
                if (chatViewManage != null && chatViewManage.getChatView() != null) {
                    chatViewManage.getChatView().onReceiveDataMessage(streamId, type, content);
                    runOnUiThread(() -> onChatUnread());
                }
                break;
            case 4:
                if (chatViewManage != null && chatViewManage.getChatView() != null) {
                    chatViewManage.getChatView().onReceiveAckMessage(type, content);
                }
                break;
            case 5:
                final String s = DataMsgH5CoursewareEntity.parseCoursewareMessageContent(new String(content));
                runOnUiThread(() -> handleCoursewareMessage(s));
                break;
            default:
                KLog.w(TAG, "receive unknown data message");
                break;
        }
    }

    @Override
    public void onRemoteMessageReceived(final String streamId, final byte[] content) {
        runOnUiThread(() -> dispatchRawMessage(streamId, content));
    }

    @Override
    public void sendRawDataMessage(ByteBuffer msg, XRTCSendMessageCallback callback) {
        if (rtcCore != null) {
            rtcCore.sendDataMessage(msg, callback);
        } else if (callback != null) {
            callback.onMessageSend(false, "rtc-manager is empty");
        }
    }

    @Override
    protected void onDestroy() {
        KLog.i(TAG, "onDestroy，关闭直播间");
        // oApi is set only when onCreate got past the login check, so cleanup and the not-ready
        // report run only for a room that was set up.
        if (oApi != null) {
            sendReadyState(false);
            releaseResources();
        }
        super.onDestroy();
    }

    private void releaseResources() {
        // Stops timers, media and downloads, clears handler work and dialogs, and unhooks the
        // chat, whiteboard and adapter from this activity before destroying the RTC core.
        stopTimeLockTimer();
        if (danmuManager != null) {
            danmuManager.stopTimeLockTimer();
        }
        if (h5VideoView != null) {
            h5VideoView.releaseVideo();
        }
        if (h5AudioView != null) {
            h5AudioView.releaseAudio();
            h5AudioView.stopTimeLockTimer();
        }
        H5VideoDownloadHelper.getInstance().close();
        remoteSubscribed = false;
        localPublished = false;
        handler.removeCallbacksAndMessages(null);
        if (keyboardJudge != null) {
            keyboardJudge.clear();
        }
        if (reconnectDialog != null) {
            reconnectDialog.dismiss();
            reconnectDialog = null;
        }
        if (reloadReportDialog != null) {
            reloadReportDialog.dismiss();
            reloadReportDialog = null;
        }
        if (awardDialog != null) {
            awardDialog.dismissAllowingStateLoss();
            awardDialog = null;
        }
        whiteboardControlView.setWhiteboardView(null);
        if (chatViewManage != null && chatViewManage.getChatView() != null) {
            chatViewManage.getChatView().setMessageSender(null);
            chatViewManage.setChatView(null);
        }
        dataMessageAdapter.setMessageSender(null);
        dataMessageAdapter.setMessageReceiver(null);

        if (rtcCore != null) {
            rtcCore.destroy();
            rtcCore = null;
        }
        if (bottomLayout != null) {
            if (pendingWindowFlagClear != null) {
                bottomLayout.removeCallbacks(pendingWindowFlagClear);
                pendingWindowFlagClear = null;
            }
        }
        if (keyboardStateListener != null) {
            keyboardStateListener = null;
        }
        if (singleClickListener != null) {
            singleClickListener = null;
        }
    }

    public void noticeExerciseFinished(int msgType) {
        // Completion notices carry an empty JSON object as content.
        sendSystemMessage(msgType, "{}");
    }

    // 到时弹出护眼锁屏弹窗
    private void scheduleTimeLock(long delay) {
        // A TimerTask can be scheduled only once, so callers must call stopTimeLockTimer before
        // rescheduling. If the task is already scheduled, schedule throws and the catch cancels
        // everything. The task runs on the timer thread and posts the dialog, skipping it if the
        // activity is destroyed.
        try {
            if (timeLockTimer == null) {
                timeLockTimer = new Timer();
            }
            if (timeLockTask == null) {
                timeLockTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                            if (isDestroyed()) {
                                return;
                            }
                            timeLockDialog = new TimeLockDialog();
                            timeLockDialog.setOnGoonEvent(goonListener);
                            getSupportFragmentManager().beginTransaction().add(timeLockDialog, "timeLockDialog").commitAllowingStateLoss();
                        });
                    }
                };
            }
            if (timeLockTimer != null && timeLockTask != null) {
                timeLockTimer.schedule(timeLockTask, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopTimeLockTimer();
        }
    }

    /**
     * Continue restarts the 40-minute countdown if both streams are live, then sends system type
     * 10 with enable false. Rest sends enable true and leaves the timer stopped.
     */
    TimeLockDialog.OnGoonEvent goonListener = new TimeLockDialog.OnGoonEvent() {
        @Override
        public void goon() {
            stopTimeLockTimer();
            if (localPublished && remoteSubscribed) {
                scheduleTimeLock(TIME_LOCK);
            }
            XToast.show(BO2ONewActivity.this, "认真学习也要适当让眼睛休息哦", null, 0);
            TimeLockEntity timeLockEntity = new TimeLockEntity();
            timeLockEntity.setEnable(false);
            String content = JSON.toJSONString(timeLockEntity);
            sendSystemMessage(10, content);
        }

        @Override
        public void rest() {
            TimeLockEntity timeLockEntity = new TimeLockEntity();
            timeLockEntity.setEnable(true);
            String content = JSON.toJSONString(timeLockEntity);
            sendSystemMessage(10, content);
        }
    };

    public void stopTimeLockTimer() {
        // Cancels and nulls both the timer and the task so the next scheduleTimeLock builds fresh
        // ones.
        if (timeLockTimer != null) {
            timeLockTimer.cancel();
            timeLockTimer = null;
        }
        if (timeLockTask != null) {
            timeLockTask.cancel();
            timeLockTask = null;
        }
    }

    private void loadReportUrl() {
        // A non-empty URL opens the report titled with the student's name. An empty URL replaces
        // any retry dialog with a new one whose reload calls this method again. Failures only hide
        // the loading animation.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getmXinhuoLineHttpService().getO2oApi().getReportUrl(lessonId), new BaseSubscriber<ReportEntity>() {
            @Override
            public void onSuccess(ReportEntity reportEntity) {
                hideLoading();
                if (!TextUtils.isEmpty(reportEntity.url)) {
                    showReportFragment(true, reportEntity.url, AccountManager.getInstance().getLoginUser().getStudent().getName() + "同学的测试报告");
                } else {
                    if (reloadReportDialog != null) {
                        reloadReportDialog.dismissAllowingStateLoss();
                        reloadReportDialog = null;
                    }
                    reloadReportDialog = new ReloadReportUrlDialog();
                    reloadReportDialog.setOnGoonEvent(new ReloadReportUrlDialog.ReloadEvent() {
                        @Override
                        public void reload() {
                            loadReportUrl();
                        }
                    });
                    getSupportFragmentManager().beginTransaction().add(reloadReportDialog, "reloadReportUrlDialog").commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailed(int errCode, String response, boolean isNetworkError) {
                hideLoading();
            }
        }));
    }

    @Override
    public void onStatisticsUpdate(String content) {

    }

    private boolean whiteboardDrawable = false;
    private boolean pictureUploadEnabled = false;

    private void restoreTakePictureState(@Nullable Bundle savedInstanceState) {

    }

    public void sendProcess(String json, int msgType) {
        // Expects keys completed, currentIndex and currentAnswer, and a missing key throws. For
        // example, {"completed":3,"currentIndex":4,"currentAnswer":"B"} is sent as
        // {"finish_num":3,"index":4,"answer":"B"}, in HashMap order.
        JsonParser jsonParser = new JsonParser();
        JsonElement element = jsonParser.parse(json);
        JsonObject jsonObject = element.getAsJsonObject();
        Map<String, Object> map = new HashMap<>();
        map.put("finish_num", jsonObject.get("completed").getAsInt());
        map.put("index", jsonObject.get("currentIndex").getAsInt());
        map.put("answer", jsonObject.get("currentAnswer").getAsString());
        String content = new Gson().toJson(map);
        sendSystemMessage(msgType, content);
    }

    private View oldStudentFlag;
    private Fragment attachedFragment;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Removes the H5 page that onFragmentAttach recorded during restore, committing and
        // executing at once so the removal lands before the activity resumes. Any failure is only
        // printed.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (attachedFragment != null) {
                transaction.remove(attachedFragment);
            }
            attachedFragment = null;
            transaction.commit();
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Clearing the record here limits onRestoreInstanceState to fragments attached during
        // re-creation.
        attachedFragment = null;
        super.onResume();
        resumeState = 1;
        reportDeviceInfo();
        // Returning from settings re-checks permissions without a prompt. Otherwise the bars
        // reappear with auto-hide, unless the chat or drawing panel is open.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            checkPermissions(false);
        } else if ((chatViewManage == null || !chatViewManage.isShow())
                && (whiteboardControlView == null || !whiteboardControlView.isShowing())) {
            resetHideUiTimer();
        }
        // Restarts the camera preview stopped by loadUploadPictureUrl, but only while the room is
        // connected.
        if (rtcCore != null && rtcCore.getRoomState() == XRoomState.CONNECTED) {
            rtcCore.startPreviewCamera();
        }
        if (remainTimeTimer == null) {
            // A daemon timer ticks every 500 ms after a 1000 ms delay, so the label changes at
            // least once a second. It updates only while connected, subscribed and synced, and
            // onPause cancels it.
            remainTimeTimer = new Timer(true);
            remainTimeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isDestroyed()) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isRtcConnected() && remoteSubscribed && remainTimeSyncAt > 0) {
                                int pastSeconds = (int)((System.currentTimeMillis() - remainTimeSyncAt) / 1000);
                                updateCountdown(remainLessonTime - pastSeconds);
                            }
                        }
                    });
                }
            }, 1000, 500);
        }
    }

    private Timer remainTimeTimer;


    @Override
    protected void onPause() {
        // The background state is reported before super.onPause so the room learns the student
        // left the foreground.
        KeyBoardUtil.hideKeyboard(this);
        resumeState = 0;
        reportDeviceInfo();
        super.onPause();
        if (remainTimeTimer != null) {
            remainTimeTimer.cancel();
            remainTimeTimer = null;
        }
    }

    // 设备信息上报
    private void reportDeviceInfo() {
        // Reports brand_model, SDK level, network type, a constant fu of 1 and the foreground
        // state as system type 11. Before the RTC core exists the send fails at once and is only
        // logged.
        Map<String, Object> params = new HashMap<>();
        params.put("pc", Build.BRAND + "_" + Build.MODEL);
        params.put("sys", Build.VERSION.SDK_INT);
        params.put("net", NetworkUtil.getNetworkType(this));
        params.put("fu", 1);
        params.put("top", resumeState);
        String content = new Gson().toJson(params);
        sendSystemMessage(11, content);
    }

    @Override
    protected void registerRxBus() {
        // Each H5 or helper event class is routed to its handler here, and the handlers may throw.
        super.registerRxBus();
        registerEvent(RxEvents.KeciCommentSubmitEvent.class, event -> handleCommentSubmitted(event));
        registerEvent(RxEvents.InClassSubmitEvent.class, event -> handleInClassSubmitted(event));
        registerEvent(RxEvents.TestSubmitEvent.class, event -> handleTestSubmit(event));
        registerEvent(RxEvents.SceneCountEvent.class, event -> handleSceneCount(event));
        registerEvent(RxEvents.H5VideoScaleEvent.class, event -> handleVideoScale(event));
        registerEvent(RxEvents.H5CommandEvent.class, event -> handleH5Command(event));
        registerEvent(RxEvents.H5MessageEvent.class, event -> handleH5MessageEvent(event));
        registerEvent(RxEvents.InclassProcessEvent.class, event -> handleInClassProcess(event));
        registerEvent(RxEvents.TestProcessEvent.class, event -> handleTestProcess(event));
        registerEvent(RxEvents.FinishPageEvent.class, event -> handleFinishPage(event));
        registerEvent(RxEvents.MessageResendEvent.class, event -> handleMessageResend(event));
        registerEvent(RxEvents.MessageDownloadStatusEvent.class, event -> handleDownloadStatus(event));
        registerEvent(RxEvents.MessageDownloadProgressEvent.class, event -> handleDownloadProgress(event));
        registerEvent(RxEvents.HideH5Event.class, event -> handleHideH5(event));


    }

    private void handleHideH5(RxEvents.HideH5Event event) throws Exception {
        // Releases both H5 players and closes the download helper without touching the room
        // connection.
        if (h5VideoView != null) {
            h5VideoView.releaseVideo();
        }
        if (h5AudioView != null) {
            h5AudioView.releaseAudio();
            h5AudioView.stopTimeLockTimer();
        }
        H5VideoDownloadHelper.getInstance().close();

    }

    private void handleSceneCount(RxEvents.SceneCountEvent event) throws Exception {
        // The whiteboard reports its scene count through an event, and the empty-board hint
        // follows it.
        updateEmptyState(event.getCount());
    }

    private KeyBoradJudge.KeyBoardStateListener keyboardStateListener = new KeyBoradJudge.KeyBoardStateListener() {
        @Override
        public void onShow(int keyboardHeightIncludeBar, int keyboardHeightExcepBar, int barHeight) {
            // A keyboard height no more than twice the status-bar height counts as hidden. With a
            // 24 px status bar the limit is 48 px, so a 40 px change is treated as a hide. Only a
            // visible chat popup is told about keyboard changes.
            if (keyboardHeightExcepBar <= getTintManager().getConfig().getStatusBarHeight() * 2) {
                onHide(keyboardHeightIncludeBar);
            } else {
                if (chatViewManage != null && chatViewManage.getChatView() != null && chatViewManage.isShow()) {
                    chatViewManage.getChatView().keyboardStateChange(true);
                }
            }
        }

        @Override
        public void onHide(int barHeight) {
            if (navBarHeight > 0) {
                barHeight += navBarHeight;
            }
            if (chatViewManage != null && chatViewManage.getChatView() != null && chatViewManage.isShow()) {
                chatViewManage.getChatView().keyboardStateChange(false);
            }
        }
    };

    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {

        @Override
        public void onSingleClick(View v) {
            // Views are matched by identity. Paint and text need whiteboardDrawable and picture
            // upload needs pictureUploadEnabled; both come from room info and system message 26. A
            // room-area tap is ignored while rootClickLocked is set.
            if (v == permissionTipsLayout) {
                openAppSettings();
            } else if (v == backButton) {
                onBackClick();
            } else if (v == tipsLayout) {
                onTipsButtonClick();
            } else if (v == paintModeButton) {
                if (whiteboardDrawable) {
                    enterDrawMode(0);
                } else {
                    XToast.show(BO2ONewActivity.this, "老师没有开启该工具哦~", null, 0);
                }
            } else if (v == addPictureButton) {
                if (pictureUploadEnabled) {
                    loadUploadPictureUrl();
                } else {
                    XToast.show(BO2ONewActivity.this, "老师没有开启该工具哦~", null, 0);
                }
            } else if (v == chatButton) {
                onChatClick();
            } else if (v == rootLayout) {
                if (!rootClickLocked) {
                    toggleDrawingPanel();
                }
            } else if (v == kttButton) {
                onKttClick();
            } else if (v == eyeProtectionButton) {
                toggleEyeProtection();
            } else if (v == textModeButton) {
                if (whiteboardDrawable) {
                    enterDrawMode(1);
                } else {
                    XToast.show(BO2ONewActivity.this, "老师没有开启该工具哦~", null, 0);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Closes the topmost overlay in a fixed order: exercise, exam, report, then evaluation.
        // Only when none is open does back leave the room.
        if (kttShowing) {
            hideKttFragment(true);
        } else if (entryExamFragment != null) {
            hideEntryExamFragment(true);
        } else if (reportFragment != null) {
            hideReportFragment(true);
        } else if (evaluationFragment != null) {
            hideClassEvaluationFragment(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The chat popup and then the drawing panel consume the back key. The drawing panel also
        // restores the bars and video. Otherwise the key goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            if (chatViewManage != null && chatViewManage.isShow()) {
                chatViewManage.dismissDialog();
                return true;
            } else if (whiteboardControlView != null && whiteboardControlView.isShowing()) {
                whiteboardControlView.hide();
                switchHideDrawing();
                return true;
            } else {
                KLog.i(TAG, "onKeyDown,点击返回键退出直播间");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 眼睛保护
     */
    private void toggleEyeProtection() {
        // Flips the application-wide eye-protection flag and saves it under key_soft_light.
        // Posting SoftLightEvent lets other screens follow the change, and the bars' auto-hide
        // timer is re-armed.
        resetHideUiTimer();
        if (eyeProtectionButton != null) {
            if (MainApplication.getApplication().getIsopen()) {
                eyeProtectionButton.setSelected(false);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("key_soft_light", false).apply();
                MainApplication.getApplication().setIsopen(false);
                RxBus.getInstance().post(new RxEvents.SoftLightEvent());
            } else {
                XToast.showCenter(BO2ONewActivity.this, R.string.zboo_room_open_eye_protection, null, 0);
                eyeProtectionButton.setSelected(true);
                MainApplication.getApplication().setIsopen(true);
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("key_soft_light", true).apply();
                RxBus.getInstance().post(new RxEvents.SoftLightEvent());
            }
        }
    }

    /**
     * Watches keyboard height and reports to keyboardStateListener. releaseResources clears it.
     */
    KeyBoradJudge keyboardJudge;

}
