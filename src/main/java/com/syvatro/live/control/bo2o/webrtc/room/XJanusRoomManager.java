/*
 * Keeps one client in a Janus video room over the Janus HTTP API. joinRoom creates a session, then
 * a long-poll loop fetches server events and turns them into callbacks on XRoomManagerCallback.
 * Each participant gets a JanusPlugin entry: the local publisher comes from publish, and remote
 * feeds come from "publishers" lists in events. Each entry is attached as a videoroom handle and
 * then configured with a join request, and SDP and ICE candidates are relayed over those handles.
 * Public calls post their work onto one private HandlerThread, and roomState, sessionId, privateId
 * and the plugins list are shared by every request callback.
 */
package com.syvatro.live.control.bo2o.webrtc.room;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.bo2o.webrtc.XRTCSetting;
import com.syvatro.live.control.bo2o.webrtc.retrofit.XJanusRetrofitHttpApi;
import com.syvatro.live.util.KLog;

import java.util.ArrayList;

/**
 * Each instance starts its own HandlerThread and quits its looper in releaseRoom. Tasks posted
 * after leaveRoom are therefore never run, so one instance serves a single join and leave cycle.
 */
public class XJanusRoomManager implements XRoomManagerInterface {

    /**
     * Gates nearly every step. publish and all SDP and candidate sends need CONNECTED, while
     * LEAVING, LEAVED and ERROR stop the event loop and the tracking of new requests.
     */
    private RoomState roomState;
    /**
     * Bound to the dedicated thread made in the constructor, so posted work runs one task at a
     * time in posting order.
     */
    private final Handler handler;
    /**
     * The identity hash keeps the log lines of several instances apart.
     */
    private final String tag;
    // privateId 是本人加入房间成功后服务器分配的 private id，订阅远端时需要带上
    // 仅与本人有关，与其它用户无关
    private long privateId;
    /**
     * May be null; every notification checks for null first.
     */
    private XRoomManagerCallback callback;
    private String roomId;
    // sessionId 是 token
    private long sessionId;
    /**
     * Added to a request body by buildBaseBody only when non-empty; joinRoom and releaseRoom reset
     * it to empty.
     */
    private String apiSecret;
    private String token;
    // subscribers 里面的对象的生命周期是随着次房间内发出的每一个 retrofit 请求有关的
    private final ArrayList<BaseSubscriber> subscribers;
    private final Gson gson;
    /**
     * One counter shared by every request kind. Any success resets it to 0 and each failure
     * pre-increments it, so failures 1 and 2 retry and failure 3 (3 < 3 is false) enters the error
     * state, even when the failures come from different requests.
     */
    private int retryCount;
    // 一个 plugin 代表一个人
    private final ArrayList<JanusPlugin> plugins;
    /**
     * Local user's display name; the local publisher plugin is keyed by it, and any "joined" event
     * is reported with it.
     */
    private String userId;
    private XRTCSetting rtcSetting;
    /**
     * Generated at most once per join by createSession, then sent as opaque_id with every attach.
     */
    private String opaqueId;
    private XJanusRetrofitHttpApi janusApi;

