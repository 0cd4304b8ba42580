/*
 * Shows a shared whiteboard that replays remote drawing and sends local strokes, holding scene
 * pages keyed by scene index with one current scene. Incoming packets are parsed on the caller's
 * thread and handled on the UI thread, where they add scenes, switch scene or page, store canvas
 * sizes and replay drawing commands. Local strokes and scene commands go the other way: they are
 * posted to a background handler thread, gathered in a packet builder and a pending queue that
 * only that thread touches, and flushed to the message sender every 50 ms. Calls that post to the
 * handler need onAttachedToWindow to have created it first.
 */
package com.syvatro.live.control.bo2o.whiteboard.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.calrivel.student.R;
import com.syvatro.live.common.glide.GlideImageLoader;
import com.syvatro.live.control.bo2o.callback.CanvasChangeListener;
import com.syvatro.live.control.bo2o.callback.MessageSender;
import com.syvatro.live.control.bo2o.model.canvas.CanvasProperty;
import com.syvatro.live.control.bo2o.model.scene.LoadSceneListener;
import com.syvatro.live.control.bo2o.model.scene.LoadScenePageListener;
import com.syvatro.live.control.bo2o.model.scene.PdfImageListScenePageModel;
import com.syvatro.live.control.bo2o.model.scene.PdfScenePageModel;
import com.syvatro.live.control.bo2o.model.scene.ScenePage;
import com.syvatro.live.control.bo2o.model.scene.ScenePageModel;
import com.syvatro.live.control.bo2o.model.scene.ScenePageModelThree;
import com.syvatro.live.control.bo2o.model.scene.ScenePageModelTwo;
import com.syvatro.live.util.ColorUtil;
import com.syvatro.live.util.Logger;

import proto.WhiteboardProto;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Local strokes arrive through the CanvasChangeListener callbacks from canvasView; remote packets
 * arrive through onReceiveDataMessage.
 */
public class OnlineWhiteboardView extends FrameLayout implements CanvasChangeListener, DataMessageListener {

    private static final String TAG = "OnlineWhiteboardView";

    /**
     * Runs on a HandlerThread created in onAttachedToWindow; every read and write of packetBuilder
     * and pendingPackets is posted here, so the two need no locking.
     */
    private Handler handler;
    /**
     * Set when the handler's looper has been quit in onDetachedFromWindow.
     */
    private boolean handlerQuit = false;
    /**
     * 消息发送句柄
     */
    private volatile MessageSender messageSender;
    /**
     * 数据包队列，向服务器同步包时，使用此队列作为缓存队列
     */
    private LinkedList<WhiteboardProto.WhiteboardPacket> pendingPackets = new LinkedList<>();
    /**
     * 数据包构造器，向服务器同步包时，使用此对象拼装数据包
     */
    private final WhiteboardProto.WhiteboardPacket.WhiteboardPacketBuilder packetBuilder = WhiteboardProto.WhiteboardPacket.newBuilder();
    /**
     * 标识属性是否已锁(暂停更新)或已解锁(开始更新)
     */
    boolean propertyLocked = false;
    /**
     * 画板视图
     */
    WhiteboardCanvasView canvasView;
    /**
     * 画板视图的容器
     */
    private FrameLayout canvasContainer;
    /**
     * canvas视图响应事件的对象
     */
    private View gestureView;
    /**
     * 图片列表为空时显示的图片
     */
    private ImageView emptyImageView;
    /**
     * 加载数据时显示的遮罩层
     */
    private View loadingView;
    /**
     * 存储scenelist的对象
     */
    private LongSparseArray<ScenePage> scenes = new LongSparseArray<>();
    /**
     * Canvas size and offset per page, keyed as "scene:S-page:P" (scene 2, page 0 gives
     * "scene:2-page:0"); entries are created on first lookup and dropped on detach.
     */
    private HashMap<String, CanvasProperty> pageProperties = new HashMap<>();
    /**
     * 表示是否允许用户在画板上描绘，true允许
     */
    private boolean userDrawEnabled = false;
    /**
     * Read only when a type 100 scene is created, so changing it affects scenes appended
     * afterwards, not ones already in the list.
     */
    private boolean usePdfImageList = false;
    /**
     * 标识默认画笔类型的变量
     */
    private int drawShapeType = 0;
    /**
     * 当前显示的scene
     */
    ScenePage currentScene;
    /**
     * 白板视图的业务监听器
     */
    private StateChangeListener stateChangeListener;
    /**
     * 触摸 Canvas 的业务监听器
     */
    private TouchStateChangeListener touchStateChangeListener;
    /**
     * 标识是否是刚加载还未初始化view的加载显示
     */
    private boolean awaitingInitialData = true;
    /**
     * 界面加载时资源加载的监听器
     */
    LoadSceneListener loadSceneListener;
    /**
     * 页面加载时资源加载的监听器
     */
    LoadScenePageListener loadScenePageListener;

    /**
     * Inflates the layout, shows the gesture layer and the empty-state image, and sets a starting
     * pen width of 3.
     */
    public OnlineWhiteboardView(Context context) {
        this(context, null);
    }

    public OnlineWhiteboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineWhiteboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        showWhiteboard();
        showEmptyImage();
        setPenWidth(3);
    }

    private void initViews(Context context) {
        // The layout is attached to this view directly, so the looked-up children live inside this
        // FrameLayout.
        View v = LayoutInflater.from(context).inflate(R.layout.bo2o_online_whiteboard, this, true);
        canvasContainer = v.findViewById(R.id.o2o_wb_layout);
        // The canvas is built in code rather than inflated, filling the container and centred, and
        // this view becomes its change listener.
        canvasView = new WhiteboardCanvasView(getContext());
        canvasContainer.addView(canvasView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        canvasView.setLayoutParams(params);
        gestureView = v.findViewById(R.id.bo2o_wb_gesture_view);
        gestureView.setOnClickListener(v1 -> {
            if (stateChangeListener != null) {
                stateChangeListener.onGestureClick();
            }
        });
        emptyImageView = v.findViewById(R.id.o2o_wb_empty_img);
        GlideImageLoader.with(OnlineWhiteboardView.this).load(R.drawable.bo2o_whiteboard_empty, emptyImageView, GlideImageLoader.DEFAULT_OPTIONS);
        loadingView = v.findViewById(R.id.o2o_wb_loading_view);
        canvasView.setCanvasChangeListener(this);
    }

    public void setCanvasSize(int width, int height) {
        if (canvasView != null) {
            canvasView.setCanvasSize(width, height);
        }
    }

    /**
     * 显示手势视图
     */
    public void showWhiteboard() {
        showGestureView();
    }

    /**
     * 允许用户描绘时，隐藏手势视图
     */
    public void hideCanvasView() {
        // While drawing is disabled the gesture layer stays visible, so taps keep going to
        // onGestureClick instead of the canvas.
        if (!userDrawEnabled) {
            return;
        }
        hideGestureView();
    }

    /**
     * 添加到之前没有的scene
     */
    public void addScene(int sceneType, String sceneCode, String previewUrl, int sceneIndex, int sceneCount) {
        appendScene(sceneType, sceneCode, previewUrl, sceneIndex, sceneCount);
    }

    /**
     * 跳到某个index对应的scene
     */
    public void loadSceneIndex(int sceneIndex) {
        loadScene(sceneIndex, -1);
    }

    /**
     * 清空画板
     */
    public void clearCanvas() {
        // Clearing is a drawing action, so it is refused when the user may not draw or no scene is
        // shown; the local clear is followed by a type 2 packet so the peer clears too.
        if (!userDrawEnabled || currentScene == null) {
            return;
        }
        canvasView.clearShapes();
        enqueueSceneCommand(2);
    }

    /**
     * 获取当前scene的index，没有当前scene时返回-1
     */
    public int getCurrentSceneIndex() {
        return currentScene == null ? -1 : currentScene.getSceneIndex();
    }

    /**
     * 初始化画板视图的数据
     */
    public void initWhiteboardData() {
        Logger.info(TAG, "init whiteboard data");
        // The loading mask is shown only before the first type 6 response has arrived; later
        // re-requests refresh silently.
        if (awaitingInitialData) {
            showLoadingView();
        }
        // Queues a type 6 request; the matching type 6 reply is handled in handlePacket, which
        // hides the mask and loads the reported scene and page.
        enqueueSceneCommand(6);
    }

    /**
     * 是否允许用户在画板上描绘
     */
    public boolean isUserDrawEnabled() {
        return userDrawEnabled;
    }

    /**
     * 向数据包队列加入类型为3的命令包
     */
    final void notifySceneLoaded() {
        enqueueSceneCommand(3);
    }

    /**
     * 加载默认的场景，总是加载最后一个场景；已有当前scene时不加载
     */
    public void loadDefaultScene() {
        if (currentScene != null) {
            Logger.debug(TAG, "load default scene fail, scene has loaded before, cancel it");
            return;
        }
        // LongSparseArray keeps keys in ascending order, so valueAt(size - 1) is the scene with
        // the highest index; with scenes 0, 1 and 4 stored, scene 4 is loaded at its own page
        // index.
        int size = scenes.size();
        if (size <= 0) {
            Logger.warn(TAG, "there is no scene in the scene list");
            return;
        }
        ScenePage target = scenes.valueAt(size - 1);

        if (loadScene(target.getSceneIndex(), target.getPageIndex())) {
            Logger.info(TAG, "load default scene success");
        } else {
            Logger.error(TAG, "load default scene fail");
        }
    }

    /**
     * 释放缓存设置空数据
     */
    @Override
    protected void onDetachedFromWindow() {
        Logger.debug(TAG, "release local resources when onDetachedFromWindow");
        // Disabling drawing first interrupts any stroke in progress before the shapes and scenes
        // are torn down.
        this.setEnableUserDraw(false);
        if (canvasView != null) {
            canvasView.clearShapes();
            canvasView.setBackgroundColor(Color.WHITE);
        }
        currentScene = null;
        int size = scenes.size();
        // Each page loses its listeners before release, so nothing calls back into this view after
        // it has been detached.
        for (int i = 0; i < size; i++) {
            ScenePage page = scenes.valueAt(i);
            if (page != null) {
                page.setLoadSceneListener((LoadSceneListener) null);
                page.setLoadScenePageListener((LoadScenePageListener) null);
                page.release();
            }
        }
        scenes.clear();
        pageProperties.clear();
        // Removing all callbacks also cancels the pending 50 ms send loop; the clear posted next
        // is already due, so quitSafely still runs it before the thread ends.
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> {
            pendingPackets.clear();
            packetBuilder.clear();
        });
        handler.getLooper().quitSafely();
        // Marks the thread as finished so the next attach builds a new one; messageSender is also
        // dropped and must be set again after reattaching.
        handlerQuit = true;
        messageSender = null;
        if (canvasContainer != null) {
            canvasContainer.removeAllViewsInLayout();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new thread and handler are created on first attach or after a detach has quit the old
        // looper; repeated attaches with a live handler do not start a second send loop.
        if (handler == null || handlerQuit) {
            handlerQuit = false;
            HandlerThread handlerThread = new HandlerThread(TAG);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            // Starts the 50 ms send loop; the thread and handler are only created when there is no
            // running handler.
            handler.postDelayed(this::sendPendingPackets, 50);
        }
    }

    @Override
    public void onReceiveDataMessage(String extra, int type, byte[] data) {
        // Null or empty payloads are ignored; a payload that fails to parse is only printed and
        // then dropped.
        if (data == null || data.length == 0) {
            return;
        }
        try {
            WhiteboardProto.WhiteboardPacket pack = WhiteboardProto.WhiteboardPacket.parseFrom(data);
            if (pack == null) {
                Logger.warn(TAG, "fail to unpack white board packet");
            } else {
                // View.post moves handling to the UI thread, so scenes, currentScene and the
                // canvas are changed only there.
                post(() -> handlePacket(pack));
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 中断当前的用户描绘
     */
    public void refreshCanvas() {
        if (canvasView != null) {
            canvasView.interruptUserDraw();
        }
    }

    /**
     * 设置画笔形状，-1以外的形状记为默认画笔类型
     */
    public void setDrawShape(int shapeType) {
        // The canvas always takes the given shape, but -1 never becomes the remembered default;
        // after setDrawShape(4), disabling drawing sends -1 to the canvas while drawShapeType
        // stays 4, and enabling restores 4.
        canvasView.setShapeType(shapeType);
        if (shapeType != -1 &&
                shapeType != drawShapeType) {
            drawShapeType = shapeType;
        }
    }

    /**
     * 设置是否使用pdf图片列表，默认不用
     */
    public void setEnableUsePdfImageList(boolean enable) {
        usePdfImageList = enable;
    }

    /**
     * 设置是否允许用户实时编辑内容
     */
    public void setEnableUserDraw(boolean enableUserDraw) {
        // Setting the same value again returns early, so the shape is not reset.
        if (userDrawEnabled == enableUserDraw) {
            return;
        }
        userDrawEnabled = enableUserDraw;
        if (!userDrawEnabled && canvasView != null) {
            canvasView.interruptUserDraw();
        }
        setDrawShape(userDrawEnabled ? drawShapeType : -1);
    }

    /**
     * 设置scene加载的监听器
     */
    public void setLoadSceneListener(LoadSceneListener listener) {
        this.loadSceneListener = listener;
    }

    /**
     * 设置scene页加载的监听器
     */
    public void setLoadScenePageListener(LoadScenePageListener listener) {
        this.loadScenePageListener = listener;
    }

    /**
     * 设置发送消息的句柄
     */
    public void setMessageSender(MessageSender sender) {
        messageSender = sender;
    }

    /**
     * 设置画笔颜色
     */
    public void setPenColor(int color) {
        canvasView.setColor(color);
    }

    /**
     * 设置画笔大小
     */
    public void setPenWidth(float penWidth) {
        // Multiplying by 1f leaves the value unchanged.
        canvasView.setPenWidth(penWidth * 1f);
    }

    /**
     * 设置画板负责的业务监听器
     */
    public void setStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    /**
     * 设置触摸状态变化监听器
     */
    public void setTouchStateChangeListener(TouchStateChangeListener listener) {
        this.touchStateChangeListener = listener;
    }

    /**
     * 获取默认画笔属性，画笔大小
     */
    public float getPenWidth() {
        return canvasView.getPenWidth();
    }

    /**
     * 获取默认画笔属性，画笔颜色
     */
    public int getPenColor() {
        return canvasView.getColor();
    }

    /**
     * 获取画笔形状
     */
    public int getShapeType() {
        return canvasView.getShapeType();
    }

    /**
     * 根据scene类型创建对应的scene模型
     */
    private ScenePage createSceneByType(int type) {
        // Type 100 picks one of two PDF models depending on usePdfImageList, 101 and 103 have
        // their own models, and any other type, including unknown ones, gets the plain
        // ScenePageModel.
        switch (type) {
            case 100:
                if (usePdfImageList) {
                    return PdfImageListScenePageModel.newInstance();
                } else {
                    return PdfScenePageModel.newInstance();
                }
            case 101:
                return ScenePageModelTwo.newInstance();
            case 103:
                return ScenePageModelThree.newInstance();
            default:
                return ScenePageModel.newInstance();
        }
    }

    private void enqueueSceneCommand(final int commandType) {
        // Any command packet still being built is committed first so it stays ahead of this
        // command in the queue; the command itself is a header-only packet committed at once
        // rather than left open for more commands.
        handler.post(() -> {
            if (packetBuilder.getTimestamp() != 0) {
                commitPacket();
            }
            fillPacketHeader(commandType);
            commitPacket();
        });
    }

    @Override
    public void onCanvasCommand(final long localCanvasId, final int type, final int subType,
                                final float x, final float y, final float penWidth, final int color) {
        // Command types 0, 3 and 6 report the start of a touch and 2, 5 and 8 its end; other types
        // send no touch notice but are still forwarded.
        switch (type) {
            case 0:
            case 3:
            case 6:
                if (touchStateChangeListener != null) {
                    touchStateChangeListener.onTouchStateChanged(true);
                }
                break;
            case 2:
            case 5:
            case 8:
                if (touchStateChangeListener != null) {
                    touchStateChangeListener.onTouchStateChanged(false);
                }
                break;
        }

        // The canvas id is read on the calling thread before posting; the listener's localCanvasId
        // is passed on as the shape id and subType as the shape type.
        final long canvasId = canvasView.getLocalCanvasId();
        handler.post(() -> sendCanvasDraw(canvasId, localCanvasId, type, color, x, y, penWidth, subType));
    }

    /**
     * 填充packet的头信息
     */
    private void fillPacketHeader(final int pkgType) {
        packetBuilder.setType(pkgType);
        packetBuilder.setTimestamp(System.currentTimeMillis());
        // Without a current scene both indices are sent as -1.
        packetBuilder.setPageIndex(currentScene == null ? -1 : currentScene.getPageIndex());
        packetBuilder.setSceneIndex(currentScene == null ? -1 : currentScene.getSceneIndex());
    }

    /**
     * 加载scene，pageIndex小于0时不切换页
     */
    private boolean loadScene(int sceneIndex, int pageIndex) {
        Logger.debug(TAG, "load scene private>>> scene index " + sceneIndex + ", page index " + pageIndex);
        // The scene list is keyed by scene index, so the lookup uses the index directly, not a
        // list position.
        ScenePage targetSceneModel = scenes.get(sceneIndex);
        if (targetSceneModel == null) {
            Logger.warn(TAG, "load scene " + sceneIndex + " fail, target is not in the scene list");
            // NOTEXIST is delivered through View.post, so the listener hears it after this call
            // has already returned false.
            post(() -> {
                if (stateChangeListener != null) {
                    stateChangeListener.onSceneChanged(StateChangeListener.SceneChangeType.NOTEXIST);
                }
            });
            if (scenes.size() > 0) {
                // Falls back to the first scene (the lowest index) at its current page; that scene
                // is stored under its own index, so the nested call finds it and does not recurse
                // again, yet false is still returned here.
                loadSceneIndex(scenes.valueAt(0).getSceneIndex());
            } else {
                if (canvasView != null) {
                    canvasView.clearShapes();
                }
                Logger.warn(TAG, "load scene " + sceneIndex + " fail");
            }
            return false;
        }
        // A scene is activated when it first becomes current and the previous one is deactivated
        // on a switch; reloading the same scene skips both and only reloads it.
        if (currentScene == null) {
            this.currentScene = targetSceneModel;
            currentScene.activate();
        } else if (targetSceneModel != currentScene) {
            currentScene.deactivate();
            this.currentScene = targetSceneModel;
            currentScene.activate();
        }
        // A negative pageIndex keeps the page the scene already had, which is how loadSceneIndex
        // and the not-found fallback switch scene without changing page.
        if (pageIndex >= 0) {
            currentScene.setPageIndex(pageIndex);
        }
        return currentScene.load();
    }

    @Override
    public void sendCommandAck(final long localCanvasId, final long localShapeId) {
        handler.post(() -> {
            if (messageSender == null || currentScene == null) {
                return;
            }
            // A zero timestamp marks an empty builder, so the first command opens a type 0 packet
            // stamped with the current scene and page; later commands join it until a commit.
            if (packetBuilder.getTimestamp() == 0) {
                packetBuilder.setPageIndex(currentScene.getPageIndex());
                packetBuilder.setSceneIndex(currentScene.getSceneIndex());
                packetBuilder.setTimestamp(System.currentTimeMillis());
                packetBuilder.setType(0);
            }
            WhiteboardProto.WhiteboardCommand.WhiteboardCommandBuilder commandBuilder = WhiteboardProto.WhiteboardCommand.newBuilder();
            // Command type 9 carries only the canvas and shape ids; on receipt applyCommand passes
            // them to acknowledgeShape.
            commandBuilder.setCmdType(9);
            commandBuilder.setCanvasId(localCanvasId);
            commandBuilder.setShapeId(localShapeId);
            packetBuilder.addCommands(commandBuilder.build());
        });
    }

    /**
     * Returns the same stored object for repeated calls, so changes made through applyCanvasState
     * are what later setWhiteboardCanvasProperty calls read.
     */
    CanvasProperty getPageProperties(int sceneIndex, int index) {
        String key = "scene:" + sceneIndex + "-page:" + index;
        CanvasProperty property = pageProperties.get(key);
        if (property == null) {
            property = new CanvasProperty();
            pageProperties.put(key, property);
        }
        return property;
    }

    private void hideGestureView() {
        gestureView.setVisibility(GONE);
    }

    final void hideLoadingView() {
        loadingView.setVisibility(GONE);
    }

    private void showGestureView() {
        gestureView.setVisibility(VISIBLE);
    }

    final void showLoadingView() {
        loadingView.setVisibility(VISIBLE);
    }

    public void showEmptyImage() {
        emptyImageView.setVisibility(VISIBLE);
    }

    private void hideEmptyImage() {
        emptyImageView.setVisibility(GONE);
    }

    private void commitPacket() {
        // Builds the open packet, queues it and clears the builder, which brings the timestamp
        // back to zero so the next command starts a new header.
        WhiteboardProto.WhiteboardPacket pack = packetBuilder.build();
        pendingPackets.add(pack);
        packetBuilder.clear();
    }

    /**
     * 发送pending包，并在50ms后再次执行
     */
    private void sendPendingPackets() {
        // An open command packet is committed first so strokes gathered since the last tick go out
        // on this one.
        if (packetBuilder.getTimestamp() != 0) {
            commitPacket();
        }
        if (pendingPackets.size() > 0) {
            // Every queued packet is sent on channel 1; the queue is cleared even when no sender
            // is set, so packets queued without one are discarded.
            for (WhiteboardProto.WhiteboardPacket pkg : pendingPackets) {
                if (pkg != null && messageSender != null) {
                    messageSender.send(1, pkg.toByteArray(), null);
                }
            }
            pendingPackets.clear();
        }
        // Reschedules itself; the loop ends when onDetachedFromWindow removes callbacks and quits
        // the looper.
        handler.postDelayed(this::sendPendingPackets, 50);
    }

    /**
     * 加入新scene
     */
    private void appendScene(int sceneType, String sceneCode, String previewUrl, int sceneIndex, int sceneCount) {
        Logger.debug(TAG, "append scene private>>> scene index " + sceneIndex + ", sceneType " + sceneType);
        // The empty-state image is hidden even when the scene index is already present and nothing
        // else changes.
        hideEmptyImage();
        // A duplicate scene index is ignored, so the first model stored for an index is kept along
        // with its listeners and source.
        if (scenes.get(sceneIndex) != null) {
            return;
        }
        ScenePage sceneModel = createSceneByType(sceneType);
        if (stateChangeListener != null) {
            stateChangeListener.onSceneAppended(sceneType, sceneIndex, sceneCount, previewUrl);
        }
        // The listener hears of the new scene before it is stored and given its index, count and
        // source.
        scenes.put(sceneIndex, sceneModel);
        bindSceneListeners(sceneModel);
        sceneModel.setSceneIndex(sceneIndex);
        sceneModel.setSceneCount(sceneCount);
        sceneModel.setSource(sceneCode, previewUrl);
    }

    /**
     * 对packet解包后，处理
     */
    private void handlePacket(WhiteboardProto.WhiteboardPacket packet) {
        if (canvasView == null) {
            return;
        }
        int pkgType = packet.getType();
        int targetPage = packet.getPageIndex();
        int targetScene = packet.getSceneIndex();
        // Type -1 is rejected before any branch runs.
        if (pkgType == -1) {
            Logger.warn(TAG, "what is this, pkg type is undefine");
            return;
        }
        // Type 5 adds the scene from sceneInfo, stores its page 0 canvas size, loads page 0 and
        // then queues a type 1 packet; without sceneInfo the packet is ignored.
        if (pkgType == 5) {
            if (packet.hasSceneInfo()) {
                WhiteboardProto.SceneInfo sceneInfo = packet.getSceneInfo();
                appendScene(sceneInfo.getType(), sceneInfo.getSceneCode(), sceneInfo.getPreviewUrl(), sceneInfo.getSceneIndex(), sceneInfo.getSceneCount());
                applyCanvasState(sceneInfo.getSceneIndex(), 0, packet.hasCanvasShapeInfo() ? packet.getCanvasShapeInfo() : null);
                loadScene(sceneInfo.getSceneIndex(), 0);
                enqueueSceneCommand(1);
            }
            return;
        }
        if (pkgType == 6) {
            Logger.info(TAG, "receive scene data response");
            // onDataReady fires only for the first type 6 reply; later replies just hide the mask
            // and reload.
            if (awaitingInitialData && stateChangeListener != null) {
                stateChangeListener.onDataReady();
            }
            awaitingInitialData = false;
            hideLoadingView();
            // Type 6 has no return, so it continues below: with a current scene none of those
            // branches match it, and with none it re-requests data when a sender is set.
            if (targetPage >= 0 && targetScene >= 0) {
                applyCanvasState(targetScene, targetPage,
                        packet.hasCanvasShapeInfo() ? packet.getCanvasShapeInfo() : null);
                loadScene(targetScene, targetPage);
            }
        } else if (pkgType == 8 ||
                pkgType == 9 ||
                pkgType == 10) {
            Logger.warn(TAG, "receive a refresh scene list event");
            if (stateChangeListener != null) {
                // Types 8, 9 and 10 map to DELETE, MODIFY and REORDERED; the scene list itself is
                // left unchanged here.
                StateChangeListener.SceneChangeType type = StateChangeListener.SceneChangeType.REORDERED;
                if (pkgType == 8) {
                    type = StateChangeListener.SceneChangeType.DELETE;
                } else if (pkgType == 9) {
                    type = StateChangeListener.SceneChangeType.MODIFY;
                }
                stateChangeListener.onSceneChanged(type);
            }
            return;
        }
        if (currentScene != null) {
            // Type 1 switches to the packet's scene and page; type 7 is only logged; every other
            // type is dropped unless it targets the scene and page now shown.
            if (pkgType != 1) {
                if (pkgType != 7) {
                    if (targetScene != currentScene.getSceneIndex() || targetPage != currentScene.getPageIndex()) {
                        return;
                    }
                    if (pkgType == 11) {
                        applyCanvasState(targetScene, targetPage,
                                packet.hasCanvasShapeInfo() ? packet.getCanvasShapeInfo() : null);
                        // When propertyLocked is true the size is still stored for the page but
                        // not pushed to the canvas.
                        if (!propertyLocked) {
                            canvasView.setWhiteboardCanvasProperty(getPageProperties(targetScene, targetPage));
                        }
                    } else if (pkgType == 2) {
                        canvasView.clearShapes();
                        // Packets queued but not yet sent are discarded on the handler thread, so
                        // strokes made before the clear are not sent after it.
                        handler.post(() -> {
                            packetBuilder.clear();
                            pendingPackets.clear();
                        });
                    } else if (pkgType == 0) {
                        List<WhiteboardProto.WhiteboardCommand> commands = packet.getCommandsList();
                        if (commands.size() > 0) {
                            // Each command is drawn under its own canvas id; the page's canvas
                            // size is applied after the shapes.
                            for (WhiteboardProto.WhiteboardCommand command : commands) {
                                applyCommand(command.getCanvasId(), command);
                            }
                        }
                        applyCanvasState(targetScene, targetPage,
                                packet.hasCanvasShapeInfo() ? packet.getCanvasShapeInfo() : null);
                        if (!propertyLocked) {
                            canvasView.setWhiteboardCanvasProperty(getPageProperties(targetScene, targetPage));
                        }
                    }
                } else {
                    Logger.debug(TAG, "enable student draw command, deprecated");
                }
            } else {
                // A type 1 for the scene and page already shown does nothing; otherwise the switch
                // also interrupts any stroke in progress.
                if (targetScene != currentScene.getSceneIndex() || targetPage != currentScene.getPageIndex()) {
                    loadScene(targetScene, targetPage);
                    refreshCanvas();
                }
            }
        } else {
            Logger.warn(TAG, "cur scene model is empty");
            if (messageSender != null) {
                Logger.warn(TAG, "re-init whiteboard data");
                this.initWhiteboardData();
            }
        }
    }

    private void applyCanvasState(int sceneIndex, int pageIndex,
                                  WhiteboardProto.CanvasShapeInfo property) {
        // A null shape info leaves any stored size for that page unchanged.
        if (property != null) {
            CanvasProperty pageProperties = getPageProperties(sceneIndex, pageIndex);
            pageProperties.set(
                    property.getWidth(),
                    property.getHeight(),
                    property.getOffsetX(),
                    property.getOffsetY());
        }
    }

    private void bindSceneListeners(ScenePage model) {
        if (model == null) {
            return;
        }
        // Each model gets its own listener pair that holds both this view and the model.
        model.setLoadSceneListener(new WhiteboardSceneLoadListener(this, model));
        model.setLoadScenePageListener(new WhiteboardScenePageLoadListener(this, model));
    }

    private void applyCommand(long canvasId, WhiteboardProto.WhiteboardCommand command) {
        if (command == null) {
            return;
        }
        long shapeId = command.getShapeId();
        float x = (float) command.getX();
        float y = (float) command.getY();
        // A width of 0 falls back to 3, so w=0 draws at 3.0 and w=5 at 5.0.
        int width = command.getW() == 0 ? 3 : command.getW();
        float penWidth = width / 1f;
        int shapeType = command.getShapeType();
        // 形状105带有扩展内容时按107绘制
        if (shapeType == 105 &&
                !TextUtils.isEmpty(command.getExtension())) {
            shapeType = 107;
        }
        // Command types 0 and 6 begin a shape, 1 and 7 extend it, 2 and 8 finish it, 3 to 5 are
        // only logged, 9 acknowledges, and any other type is ignored.
        switch (command.getCmdType()) {
            case 0:
            case 6:
                canvasView.beginShape(canvasId, shapeId, x, y, shapeType, command.getColor(), penWidth);
                break;
            case 1:
            case 7:
                canvasView.appendShapePath(canvasId, shapeId, x, y, shapeType, command.getColor(),
                        penWidth, command.getExtension());
                break;
            case 2:
            case 8:
                canvasView.finishShape(canvasId, shapeId, x, y);
                break;
            case 3:
            case 4:
            case 5:
                Logger.info(TAG, "erasing command has deprecated");
                break;
            case 9:
                canvasView.acknowledgeShape(command.getCanvasId(), command.getShapeId());
                break;
            default:
                break;
        }
    }

    /**
     * 发送canvas的描绘消息
     */
    private void sendCanvasDraw(final long canvasId, long shapeId,
                                final int cmdType, final int color, final float x, final float y,
                                final float strokeWidth, final int shapeType) {

        // Runs on the handler thread; with no sender or no current scene the command is not
        // recorded at all.
        if (messageSender == null || currentScene == null) {
            return;
        }
        if (packetBuilder.getTimestamp() == 0) {
            packetBuilder.setPageIndex(currentScene.getPageIndex());
            packetBuilder.setSceneIndex(currentScene.getSceneIndex());
            packetBuilder.setTimestamp(System.currentTimeMillis());
            packetBuilder.setType(0);
        }
        WhiteboardProto.WhiteboardCommand.WhiteboardCommandBuilder commandBuilder = WhiteboardProto.WhiteboardCommand.newBuilder();
        commandBuilder.setX(x);
        commandBuilder.setY(y);
        commandBuilder.setCmdType(cmdType);
        commandBuilder.setCanvasId(canvasId);
        // Shape id is written only when positive, so zero or negative ids leave the field unset.
        if (shapeId > 0) {
            commandBuilder.setShapeId(shapeId);
        }
        // Only types 0, 6 and 3 carry width, shape and colour; type 3 then has its shape type
        // overwritten with 0, and type 4 carries only a width.
        if (cmdType == 0 || cmdType == 6
                || cmdType == 3) {
            commandBuilder.setW(ColorUtil.convertPenWidth(1f * strokeWidth));
            commandBuilder.setShapeType(shapeType);
            commandBuilder.setColor(color);
        }
        if (cmdType == 3) {
            commandBuilder.setShapeType(0);
        }
        if (cmdType == 4) {
            commandBuilder.setW(ColorUtil.convertPenWidth(strokeWidth));
        }
        packetBuilder.addCommands(commandBuilder.build());
    }

    public interface TouchStateChangeListener {
        /**
         * true when a touch begins (types 0, 3, 6), false when it ends (types 2, 5, 8).
         */
        void onTouchStateChanged(boolean touching);
    }

    public interface StateChangeListener {
        /**
         * NOTEXIST：查找的scene不存在
         */
        enum SceneChangeType {
            /**
             * NOTEXIST comes from a lookup miss in loadScene; DELETE, MODIFY and REORDERED come
             * from packet types 8, 9 and 10.
             */
            NOTEXIST, DELETE, MODIFY, REORDERED
        }
        void onSceneChanged(SceneChangeType type);

        void onSceneAppended(int sceneType, int sceneIndex, int sceneCount, String sceneCode);

        void onDataReady();

        void onGestureClick();
    }
}