    /**
     * Resets the shared Janus service to baseUrl before taking its API object, so every request
     * from this instance goes to that server.
     */
    public XJanusRoomManager(XRoomManagerCallback callback, XRTCSetting rtcSetting, String baseUrl) {
        plugins = new ArrayList<>();
        subscribers = new ArrayList<>();
        gson = new Gson();
        tag = "JanusRoomManager@" + Integer.toHexString(hashCode());
        roomState = RoomState.ROOM_STATE_INIT;
        this.callback = callback;
        this.rtcSetting = rtcSetting;

        sessionId = -1;
        userId = "";

        KRetrofit.getInstance().getJanusService().reset(baseUrl);
        janusApi = KRetrofit.getInstance().getJanusService().getJanusApi();
        // The thread is named after tag so it can be told apart from the threads of other
        // instances.
        HandlerThread handlerThread = new HandlerThread(tag);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns 16 characters, each drawn from a 34-character alphabet: 10 digits plus 24 lowercase
     * letters without 'l' and 'o'. floor(random * 34) lies in 0..33, so every index is valid. Used
     * for each request's transaction field and as the opaque id suffix.
     */
    private String generateTransaction() {
        String SOURCE = "1234567890abcdefghijkmnpqrstuvwxyz";
        StringBuilder word = new StringBuilder();

        for (int i = 0; i < 16; i++) {
            word.append(SOURCE.charAt((int) Math.floor(Math.random() * SOURCE.length())));
        }
        return word.toString();
    }

    /**
     * Synchronized on this, the same monitor leaveRoom holds, so the ERROR transition and the
     * leaving check do not interleave. ERROR makes later sends refuse, stops the next event-loop
     * pass and stops tracking new requests.
     */
    private void enterErrorState(int errorCode, String errorMsg) {
        synchronized (this) {
            roomState = RoomState.ERROR;
            KLog.e(tag, errorMsg);
            if (callback != null) {
                callback.onRoomErrorEvent(errorCode, errorMsg);
            }
        }
    }

    /**
     * Sends "create" and stores data.id from the reply as sessionId. On failure it retries through
     * the handler until the shared counter reaches 3. Starting from 0, that means at most three
     * attempts before error 131073.
     */
    private void createSession() {

        KLog.i(tag, "join room " + roomId + ", username " + userId);
        JsonObject baseBody = buildBaseBody();
        baseBody.addProperty("janus", "create");
        BaseSubscriber subscriber = KRetrofit.subscriber(janusApi.createSession(baseBody), new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String httpResponse) {
                retryCount = 0;
                // An error reported while this request was in flight wins, and the session reply
                // is dropped.
                if (roomState == RoomState.ERROR) {
                    KLog.w(tag, "join room fail, room " + roomId + " has ran into error");
                    return;
                }
                // parseId returns -1 when the reply has no data.id, which is treated as a failed
                // join.
                sessionId = parseId(httpResponse, -1);
                if (sessionId == -1) {
                    enterErrorState(131074, "join room fail, can not parse session id");
                } else {
                    // Kept if already set, so only the first successful create of a join generates
                    // it; joinRoom clears it.
                    if (TextUtils.isEmpty(opaqueId)) {
                        opaqueId = "spark-tutor-" + generateTransaction();
                    }

                    // CONNECTED is set before the callback and before the loop starts, so a
                    // publish call made from onRoomConnectedEvent passes its state check.
                    roomState = RoomState.ROOM_STATE_CONNECTED;
                    if (callback != null) {
                        callback.onRoomConnectedEvent();
                    }
                    // 开始监听服务器，除非出错，否则监听循环会一直持续到离开房间
                    handler.post(() -> startEventLoop());
                }
            }

            @Override
            public void onFailed(int errCode, String httpResponse, boolean checkLogin) {
                KLog.w(tag, "join room fail, errCode: " + errCode + ", res: " + httpResponse);
                if (++retryCount < 3) {
                    handler.post(()->{
                        // Set on the handler thread just before the retry, and
                        // onRoomReconnectedEvent fires before the new create request is sent.
                        roomState = RoomState.ROOM_STATE_RECONNECTING;
                        KLog.i(tag, "retry join room: " + roomId);
                        if (callback != null) {
                            callback.onRoomReconnectedEvent();
                        }
                        createSession();
                    });
                } else {
                    enterErrorState(131073, "join room fail, after 3 tries");
                }
            }
        });
        // Tracking is posted so that subscribers is only touched on the handler thread.
        // releaseRoom cancels whatever is still tracked.
        handler.post(() -> trackJoinSubscription(subscriber));
    }

    @Override
    public void joinRoom(String userId, String roomId) {
        KLog.i(tag, "join room");
        roomState = RoomState.ROOM_STATE_CONNECTING;

        this.roomId = roomId;
        this.userId = userId;
        sessionId = -1;
        privateId = -1;
        apiSecret = "";
        token = "";
        opaqueId = "";
        synchronized (plugins) {
            plugins.clear();
        }

        handler.post(() -> createSession());
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    private void destroySession() {
        // Values <= 0 mean no session was ever created, so nothing needs destroying on the server.
        if (sessionId <= 0) {
            //retrofit 请求 session id 就失败了，那么什么也不做, 直接前台清算各种变量即可
            roomState = RoomState.ROOM_STATE_LEAVED;
            return;
        }
        KLog.d(tag, "leave room " + roomId);
        JsonObject baseBody = buildBaseBody();
        baseBody.addProperty("janus", "destroy");
        // 该请求不加入 subscribers，离开房间时不会被取消
        KRetrofit.subscriber(janusApi.destroySession(sessionId, baseBody), new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String httpResponse) {
            }

            @Override
            public void onFailed(int errCode, String httpResponse, boolean checkLogin) {
            }
        });
    }

    /**
     * Runs on the handler thread. Quitting the looper and dropping queued callbacks first ensures
     * no pending retry or event-loop pass runs after this point.
     */
    private void releaseRoom() {
        handler.getLooper().quit();
        handler.removeCallbacksAndMessages(null);
        // Must run before sessionId is reset below, because destroySession skips the request when
        // sessionId <= 0.
        destroySession();
        // 取消所有已记录的请求
        for (BaseSubscriber subscribe : subscribers) {
            KRetrofit.unsubscriber(subscribe);
        }
        subscribers.clear();

        privateId = -1;
        sessionId = -1;
        opaqueId = "";
        apiSecret = "";
        token = "";
        roomState = RoomState.ROOM_STATE_LEAVED;
    }

    @Override
    public synchronized void leaveRoom() {
        if (roomState == RoomState.ROOM_STATE_LEAVING || roomState == RoomState.ROOM_STATE_LEAVED) {
            return;
        }
        KLog.i(tag, "leaving room");
        roomState = RoomState.ROOM_STATE_LEAVING;
        handler.post(() -> releaseRoom());
    }

    @Override
    public void publish(boolean muteVideo, boolean muteAudio) {
        // Checked on the caller's thread. A room that is still connecting or reconnecting refuses
        // to publish, and the call is not queued for later.
        if (roomState != RoomState.ROOM_STATE_CONNECTED) {
            KLog.e(tag, "publish media fail, invalid room state " + roomState);
            return;
        }
        KLog.i(tag, "publish media");
        handler.post(() -> publishLocalMedia());
    }

    /**
     * Adds an unattached publisher entry for the local user, then attaches it. createHandle needs
     * the entry to exist first, so the order matters. A second publish finds the entry and only
     * logs.
     */
    private void publishLocalMedia() {
        JanusPlugin plugin = findPluginByUserId(userId);
        if (plugin == null) {
            JanusPlugin newPlugin = new JanusPlugin();
            newPlugin.displayName = userId;
            newPlugin.role = JanusPlugin.Role.ROLE_PUBLISHER;
            synchronized (plugins) {
                plugins.add(newPlugin);
            }

            createHandle(userId);
        } else {
            KLog.w(tag, "you has published local media");
        }

    }

    @Override
    public void unPublish() {
        KLog.i(tag, "unPublish media");
        handler.post(() -> unpublishLocalMedia());
    }

    private void unpublishLocalMedia() {
        JanusPlugin plugin = findPluginByUserId(userId);
        // A plugin whose attach has not finished yet has handleId -1 and is left in place.
        if (plugin != null && plugin.handleId > 0) {
            // 本地移除并 detach 掉
            long handleId = plugin.handleId;
            // removePlugin reports onRemoteUserUnpublishedEvent even for the local user's plugin;
            // the server-side detach is sent next.
            removePlugin(handleId);
            detachHandle(handleId);
        }
    }

    @Override
    public void sendLocalSdp(String userId, String type, String sdp) {

        KLog.i(tag, "user id " + userId + " send " + type + " sdp");
        handler.post(() -> sendSdpInternal(userId, type, sdp));
    }

    private void sendSdpInternal(String sendUserId, String type, String sdp) {
        sendSdp(sendUserId, type, sdp);
    }

    @Override
    public void subscribe(String displayName) {
        KLog.i(tag, "subscribe user id " + displayName);
        handler.post(() -> createHandleForUser(displayName));
    }

    private void createHandleForUser(String displayName) {
        createHandle(displayName);
    }

    @Override
    public void unSubscribe(String displayName) {
        KLog.i(tag, "unSubscribe user id " + displayName);
        handler.post(() -> unsubscribeUser(displayName));
    }

    /**
     * Swaps an attached plugin for an unattached copy with the same name, feed and role, so the
     * user stays in getUserIdList and can be subscribed again. The copy's subscribed flag is false
     * again, so the next offer is reported as a new subscription.
     */
    private void unsubscribeUser(String displayName) {
        JanusPlugin plugin = findPluginByUserId(displayName);
        if (plugin != null && plugin.handleId > 0) {
            // Read before removePlugin, which drops the plugin from the list.
            long handleId = plugin.handleId;
            // new 一个未 attach 的新 plugin，加到队列最后面
            JanusPlugin newPlugin = new JanusPlugin();
            newPlugin.displayName = plugin.displayName;
            newPlugin.feedId = plugin.feedId;
            newPlugin.role = plugin.role;
            removePlugin(handleId);
            // 本地移除并 detach 掉
            detachHandle(handleId);
            synchronized (plugins) {
                plugins.add(newPlugin);
            }
        }
    }

    @Override
    public void sendLocalCandidateComplete(String feedId) {
        KLog.i(tag, "feed " + feedId + " send complete candidate");
        handler.post(() -> sendCompleteCandidateInternal(feedId));
    }

    @Override
    public void sendLocalCandidate(String userId, String candidate, String sdpMid, int sdpMLineIndex) {
        KLog.i(tag, "user id " + userId + " send candidate " + candidate);
        handler.post(() -> sendCandidateInternal(userId, candidate, sdpMid, sdpMLineIndex));
    }

    private void sendCandidateInternal(String userId, String candidate, String sdpMid, int sdpMLineIndex) {
        sendCandidate(userId, candidate, sdpMid, sdpMLineIndex);
    }

    private void sendCompleteCandidateInternal(String feedId) {
        sendCompleteCandidate(feedId);
    }

    @Override
    public ArrayList<String> getUserIdList() {
        KLog.i(tag, "get feed list");
        ArrayList<String> tmpUserIds = new ArrayList<>();
        synchronized (plugins) {
            for (JanusPlugin plugin : plugins) {
                tmpUserIds.add(plugin.displayName);
            }
        }
        return tmpUserIds;
    }

    @Override
    public void setRoomManagerCallback(XRoomManagerCallback callback) {
        this.callback = callback;
    }

    private JanusPlugin findPluginByHandleId(long handleId) {
        // Unattached plugins hold -1, so a value <= 0 never matches any of them.
        if (handleId <= 0) {
            return null;
        }
        synchronized (plugins) {
            for (JanusPlugin plugin : plugins) {
                if (plugin.handleId == handleId) {
                    return plugin;
                }
            }
        }
        return null;
    }

    private JanusPlugin findPluginByUserId(String userId) {
        // First match wins when two plugins share a display name; null and empty names match
        // nothing.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        synchronized (plugins) {
            for (JanusPlugin plugin : plugins) {
                if (plugin.displayName.equalsIgnoreCase(userId)) {
                    return plugin;
                }
            }
        }
        return null;
    }

    private JanusPlugin findPluginByFeedId(String feedId) {
        // Plugins start with feedId "-1", so that string matches any plugin whose feed is still
        // unknown.
        if (feedId == null) {
            return null;
        }
        synchronized (plugins) {
            for (JanusPlugin plugin : plugins) {
                if (plugin.feedId.equals(feedId)) {
                    return plugin;
                }
            }
        }
        return null;
    }

    /**
     * Needs a plugin entry for userId already in the list. Sends "attach" for the videoroom plugin
     * with bundle and rtcp-mux forced. On success it stores the new handle id on the entry and
     * posts the join configuration.
     */
    private void createHandle(String userId) {
        JanusPlugin existPlugin = findPluginByUserId(userId);
        if (existPlugin == null) {
            KLog.w(tag, "create handle fail, user id " + userId + " 's plugin is empty");
            return;
        }
        KLog.d(tag, "create handle for user id " + userId);
        JsonObject baseBody = buildBaseBody();
        baseBody.addProperty("janus", "attach");
        baseBody.addProperty("force-bundle", true);
        baseBody.addProperty("force-rtcp-mux", true);
        baseBody.addProperty("opaque_id", opaqueId);
        baseBody.addProperty("plugin", "janus.plugin.videoroom");

        BaseSubscriber subscriber = KRetrofit.subscriber(janusApi.attachHandle(sessionId, baseBody), new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String httpResponse) {
                retryCount = 0;
                long handleId = parseId(httpResponse, -1);
                // A missing or non-positive data.id in the reply counts as fatal.
                if (handleId <= 0) {
                    enterErrorState(131074, "create handle fail, can not parse handle id");
                } else {
                    // When the room left or failed while the attach was in flight, the handle is
                    // not recorded or configured.
                    if (roomState != RoomState.ROOM_STATE_CONNECTED) {
                        return;
                    }
                    // Looked up again by name, because the list may have changed during the
                    // request.
                    JanusPlugin actualPlugin = findPluginByUserId(userId);
                    if (actualPlugin != null) {
                        actualPlugin.handleId = handleId;
                        handler.post(() -> configureAttachedHandle(handleId));
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String httpResponse, boolean checkLogin) {
                KLog.w(tag, "create handle fail, errCode: " + errCode + ", res: " + httpResponse);
                if (++retryCount < 3) {
                    KLog.i(tag, "retry create handle for user id " + userId);
                    handler.post(() -> retryCreateHandle(userId));
                } else {
                    enterErrorState(131073, "create handle fail, after 3 tries");
                }
            }

            private void retryCreateHandle(String userId) {
                createHandle(userId);
            }

            private void configureAttachedHandle(long handleId) {
                configureHandle(handleId);
            }
        });
        handler.post(() -> trackAttachSubscription(subscriber));
    }

    private void trackConfigSubscription(BaseSubscriber subscriber) {
        trackSubscription(subscriber);
    }

    private void trackJoinSubscription(BaseSubscriber subscriber) {
        trackSubscription(subscriber);
    }

    private void trackAttachSubscription(BaseSubscriber subscriber) {
        trackSubscription(subscriber);
    }

    private void trackDetachSubscription(BaseSubscriber subscriber) {
        trackSubscription(subscriber);
    }

    private void trackCandidateCompleteSubscription(BaseSubscriber subscriber) {
        trackSubscription(subscriber);
    }

    private void trackCandidateSubscription(BaseSubscriber subscriber) {
        trackSubscription(subscriber);
    }

    private void trackSdpSubscription(BaseSubscriber subscriber) {
        trackSubscription(subscriber);
    }

    private void trackEventSubscription(BaseSubscriber subscriber) {
        trackSubscription(subscriber);
    }

    /**
     * Skips recording once the room is leaving, left or failed, so nothing is added after
     * releaseRoom has cancelled and cleared the list.
     */
    private void trackSubscription(BaseSubscriber subscriber) {
        if (roomState == RoomState.ROOM_STATE_LEAVING || roomState == RoomState.ROOM_STATE_LEAVED || roomState == RoomState.ERROR) {
            return;
        }
        subscribers.add(subscriber);
    }

    /**
     * Sends one trickle candidate on the sender's handle. Every precondition is checked again on
     * each retry, since the retry calls this method again with the same arguments.
     */
    private void sendCandidate(String userId, String candidate, String sdpMid, int sdpMLineIndex) {

        if (roomState != RoomState.ROOM_STATE_CONNECTED) {
            KLog.w(tag, "send candidate fail, room state is invalid, state is " + roomState);
            return;
        }
        if (TextUtils.isEmpty(candidate)) {
            KLog.w(tag, "send candidate fail, invalid candidate");
            return;
        }

        JanusPlugin existPlugin = findPluginByUserId(userId);
        // A plugin without an attached handle cannot carry a trickle yet, so the candidate is
        // dropped, not queued.
        if (existPlugin == null || existPlugin.handleId <= 0) {
            KLog.w(tag, "send candidate fail, can not find user id " + userId);
            return;
        }
        JsonObject candidateObj = new JsonObject();
        candidateObj.addProperty("sdpMid", sdpMid);
        candidateObj.addProperty("candidate", candidate);
        candidateObj.addProperty("sdpMLineIndex", sdpMLineIndex);

        JsonObject baseBody = buildBaseBody();
        baseBody.addProperty("janus", "trickle");
        baseBody.add("candidate", candidateObj);

        BaseSubscriber subscriber = KRetrofit.subscriber(janusApi.sendCandidate(sessionId, existPlugin.handleId, baseBody), new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String httpResponse) {
                retryCount = 0;
                KLog.d(tag, "send candidate success for user id " + userId + ", candidate:" + candidate);
            }

            @Override
            public void onFailed(int errCode, String httpResponse, boolean checkLogin) {
                KLog.w(tag, "send candidate failed, errCode: " + errCode + ", res: " + httpResponse);
                if (++retryCount < 3) {
                    KLog.i(tag, "retry send candidate for user id " + userId);
                    handler.post(() -> retryCandidate(userId, candidate, sdpMid, sdpMLineIndex));
                } else {
                    enterErrorState(131073, "send candidate fail, after 3 tries");
                }
            }

            private void retryCandidate(String userId, String candidate, String sdpMid, int sdpMLineIndex) {
                sendCandidate(userId, candidate, sdpMid, sdpMLineIndex);
            }
        });

        handler.post(() -> trackCandidateSubscription(subscriber));
    }

    /**
     * Sends a trickle with {"completed": true} to mark the end of candidates for that handle.
     */
    private void sendCompleteCandidate(String userId) {
        if (roomState != RoomState.ROOM_STATE_CONNECTED) {
            KLog.w(tag, "send complete candidate fail, room state is invalid, state is " + roomState);
            return;
        }
        JanusPlugin existPlugin = findPluginByUserId(userId);
        if (existPlugin == null || existPlugin.handleId <= 0) {
            KLog.w(tag, "candidate complete candidate fail, can not find user id " + userId);
            return;
        }
        JsonObject candidateObj = new JsonObject();
        candidateObj.addProperty("completed", true);

        JsonObject baseBody = buildBaseBody();
        baseBody.addProperty("janus", "trickle");
        baseBody.add("candidate", candidateObj);

        BaseSubscriber subscriber = KRetrofit.subscriber(janusApi.sendCandidateComplete(sessionId, existPlugin.handleId, baseBody), new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String httpResponse) {
                retryCount = 0;
                KLog.d(tag, "send complete candidate success for user id " + userId);
            }

            @Override
            public void onFailed(int errCode, String httpResponse, boolean checkLogin) {
                KLog.w(tag, "send complete candidate failed, errCode" + errCode + ", res: " + httpResponse);
                if (++retryCount < 3) {
                    KLog.i(tag, "retry send complete candidate for user id " + userId);
                    handler.post(() -> retryCompleteCandidate(userId));
                } else {
                    enterErrorState(131073, "send complete candidate fail, after 3 tries");
                }
            }

            private void retryCompleteCandidate(String userId) {
                sendCompleteCandidate(userId);
            }
        });

        handler.post(() -> trackCandidateCompleteSubscription(subscriber));
    }

    /**
     * No retry: a failure is only logged and the shared retry counter is left alone.
     */
    private void detachHandle(long handleId) {
        KLog.d(tag, "detach handle " + handleId);
        JsonObject baseBody = buildBaseBody();
        baseBody.addProperty("janus", "detach");

        BaseSubscriber subscriber = KRetrofit.subscriber(janusApi.detachRoom(sessionId, handleId, baseBody), new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String httpResponse) {
                KLog.d(tag, "detach handle " + handleId + " success");
            }

            @Override
            public void onFailed(int errCode, String httpResponse, boolean checkLogin) {
                KLog.d(tag, "detach handle fail, errCode: " + errCode + ", res:  " + httpResponse);
            }
        });
        handler.post(() -> trackDetachSubscription(subscriber));
    }

    /**
     * Removes the plugin with this handle id and reports its name through
     * onRemoteUserUnpublishedEvent. An unknown or unattached id does nothing.
     */
    private void removePlugin(long handleId) {
        JanusPlugin removedPlugin = findPluginByHandleId(handleId);
        if (removedPlugin == null) {
            return;
        }
        KLog.d(tag, "on detach handle " + handleId);
        synchronized (plugins) {
            plugins.remove(removedPlugin);
        }

        if (callback != null) {
            callback.onRemoteUserUnpublishedEvent(removedPlugin.displayName);
        }
    }

    /**
     * An "offer" is treated as the local publisher's SDP and goes out with a "configure" request.
     * Any other type is treated as SDP for a remote feed and goes out with "start". Both are sent
     * with the jsep on the sender's handle.
     */
    private void sendSdp(String userId, String type, String sdp) {
        if (roomState != RoomState.ROOM_STATE_CONNECTED) {
            KLog.w(tag, "send sdp fail, room state is invalid, state is " + roomState);
            return;
        }
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(sdp)) {
            KLog.w(tag, "send sdp fail, invalid sdp");
            return;
        }
        JanusPlugin existPlugin = findPluginByUserId(userId);
        if (existPlugin == null || existPlugin.handleId <= 0) {
            KLog.w(tag, "send sdp fail, can not find user id " + userId);
            return;
        }
        JsonObject jsepObj = new JsonObject();
        jsepObj.addProperty("type", type);
        jsepObj.addProperty("sdp", sdp);

        JsonObject bodyObj = new JsonObject();
        if ("offer".equalsIgnoreCase(type)) {
            // 本地 sdp，request 永远是 configure
            // 未配置码率时默认 160000

            bodyObj.addProperty("video", true);
            bodyObj.addProperty("audio", true);
            bodyObj.addProperty("data", true);

            // Example: audio 32000 plus video 500000 gives 532000. With a null setting, or both
            // rates at 0, the sum is <= 0 and the default is used.
            int bitrate = rtcSetting == null ? 0 : rtcSetting.getAudioBitrate() + rtcSetting.getVideoBitrate();
            if (bitrate <= 0) {
                bitrate = 160000;
            }
            bodyObj.addProperty("bitrate", bitrate);
            if (rtcSetting != null && rtcSetting.isPreferVideoCodecVp9()) {
                bodyObj.addProperty("videocodec", "vp9");
            }
            bodyObj.addProperty("request", "configure");
        } else {
            // 远端 sdp
            bodyObj.addProperty("request", "start");
            // roomId must be a decimal number string; otherwise Long.valueOf throws
            // NumberFormatException on the handler thread.
            bodyObj.addProperty("room", Long.valueOf(roomId));
        }

        JsonObject baseBody = buildBaseBody();
        baseBody.addProperty("janus", "message");
        baseBody.add("jsep", jsepObj);
        baseBody.add("body", bodyObj);

        BaseSubscriber subscriber = KRetrofit.subscriber(janusApi.sendSdp(sessionId, existPlugin.handleId, baseBody), new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String httpResponse) {
                retryCount = 0;
                KLog.d(tag, "send sdp success for user id " + userId);
            }

            @Override
            public void onFailed(int errCode, String httpResponse, boolean checkLogin) {
                KLog.w(tag, "send sdp fail, errCode: " + errCode + ", res: " + httpResponse);
                if (++retryCount < 3) {
                    KLog.i(tag, "retry send sdp for user id " + userId);
                    handler.post(() -> retrySdp(userId, type, sdp));
                } else {
                    enterErrorState(131073, "send sdp fail, after 3 tries");
                }
            }
            private void retrySdp(String userId, String type, String sdp) {
                sendSdp(userId, type, sdp);
            }
        });
        handler.post(() -> trackSdpSubscription(subscriber));
    }

    /**
     * Handles a "joined" reply on a handle. It records the plugin's feed id and the private_id,
     * which later listener joins in configureHandle must send. Any "joined" event overwrites
     * privateId, and the callback always receives the local userId.
     */
    private void onJoinedEvent(long handleId, String feedId, @NonNull JsonObject plugindata) {
        KLog.i(tag, "join room success");
        JanusPlugin plugin = findPluginByHandleId(handleId);
        if (plugin == null) {
            KLog.w(tag, "plugin map does not have this sender plugin id: " + handleId);
            return;
        }
        privateId = getLongOrDefault(plugindata, "private_id", -1);
        plugin.feedId = feedId;
        if (callback != null) {
            callback.onLocalUserJoinedEvent(userId);
            // subscribed is set only when a callback exists. Once set, later offers on this handle
            // go to onReceiveSdpEvent.
            plugin.subscribed = true;
        }
    }

    /**
     * Absent keys give the default. A present key is converted with Gson's getAsString, so a JSON
     * null or a nested object throws instead.
     */
    private String getStringOrDefault(@NonNull JsonObject jsonObject, String key, String defaultValue) {
        if (jsonObject.has(key)) {
            return jsonObject.get(key).getAsString();
        }
        return defaultValue;
    }

    /**
     * As for strings: a present value that is not numeric makes getAsLong throw rather than return
     * the default.
     */
    private long getLongOrDefault(@NonNull JsonObject jsonObject, String key, long defaultValue) {
        if (jsonObject.has(key)) {
            return jsonObject.get(key).getAsLong();
        }
        return defaultValue;
    }

    private void notifyRemotePublished(String displayName) {
        if (callback != null) {
            callback.onRemoteUserPublishedEvent(displayName);
        }
    }

    /**
     * Each publisher with an "id" becomes an unattached subscriber plugin, and its name is
     * reported through a posted onRemoteUserPublishedEvent. Ids are not de-duplicated, so a feed
     * listed again is added again.
     */
    private void handlePublishers(@Nullable JsonObject plugindata) {
        JsonArray publisherArr = null;
        if (plugindata != null && plugindata.has("publishers")) {
            publisherArr = plugindata.getAsJsonArray("publishers");
        }

        if (publisherArr != null) {
            if (roomState == RoomState.ROOM_STATE_LEAVING || roomState == RoomState.ROOM_STATE_LEAVED) {
                KLog.w(tag, "cancel handle add publishers, this room has leaved");
                return;
            }
            int arrLen = publisherArr.size();
            for (int i = 0; i < arrLen; i++) {
                KLog.d(tag, "add the " + (i + 1) + " publisher event");
                JsonObject publisher;
                try {
                    publisher = publisherArr.get(i).getAsJsonObject();
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }

                if (publisher != null) {
                    if (publisher.has("id")) {
                        long feedId = getLongOrDefault(publisher, "id", -1);
                        String displayName = getStringOrDefault(publisher, "display", "");
                        JanusPlugin newPlugin = new JanusPlugin();
                        newPlugin.displayName = displayName;
                        newPlugin.feedId = String.valueOf(feedId);
                        newPlugin.role = JanusPlugin.Role.ROLE_SUBSCRIBER;
                        synchronized (plugins) {
                            plugins.add(newPlugin);
                        }
                        // Posted, so the callback runs after the whole current event has been
                        // handled.
                        handler.post(() -> notifyRemotePublished(displayName));
                    }
                }
            }
        }

    }

    /**
     * The first offer on a plugin not yet marked subscribed goes to onRemoteUserSubscribedEvent,
     * and the plugin is then marked. Answers, repeated offers, and SDP on the local publisher's
     * handle (marked in onJoinedEvent) go to onReceiveSdpEvent.
     */
    private void handleSdpEvent(long handleId, @Nullable JsonObject jsep) {
        if (jsep == null) {
            return;
        }
        if (roomState == RoomState.ROOM_STATE_LEAVING || roomState == RoomState.ROOM_STATE_LEAVED) {
            KLog.w(tag, "add sdp error, current is leaving room state");
            return;
        }

        String sdp = getStringOrDefault(jsep, "sdp", "");
        String type = getStringOrDefault(jsep, "type", "");
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(sdp)) {
            KLog.w(tag, "add sdp error, parse error, " + jsep.toString());
            return;
        }
        JanusPlugin plugin = findPluginByHandleId(handleId);
        if (plugin != null) {
            // Returning here with no callback leaves subscribed unchanged, so the next offer is
            // still reported as a new subscription.
            if (callback == null) {
                return;
            }
            if ("offer".equalsIgnoreCase(type) && !plugin.subscribed) {
                callback.onRemoteUserSubscribedEvent(plugin.displayName, type, sdp);
                plugin.subscribed = true;
            } else {
                callback.onReceiveSdpEvent(plugin.displayName, type, sdp);
            }

        } else {
            KLog.w(tag, "can not found handle for id " + handleId);
        }
    }

    private void handleSlowLinkEvent(long handleId) {

        JanusPlugin plugin = findPluginByHandleId(handleId);
        if (plugin != null) {
            String role = plugin.role == JanusPlugin.Role.ROLE_PUBLISHER ? "publisher" : "subscriber";
            KLog.w(tag, role + " get a slow link event");

            // Only publisher handles are reported; for subscriber handles the event is just
            // logged.
            if (plugin.role == JanusPlugin.Role.ROLE_PUBLISHER) {
                if (callback != null) {
                    callback.onLocalUploadSlowEvent(plugin.displayName);
                }
            }
        }

    }

    /**
     * Reports the display name of the plugin on this handle; an unknown handle is only logged.
     */
    private void onUserKickedOut(long handleId) {
        JanusPlugin plugin = findPluginByHandleId(handleId);
        if (plugin != null) {
            if (callback != null) {
                callback.onUserKickedOutEvent(plugin.displayName);
            }
        } else {
            KLog.i(tag, "handle = " + handleId + " was kicked out.");
        }

    }

    /**
     * Any non-empty "error" from the videoroom plugin is fatal for the whole room.
     */
    private void onServerError(String content, String error) {
        KLog.i(tag, "fatal server event: " + content);
        enterErrorState(8196, error);
    }

    /**
     * Checks are ordered: "leaving":"ok", then "error", then "unpublished", then "leaving_id".
     * Only the first that matches is handled. The ids in "unpublished" and "leaving_id" are
     * compared with feed ids, not handle ids.
     */
    private void handleVideoRoomEvent(long handleId, @NonNull JsonObject plugindata) {
        if (getStringOrDefault(plugindata, "leaving", "").equalsIgnoreCase("ok")) {
            onUserKickedOut(handleId);
            return;
        }
        String error = getStringOrDefault(plugindata, "error", "");
        if (!TextUtils.isEmpty(error)) {  // 服务器返回错误时，回调错误并进入 error 状态
            onServerError(plugindata.toString(), error);
            return;
        }
        String displayName = getStringOrDefault(plugindata, "display", "");
        long unpublishedHandleId = getLongOrDefault(plugindata, "unpublished", -1);
        long leavingHandleId = getLongOrDefault(plugindata, "leaving_id", -1);
        // removePlugin looks the plugin up again by handle id, so an entry that was never attached
        // (handleId -1) stays in the list here.
        if (unpublishedHandleId > 0) {
            // 只在本地移除该 plugin，不再 detach
            JanusPlugin existPlugin = findPluginByFeedId(String.valueOf(unpublishedHandleId));
            if (existPlugin != null) {
                removePlugin(existPlugin.handleId);
            }
        } else if (leavingHandleId > 0) {
            // Unlike the unpublished branch, this removes the entry even if it was never attached.
            // It reports onRemoteUserDisconnected instead of the unpublished event, and sends no
            // detach.
            JanusPlugin unPublishedPlugin = findPluginByFeedId(String.valueOf(leavingHandleId));
            if (unPublishedPlugin != null) {
                synchronized (plugins) {
                    plugins.remove(unPublishedPlugin);
                }
                if (callback != null) {
                    callback.onRemoteUserDisconnected(unPublishedPlugin.displayName);
                }
            }
        } else {
            KLog.i(tag, "unknown event msg, res: " + plugindata.toString());
        }
    }

    /**
     * Parses one polled message and acts only on "janus":"event"; other message types are ignored.
     * Every event is dispatched on data.videoroom and then always scanned for publishers and jsep.
     * For example, a "joined" reply that lists publishers both records the local join and adds the
     * remote feeds.
     */
    private void handleEventResponse(String msg) {
        JsonObject eventObj = gson.fromJson(msg, JsonObject.class);
        // Gson returns null for empty input, so an empty poll body lands here.
        if (eventObj == null) {
            KLog.w(tag, "get event response with nothing? src is " + msg);
            return;
        }
        String janusType = getStringOrDefault(eventObj, "janus", "");
        // 存在别的事件，目前屏蔽
        if ("event".equalsIgnoreCase(janusType)) {
            long handleId = getLongOrDefault(eventObj, "sender", -1);
            JsonObject pluginData = eventObj.has("plugindata") ? eventObj.getAsJsonObject("plugindata") : null;
            JsonObject jsep = eventObj.has("jsep") ? eventObj.getAsJsonObject("jsep") : null;
            // getAsJsonObject yields null for a missing "data", and each reader below then falls
            // back to its default.
            JsonObject data = pluginData == null ? null : pluginData.getAsJsonObject("data");

            String videoRoom = data == null ? "" : getStringOrDefault(data, "videoroom", "");
            long feedId = data == null ? -1 : getLongOrDefault(data, "id", -1);

            if ("joined".equalsIgnoreCase(videoRoom)) {
                onJoinedEvent(handleId, String.valueOf(feedId), data);
            } else if ("destroyed".equalsIgnoreCase(videoRoom)) {
                KLog.i(tag, "room session destroy event, res: " + msg);
            } else if ("event".equalsIgnoreCase(videoRoom)) {
                handleVideoRoomEvent(handleId, data);
            } else if ("slow_link".equalsIgnoreCase(videoRoom)) {
                handleSlowLinkEvent(handleId);
            }
            // 记录当前房间所有人
            handlePublishers(data);

            /* 处理 sdp */
            handleSdpEvent(handleId, jsep);
        }
    }

    /**
     * One long-poll pass: it stops when there is no session, on ERROR, or once leaving. A success
     * queues the next pass 50 ms later. A failure retries after 150 ms until the shared counter
     * reaches 3, then enters error 131075.
     */
    private void startEventLoop() {
        KLog.d(tag, "event message looper");
        if (sessionId <= 0) {
            KLog.w(tag, "invalid room token");
            return;
        }
        if (roomState == RoomState.ERROR) {
            KLog.w(tag, "room " + roomId + " has ran into error");
            return;
        }
        if (roomState == RoomState.ROOM_STATE_LEAVING || roomState == RoomState.ROOM_STATE_LEAVED) {
            KLog.w(tag, "room " + roomId + " has leaved");
            return;
        }
        // The current time is sent along with each poll, so every poll request carries a new
        // value.
        BaseSubscriber subscriber = KRetrofit.subscriber(janusApi.fetchJanusEvent(sessionId, System.currentTimeMillis(), "1"), new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String eventResponse) {
                retryCount = 0;
                if (roomState != RoomState.ROOM_STATE_LEAVING && roomState != RoomState.ROOM_STATE_LEAVED) {
                    // The next poll is scheduled before the event is handled, but the handling is
                    // posted with no delay, so it normally runs first on the same thread.
                    handler.postDelayed(() -> continueLoop(), 50);
                    handler.post(() -> handleEvent(eventResponse));
                }
            }

            @Override
            public void onFailed(int errCode, String httpResponse, boolean checkLogin) {
                KLog.w(tag, "get event loop msg fail, errCode: " + errCode + ", response: " + httpResponse + ", error times: " + (retryCount + 1));
                if (roomState != RoomState.ROOM_STATE_LEAVING && roomState != RoomState.ROOM_STATE_LEAVED) {
                    if (++retryCount < 3) {
                        handler.postDelayed(() -> retryLoop(), 150);
                    } else {
                        enterErrorState(131075, "msg event loop fail");
                    }
                }
            }

            private void retryLoop() {
                startEventLoop();
            }

            private void continueLoop() {
                startEventLoop();
            }

            private void handleEvent(String eventResponse) {
                handleEventResponse(eventResponse);
                // Once more than 100 requests are tracked, finished ones are pruned, so a long
                // session does not keep every completed request.
                if (subscribers.size() > 100) {
                    ArrayList<BaseSubscriber> tmps = new ArrayList<>();
                    for (BaseSubscriber eachSubscriber : subscribers) {
                        if (eachSubscriber.isHasFinished()) {
                            tmps.add(eachSubscriber);
                        }
                    }
                    subscribers.removeAll(tmps);
                }
            }
        });

        handler.post(() -> trackEventSubscription(subscriber));
    }

    /**
     * Each call draws a new transaction id, so no two requests share one. Token and apisecret are
     * added only when non-empty.
     */
    private JsonObject buildBaseBody() {
        JsonObject baseBody = new JsonObject();
        baseBody.addProperty("transaction", generateTransaction());
        if (!TextUtils.isEmpty(token)) {
            baseBody.addProperty("token", token);
        }
        if (!TextUtils.isEmpty(apiSecret)) {
            baseBody.addProperty("apisecret", apiSecret);
        }
        return baseBody;
    }

    /**
     * Sends the videoroom "join" for an attached handle. A publisher joins as "publisher". Any
     * other role joins as "listener", with its feed id and the privateId from the local
     * publisher's joined event, which is -1 if that event has not arrived. baseBody holds the
     * inner request and bodyObj the outer "message" envelope.
     */
    private void configureHandle(long handleId) {
        JanusPlugin plugin = findPluginByHandleId(handleId);
        if (plugin == null) {
            KLog.e(tag, "config handle fail, can not find plugin handle " + handleId);
            return;
        }
        String judge = plugin.role == JanusPlugin.Role.ROLE_PUBLISHER ? "publisher" : "subscriber";
        KLog.d(tag, "config handle " + handleId + ", this is " + judge);
        JsonObject baseBody = new JsonObject();
        baseBody.addProperty("request", "join");
        baseBody.addProperty("room", Long.valueOf(roomId));
        baseBody.addProperty("display", plugin.displayName);

        if (plugin.role == JanusPlugin.Role.ROLE_PUBLISHER) {
            baseBody.addProperty("ptype", "publisher");
        } else {
            baseBody.addProperty("ptype", "listener");
            // feedId is stored as a string; the default "-1" is sent as -1 for a feed that was
            // never set.
            baseBody.addProperty("feed", Long.valueOf(plugin.feedId));
            baseBody.addProperty("private_id", Long.valueOf(privateId));
        }

        JsonObject bodyObj = buildBaseBody();
        bodyObj.addProperty("janus", "message");
        bodyObj.add("body", baseBody);

        BaseSubscriber subscriber = KRetrofit.subscriber(janusApi.onAttachHandle(sessionId, handleId, bodyObj), new BaseSubscriber<String>() {
            @Override
            public void onSuccess(String httpResponse) {
                retryCount = 0;
                KLog.d(tag, "config handle " + handleId + " success");
            }

            @Override
            public void onFailed(int errCode, String httpResponse, boolean checkLogin) {
                KLog.w(tag, "config handle fail, errCode: " + errCode + ", res: " + httpResponse);
                if (++retryCount < 3) {
                    KLog.i(tag, "retry config handle for user id " + plugin.displayName);
                    handler.post(() -> retryConfigure(handleId));
                } else {
                    enterErrorState(131073, "config handle fail, after 3 tries");
                }
            }

            private void retryConfigure(long handleId) {
                configureHandle(handleId);
            }
        });
        handler.post(() -> trackConfigSubscription(subscriber));
    }

    /**
     * Reads data.id from a Janus reply and returns defaultValue when the body parses to null or
     * has no "data". Input that is not JSON makes Gson throw.
     */
    private long parseId(String httpResponse, long defaultValue) {
        JsonObject obj = gson.fromJson(httpResponse, JsonObject.class);
        if (obj == null) {
            return defaultValue;
        }
        JsonObject data = obj.getAsJsonObject("data");
        if (data == null) {
            return defaultValue;
        }
        return getLongOrDefault(data, "id", defaultValue);
    }

    /**
     * joinRoom moves INIT to CONNECTING, and a successful create moves it to CONNECTED;
     * RECONNECTING is set while a create is retried. leaveRoom sets LEAVING and release sets
     * LEAVED; ERROR is set only by enterErrorState.
     */
    private enum RoomState {
        ROOM_STATE_INIT, ROOM_STATE_CONNECTING, ROOM_STATE_CONNECTED, ROOM_STATE_RECONNECTING, ROOM_STATE_LEAVING, ROOM_STATE_LEAVED, ERROR
    }

    /**
     * One entry per participant, the local publisher or a remote feed. handleId stays -1 until
     * attach succeeds, and feedId stays "-1" until a join reply or publishers list supplies it.
     * subscribed records whether the first offer on the handle has been reported.
     */
    private static class JanusPlugin {

        public enum Role {
            ROLE_PUBLISHER, ROLE_SUBSCRIBER
        }

        private long handleId;
        private String displayName;
        private String feedId;
        private Role role;
        private boolean subscribed;

        private JanusPlugin() {
            handleId = -1;
            feedId = "-1";
            displayName = "";
            role = Role.ROLE_SUBSCRIBER;
            subscribed = false;
        }
    }


}
