/*
 * Shows a shared online classroom whiteboard: it receives serialized `Canvas2.Package` messages,
 * rebuilds or changes a stack of scene views inside one scaled root layout, and sends the user's
 * own drawing back out. Incoming bytes are parsed in `onReceiveDataMessage`, posted to the UI
 * thread, and routed by `dispatchPackage` to the add, remove, update, full-snapshot and
 * single-snapshot handlers. The `scenes` and `titleList` lists mirror the children of `rootLayout`
 * and are matched to one another through each title's tag, which holds the scene id as a string.
 * Countdown, stopwatch and projection-pen overlays are kept as single lazily created views that
 * `bringTofront` lifts above the scenes after every change. Outgoing packages are built and sent
 * on a thread pool through `messageSender`, which must be set before any local drawing or update
 * request runs.
 */
package com.syvatro.live.control.bo2o.whiteboard.ui.scrollwhiteboard;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.syvatro.live.R;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.circle.ProgressRing;
import com.syvatro.live.control.bo2o.BO2ONewActivity;
import com.syvatro.live.control.bo2o.dataMsg.DataMsgTransport;
import com.syvatro.live.control.bo2o.whiteboard.sceneFramelayout.BaseSceneFrameLayout;
import com.syvatro.live.control.bo2o.whiteboard.sceneFramelayout.H5SceneFrameLayout;
import com.syvatro.live.control.bo2o.whiteboard.sceneFramelayout.PdfSceneFrameLayout;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.VibratorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pb.Canvas2;

/**
 * 在线课堂使用的白板View
 */

public class OnlineWhiteboardView extends FrameLayout implements WhiteboardCanvasChangeListener, DataMsgTransport.KDataReceiveInterface {


    /**
     * Container that holds every scene, title bar and overlay; it is scaled in `initRootLayout`,
     * so all protocol coordinates are applied in unscaled units.
     */
    private FrameLayout rootLayout;
    /**
     * When false, `onInterceptTouchEvent` takes every touch, so scene children cannot be drawn on.
     */
    private boolean isDraw = false;
    /**
     * Scenes in the order they were added; `dealUpdateScene` treats the last entry as the one
     * currently on top when comparing zIndex values.
     */
    private List<BaseSceneFrameLayout> scenes = new ArrayList<>();
    /**
     * Used only from executor tasks; it must be set through `setMessageSender` before any outgoing
     * package is built.
     */
    private DataMsgTransport.KDataSenderInterface messageSender;
    /**
     * Title bars for PDF and H5 scenes, each tagged with `String.valueOf(sceneId)` so that lookups
     * compare string forms of the id.
     */
    private List<TextView> titleList = new ArrayList<>();
    /**
     * Title bar height in pixels; each title is placed this far above its scene, e.g. a scene at y
     * = 200 gets a title at y = 140.
     */
    private int height = 60;
    /**
     * Last number of PDF plus H5 scenes computed by `sendCount`.
     */
    private int count = 0;
    private ImageView lightView;
    private View countdownView;
    private TextView countdownTitleView;
    private TextView stopwatchTitleView;
    private View stopwatchView;
    /**
     * Ten worker threads send outgoing packages away from the UI thread, so two sends may run at
     * the same time and their order is not fixed.
     */
    final ExecutorService executor = Executors.newFixedThreadPool(10);
    private MediaPlayer mediaPlayer;
    /**
     * Starts at 2 so that a countdown first seen already in state 2 does not trigger the alert;
     * only a change into state 2 does.
     */
    private int lastState = 2;

    public OnlineWhiteboardView(@NonNull Context context) {
        this(context,null);
    }

    public OnlineWhiteboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlineWhiteboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The root layout must exist before anything touches `rootLayout`.
        initRootLayout(context);
        setPenWidth(3);
    }

    /**
     * 场景类型：1 主场景，2 H5，3 PDF，4 投影笔，5 倒计时，6 正计时
     */
    public boolean isUserScene(int type){
        // Accepts the six scene types listed above; `dealUpdateScene` ignores any other type.
        if (type==3||type==1||type==2||type==4||type==5||type==6){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 发送课件个数
     */
    public void sendCount(){
        // Recounted from scratch on each call, so removed scenes are not counted twice.
        count = 0;
        for (BaseSceneFrameLayout whiteboardCanvasView:scenes){
            // Main scenes and timer or pen overlays are not counted; only courseware scenes (PDF
            // and H5) are.
            if (whiteboardCanvasView instanceof PdfSceneFrameLayout||whiteboardCanvasView instanceof H5SceneFrameLayout){
                count++;
            }
        }
        // Other screens learn the courseware count only through this bus event.
        RxBus.getInstance().post(new RxEvents.SceneCountEvent(count));
    }

    public int getCount(){
        return this.count;
    }

    /**
     * Returns the first H5 scene in list order, or null when there is none.
     */
    public H5SceneFrameLayout getH5SceneFrameLayout(){
        for (BaseSceneFrameLayout scene : scenes) {
            if (scene instanceof H5SceneFrameLayout){
                return (H5SceneFrameLayout) scene;
            }
        }
        return null;
    }

    /**
     * 获取场景的titleView
     */
    public TextView getTitleView(Context context){
        // Inflated with a null parent, so the layout_ attributes of the XML root are not applied;
        // each caller sets LayoutParams itself through `setTextViewInfo` or directly.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.pdf_h5_title_textview, null);
        return textView;
    }

    /**
     * 画笔颜色变化
     */
    public void setPenColor(int color) {
        // Only scenes already in the list receive the colour; scenes created afterwards are not
        // updated by this call.
        if (scenes.size()>0){
            for (BaseSceneFrameLayout scene : scenes) {
                scene.setColor(color);
            }
        }
    }

    /**
     * 画笔大小变化
     */
    public void setPenWidth(float penWidth) {
        // At construction the list is still empty, so the call from the constructor changes
        // nothing; later calls update every existing scene.
        if (scenes.size()>0){
            for (BaseSceneFrameLayout scene : scenes) {
                scene.setPenWidth(penWidth);
            }
        }
    }

    /**
     * 设置图形
     */
    public void setDrawShape(int type) {
        if (scenes.size()>0){
            for (BaseSceneFrameLayout scene : scenes) {
                // H5 scenes drop focus first so that focus held inside the H5 content is cleared
                // before the shape type changes.
                if (scene instanceof H5SceneFrameLayout){
                    scene.clearFocus();
                }
                scene.setShapeType(type);
            }
        }
    }

    public void dealDrawing(List<Canvas2.SceneCommand> cmds) {
        // Each command names its own target scene, so one package may touch several scenes.
        if (cmds.size()>0){
            for (Canvas2.SceneCommand cmd : cmds) {
               dealSceneCommand(cmd.getSceneId(),cmd);
            }
        }
    }

    private void dispatchPackage(@NonNull Canvas2.Package p) {
        // Package types not listed here are silently ignored.
        switch (p.getType()){
            case 2: //新增白板
                dealAddScene(p.getScenesList());
                break;
            case 1: //新图形
                dealDrawing(p.getCmdsList());
                break;
            case 3://删除场景
                dealRemoveScene(p.getScenesList());
                break;
            // Style, position and zIndex changes for existing scenes.
            case 4:
                dealUpdateScene(p.getScenesList());
                break;
            // Full snapshot that replaces every local scene.
            case 5:
                dealGetAllScene(p.getSceneData());
                break;
            // Snapshot of individual scenes, as asked for by the type 7 package that
            // `dealUpdateScene` sends for unknown scene ids.
            case 7:
                dealGetSingleScene(p.getSceneData());
                break;
        }
    }

    /**
     * 处理全部场景数据，按zIndex顺序重建所有场景
     */
    public void dealGetAllScene(Canvas2.SceneZipData sceneData){
        // Every child view is removed first, so the overlay references below are cleared too;
        // otherwise their null checks would skip recreating views that are no longer attached.
        rootLayout.removeAllViews();
        lightView = null;
        countdownTitleView = null;
        countdownView = null;
        stopwatchTitleView = null;
        stopwatchView = null;
        // Any countdown sound still playing is stopped, because its countdown view is gone.
        stopMediaPlayer();
        if (scenes!=null){
            scenes.clear();
        }
        if (titleList!=null){
            titleList.clear();
        }

        List<Canvas2.Scene> scenesList;
        try {
            // The scene list arrives as protobuf bytes nested inside the zip data; on a parse
            // failure the view stays empty rather than keeping stale scenes.
            scenesList = Canvas2.SceneSnap.parseFrom(sceneData.getScenes()).getScenesList();
        } catch (InvalidProtocolBufferException e) {
            KLog.e("OnlineWhiteboardView", "dealGetAllScene from protobuf fail",e);
            scenesList = new ArrayList<>();
        }
        List<Canvas2.Scene> mlist = new ArrayList<>();
        List<Integer> mintger = new ArrayList<>();
        // Scenes with zIndex 0 are left out here and never shown in the rebuild.
        for (int i = 0; i < scenesList.size(); i++) {
            if (scenesList.get(i).getZIndex()!=0){
                mintger.add(scenesList.get(i).getZIndex());
            }
        }

        // Ascending sort, so views added earlier sit lower in the stack. For example, zIndex
        // values 3, 0, 1 give [1, 3], and the scene with zIndex 3 ends up on top.
        Collections.sort(mintger);
        for (int i = 0; i < mintger.size(); i++) {
            // Picks the first scene whose zIndex matches; when several share a value, this search
            // finds the same earliest scene each time.
            for (Canvas2.Scene scene:scenesList
            ){
                if (scene.getZIndex()==mintger.get(i)){
                    mlist.add(scene);
                    break;
                }
            }
        }

        for (int i = 0; i < mlist.size(); i++) {
            switch (mlist.get(i).getType()){
                // Main scene, built only for a non-zero zIndex.
                case 1:
                    if (mlist.get(i).getZIndex()!=0){
                        createMainScene(mlist.get(i));
                    }
                    break;
                case 6:
                    // Timer views are inflated hidden; `updateStopWatch` and `udpateCountdown`
                    // make them visible when a state arrives.
                    if (stopwatchView== null){
                        stopwatchView = LayoutInflater.from(getContext()).inflate(R.layout.layout_stopwatch, rootLayout, false);
                        rootLayout.addView(stopwatchView);
                        stopwatchView.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (countdownView==null){
                        countdownView = LayoutInflater.from(getContext()).inflate(R.layout.layout_countdown, rootLayout, false);
                        rootLayout.addView(countdownView);
                        countdownView.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (mlist.get(i).getZIndex()!=0){
                        Canvas2.Scene primeScene = mlist.get(i);
                        createPdfScene(primeScene);
                    }
                    break;
                case 2:
                    if (mlist.get(i).getZIndex()!=0){
                        // `isInit` true forces a new H5 scene instead of reusing one, because all
                        // scenes were just cleared.
                        createH5Scene(mlist.get(i),true);
                    }
                    break;
            }
        }
        sendCount();
        // New scenes were added above the overlays, so the overlays must be lifted again.
        bringTofront();
    }

    /**
     * 所有场景放到白板主布局视图的后面
     */
    public void bringTofront() {
        // Call order sets the final stacking: each `bringToFront` moves its view to the top, so
        // the projection pen, lifted last, ends up above everything.
        if (countdownView != null) {
            countdownView.bringToFront();
        }
        if (countdownTitleView != null) {
            countdownTitleView.bringToFront();
        }
        if (stopwatchView != null) {
            stopwatchView.bringToFront();
        }
        if (stopwatchTitleView != null) {
            stopwatchTitleView.bringToFront();
        }
        if (lightView!=null){
            lightView.bringToFront();
        }
    }

    public void dealAddScene(List<Canvas2.Scene> scene){
        // Incremental add: unlike the full rebuild, the scenes are created in the order given, not
        // sorted by zIndex.
        for (int i = 0; i < scene.size(); i++) {
            Canvas2.Scene scene1 = scene.get(i);
            switch (scene1.getType()){
                case 1:
                    if (scene1.getZIndex()!=0){
                        // Same steps as `createMainScene`; the listener link is what sends local
                        // strokes on this scene back out.
                        BaseSceneFrameLayout whiteboardCanvasView = new BaseSceneFrameLayout(getContext(),scene1);
                        rootLayout.addView(whiteboardCanvasView);
                        whiteboardCanvasView.getWhiteboardCanvasView().setCanvasChangeListener(this);
                        scenes.add(whiteboardCanvasView);

                    }
                    break;
                case 6:
                    if (stopwatchView== null){
                        stopwatchView = LayoutInflater.from(getContext()).inflate(R.layout.layout_stopwatch, rootLayout, false);
                        rootLayout.addView(stopwatchView);
                        stopwatchView.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (countdownView== null){
                        countdownView = LayoutInflater.from(getContext()).inflate(R.layout.layout_countdown, rootLayout, false);
                        rootLayout.addView(countdownView);
                        countdownView.setVisibility(View.GONE);
                    }
                    break;
                // The projection pen has no view until `updateLight` creates it.
                case 4:
                    break;
                case 2:
                    if (scene1.getZIndex()!=0){
                        // With `isInit` false, an existing H5 scene is reused instead of adding a
                        // second one.
                        createH5Scene(scene1,false);
                    }

                    break;
                case 3:
                    if (scene1.getZIndex()!=0){
                        createPdfScene(scene1);
                    }
                    break;
            }
        }
        sendCount();
        bringTofront();
    }

    /**
     * 处理单个场景数据，已存在的场景不重复创建
     */
    public void dealGetSingleScene(Canvas2.SceneZipData sceneData){
        List<Canvas2.Scene> scenesList;
        boolean flag = false;
        try {
            scenesList = Canvas2.SceneSnap.parseFrom(sceneData.getScenes()).getScenesList();
        } catch (InvalidProtocolBufferException error) {
            KLog.w("OnlineWhiteboardView", "get single scene fail", error);
            return;
        }
        // If any id in the snapshot already exists locally, the whole snapshot is dropped,
        // including its new scenes.
        for (int i = 0; i <scenesList.size() ; i++) {
            for (BaseSceneFrameLayout whiteboardCanvasView:scenes){
                if (scenesList.get(i).getId()==whiteboardCanvasView.getSenceId()) {
                    flag = true;
                }
            }
        }
        if (flag){
            return;
        }
        for (int i = 0; i < scenesList.size(); i++) {
            switch (scenesList.get(i).getType()){
                case 1:
                    if (scenesList.get(i).getZIndex()!=0){
                        createMainScene(scenesList.get(i));
                    }
                    break;
                case 6:
                    if (stopwatchView==null){
                        stopwatchView = LayoutInflater.from(getContext()).inflate(R.layout.layout_stopwatch, rootLayout, false);
                        rootLayout.addView(stopwatchView);
                        stopwatchView.setVisibility(View.GONE);
                    }
                    break;
                case 5:
                    if (countdownView==null){
                        countdownView = LayoutInflater.from(getContext()).inflate(R.layout.layout_countdown, rootLayout, false);
                        rootLayout.addView(countdownView);
                        countdownView.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    if (scenesList.get(i).getZIndex()!=0){
                        Canvas2.Scene primeScene = scenesList.get(i);
                        createPdfScene(primeScene);
                    }
                    break;
                case 2:
                    if (scenesList.get(i).getZIndex()!=0){
                        createH5Scene(scenesList.get(i),false);
                    }
                    break;
            }
        }
        sendCount();
        bringTofront();
    }

    /**
     * 删除场景
     */
    public void dealRemoveScene(List<Canvas2.Scene> scene){
        // Scenes are matched by id; ids with no local scene are skipped, but the count and overlay
        // order are still refreshed.
        for (int i = 0; i <scene.size() ; i++) {
         Canvas2.Scene scene1 = scene.get(i);
         BaseSceneFrameLayout baseSceneFrameLayout = null;
         TextView h5title = null;
         for (BaseSceneFrameLayout baseSceneFrameLayout1 : scenes) {
            if (baseSceneFrameLayout1.getSenceId()==scene1.getId()) {
                baseSceneFrameLayout = baseSceneFrameLayout1;
                break;
            }
        }
         if (baseSceneFrameLayout!=null){
             scenes.remove(baseSceneFrameLayout);
             rootLayout.removeView(baseSceneFrameLayout);
             for (TextView obj : titleList) {
                    // Titles are tagged with the string form of the id, so the id is turned into a
                    // string before comparing.
                    if (obj.getTag().equals(""+baseSceneFrameLayout.getSenceId())){
                        h5title = obj;
                        break;
                    }
             }
             // The scene's own children are cleared after it is detached from the root layout.
             baseSceneFrameLayout.removeAllViews();
             // When no title matched, `h5title` is still null here.
             titleList.remove(h5title);
             rootLayout.removeView(h5title);
         }
        }
        sendCount();
        bringTofront();
    }

    private void dealSceneCommand(long sceneId,Canvas2.SceneCommand command){
        if (command==null){
            return;
        }
        // Command types: 1 draws the shapes, 2 deletes them by shape id, 3 clears the scene.
        // Commands for an unknown scene id match nothing and do nothing.
        switch (command.getType()){
            case 1: //画图形
                for (Canvas2.Shape shape : command.getDataList()) {
                    // No break after a match, so every scene that carries this id receives the
                    // shape.
                    for (BaseSceneFrameLayout whiteboardCanvasView:scenes) {
                        if (sceneId==whiteboardCanvasView.getSenceId()){
                            whiteboardCanvasView.drawShape(shape);
                        }
                    }
                }
                break;
            case 2: //删除图形
                for (Canvas2.Shape shape : command.getDataList()) {
                    for (BaseSceneFrameLayout whiteboardCanvasView:scenes
                    ) {
                        if (sceneId==whiteboardCanvasView.getSenceId()){
                            whiteboardCanvasView.getWhiteboardCanvasView().deleteShape(shape.getId());
                        }
                    }
                }
                break;
            case 3: //删除所有图形
                for (BaseSceneFrameLayout whiteboardCanvasView:scenes
                ) {
                    if (sceneId==whiteboardCanvasView.getSenceId()){
                        whiteboardCanvasView.getWhiteboardCanvasView().deleteShapeAll();
                    }
                }
                break;
        }
    }

    /**
     * 非绘制状态时拦截所有触摸事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true when not drawing sends the whole gesture to this view's own
        // `onTouchEvent`, so no child scene sees it.
        if (isDraw) {
            return super.onInterceptTouchEvent(event);
        } else {
            return true;
        }
    }

    /**
     * 设置画笔所处状态
     */
    public void setIsDrawing(boolean isDraw) {
        this.isDraw = isDraw;
    }

    private void initRootLayout(Context context) {
        // The layout is inflated and attached to this view in one step; `rootLayout` is the inner
        // container, not the inflated root.
        rootLayout = LayoutInflater.from(context).inflate(R.layout.bo2o_online_scroll_whiteboard,this,true).findViewById(R.id.o2o_wb_layout);
        // Scale factor comes from the activity; with the pivot at (0,0), scaling shrinks toward
        // the top-left, so protocol positions scale evenly without shifting.
        rootLayout.setScaleX(BO2ONewActivity.getScale(getContext()));
        rootLayout.setScaleY(BO2ONewActivity.getScale(getContext()));
        rootLayout.setPivotX(0);
        rootLayout.setPivotY(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        KLog.d("OnlineWhiteboardView", "release local resources when onDetachedFromWindow");
        // Sound and sender threads are released when the view leaves the window; after `shutdown`
        // the executor accepts no new tasks.
        stopMediaPlayer();
        executor.shutdown();
        if (rootLayout != null) {
            rootLayout.removeAllViewsInLayout();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 接收白板协议
     *
     * @param topic topic
     * @param msgtype 消息类型
     * @param data 消息内容
     */
    @Override
    public void onReceiveDataMessage(String topic, int msgtype, byte[] data) {
        Canvas2.Package p = null;
        // Empty payloads are dropped before parsing.
        if (data == null || data.length == 0) {
            return;
        }
        try {
            // `OutOfMemoryError` is caught as well, so an oversized payload is dropped instead of
            // ending the receiving thread.
            p = Canvas2.Package.parseFrom(data);
        } catch (InvalidProtocolBufferException |OutOfMemoryError e) {
            e.printStackTrace();
            return;
        }
        if (p == null) {
            KLog.w("OnlineWhiteboardView", "fail to unpack white board packet");
            return;
        }
        final Canvas2.Package handlePackage = p;
        // Every handler changes views, so dispatch is moved onto the UI thread through the view's
        // message queue.
        post(()->handlePackage(handlePackage));


    }

    private void handlePackage(Canvas2.Package p){
        dispatchPackage(p);
    }

    /**
     * 处理样式消息
     * @param scene 更新的场景列表
     */
    public void dealUpdateScene(List<Canvas2.Scene> scene) {
        for (int i = 0; i < scene.size(); i++) {
            Canvas2.Scene scene1 = scene.get(i);
           // Types 4, 5 and 6 go to their overlay handlers; types 1, 2 and 3 are matched against
           // the scene list.
           if (isUserScene(scene1.getType())){
               boolean flag =false;
               if (scene1.getType()==4){
                   updateLight(scene1);
               }else if (scene1.getType()==5){ //倒计时
                   udpateCountdown(scene1);
               }else if (scene1.getType()==6){ //正计时
                   updateStopWatch(scene1);
               }else {
                   for (BaseSceneFrameLayout frameLayout : scenes) {
                       if (scene1.getId()==frameLayout.getSenceId()){
                           flag = true;
                       }
                   }
                   // An update for an unknown scene with positive zIndex is not applied; instead
                   // the scene is requested by id (package type 7, also sent with message type 7),
                   // and the reply reaches `dealGetSingleScene`.
                   if (!flag&& scene1.getZIndex()>0){
                       final int index = i;
                       Runnable runnable = new Runnable() {
                           @Override
                           public void run() {
                               Canvas2.Package.Builder p = Canvas2.Package.newBuilder();
                               p.setType(7);
                               Canvas2.Scene.Builder sceneBulider = Canvas2.Scene.newBuilder();
                               // The task reads the list by index when it runs, not the local
                               // `scene1`.
                               sceneBulider.setId(scene.get(index).getId());
                               p.addScenes(sceneBulider);
                               messageSender.sendDataMessage(7, p.build().toByteArray(), null);
                           }
                       };
                       executor.execute(runnable);
                       continue;
                   }
                   BaseSceneFrameLayout frameLayout1 = null;
                   for (BaseSceneFrameLayout frameLayout : scenes) {
                       if (scene1.getId()==frameLayout.getSenceId()){
                           List<BaseSceneFrameLayout> list;
                           List<TextView> h5TextViewLists;
                           list = new ArrayList<>();
                           h5TextViewLists = new ArrayList<>();
                           // The scene is lifted only when its new zIndex exceeds that of the last
                           // scene in the list; lower or equal values leave the stacking
                           // unchanged.
                           if (scene1.getZIndex()>scenes.get(scenes.size()-1).getzIndex()){
                               list.addAll(scenes);
                               list.remove(frameLayout);
                               list.add(frameLayout);
                               frameLayout.bringToFront();
                               //置顶该场景的title
                               for(TextView obj : titleList){
                                        if ((""+scene1.getId()).equals((String)obj.getTag())){
                                            h5TextViewLists.addAll(h5TextViewLists);
                                            h5TextViewLists.remove(obj);
                                            h5TextViewLists.add(obj);
                                            obj.bringToFront();
                                        }
                               }
                           }
                           // The new zIndex is stored before the branch, so later comparisons see
                           // it even when the view is then removed.
                           frameLayout.setzIndex(scene1.getZIndex());
                           if (scene1.getZIndex()!=0){
                               if (frameLayout instanceof PdfSceneFrameLayout) {
                                   // PDF height keeps the page aspect ratio at the content width,
                                   // e.g. width 1000, height 1500 and content width 800 give 1500
                                   // × 0.8 = 1200.
                                   frameLayout.setLayoutParams(new LayoutParams(scene1.getContentWidth(), (int) (scene1.getHeight() * ((float) scene1.getContentWidth()/scene1.getWidth()))));
                                   ((PdfSceneFrameLayout) frameLayout).updateWhiteBoard(scene1.getWidth());
                               }else if (frameLayout instanceof H5SceneFrameLayout){
                                   frameLayout.setVisibility(View.VISIBLE);
                                   frameLayout.setLayoutParams(new LayoutParams(scene1.getWidth(), scene1.getHeight()));
                                   // Tells listeners that the H5 area changed size.
                                   RxBus.getInstance().post(new RxEvents.H5VideoScaleEvent());
                               }

                               // Position comes straight from the scene, in the unscaled
                               // coordinates of `rootLayout`.
                               frameLayout.setX((int)scene1.getPos().getX());
                               frameLayout.setY((int)scene1.getPos().getY());
                               if (!(frameLayout instanceof H5SceneFrameLayout)) {
                                   // The canvas shift uses the offset of the first scene in the
                                   // update list, not that of `scene1`.
                                   frameLayout.getWhiteboardCanvasView().setTranslationY(-(float) scene.get(0).getOffset().getY());
                               }

                                    if (frameLayout instanceof PdfSceneFrameLayout) {
                                        ((PdfSceneFrameLayout) frameLayout).setDy((int) scene.get(0).getOffset().getY());
                                    }
                                    // The title is placed one title height above the scene, at the
                                    // scene's width.
                                    for (TextView obj : titleList) {
                                        if (("" + scene1.getId()).equals((String) obj.getTag())) {
                                            obj.setVisibility(View.VISIBLE);
                                            obj.setLayoutParams(new LayoutParams(scene1.getWidth(), height));
                                            obj.setX((int) scene1.getPos().getX());
                                            obj.setY((int) scene1.getPos().getY() - height);
                                        }
                                    }
                           }else {
                               // zIndex 0 means the scene is closed.
                               frameLayout.setzIndex(0);
                               // H5 scenes are only hidden and stay in `scenes`, so a later
                               // `createH5Scene` with `isInit` false can reuse them.
                               if (frameLayout instanceof H5SceneFrameLayout){
                                   frameLayout.setVisibility(GONE);
                                   for(TextView obj : titleList){
                                       if (("" + scene1.getId()).equals((String) obj.getTag())){
                                            obj.setVisibility(GONE);
                                            break;
                                       }
                                   }
                                   RxBus.getInstance().post(new RxEvents.HideH5Event());
                               }else {
                                   // Other scenes are detached now, but they leave the list only
                                   // after the loop, because removing during the for-each over
                                   // `scenes` would throw `ConcurrentModificationException`.
                                   rootLayout.removeView(frameLayout);
                                   TextView h5title = null;
                                   for (TextView obj : titleList) {
                                       if (("" + scene1.getId()).equals((String) obj.getTag())) {
                                            h5title = obj;
                                           rootLayout.removeView(obj);
                                           break;
                                       }
                                   }
                                   frameLayout.removeAllViews();
                                   frameLayout1 = frameLayout;
                                   if (h5title != null) {
                                       titleList.remove(h5title);
                                   }
                               }
                           }
                       }
                   }
                   // Only one non-H5 scene per update entry can be recorded for removal, which is
                   // the last one matched.
                   if (frameLayout1!=null&&!(frameLayout1 instanceof H5SceneFrameLayout)){
                       scenes.remove(frameLayout1);
                   }
               }
           }
        }
        // Runs once after all entries, including those that only sent a request.
        sendCount();
        bringTofront();
    }

    /**
     * 正计时
     */
    public void updateStopWatch(Canvas2.Scene scene) {
        // Zero or negative zIndex hides the stopwatch and its title but keeps both views for
        // reuse.
        if (scene.getZIndex()<=0){
            if (stopwatchView!=null){
                stopwatchView.setVisibility(View.GONE);
            }
            if (stopwatchTitleView!=null){
                stopwatchTitleView.setVisibility(View.GONE);
            }
        }else {
            if (stopwatchView==null){
                stopwatchView = LayoutInflater.from(getContext()).inflate(R.layout.layout_stopwatch, rootLayout, false);
                rootLayout.addView(stopwatchView);
            }
            stopwatchView.setVisibility(View.VISIBLE);


            if (stopwatchTitleView==null){
                stopwatchTitleView = getTitleView(getContext());
                stopwatchTitleView.setText("正计时");
                stopwatchTitleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.titlebar_stop_watch),null,null,null);
                rootLayout.addView(stopwatchTitleView);
            }
            stopwatchTitleView.setX((int)scene.getPos().getX());
            // Two pixels lower than the standard title offset, e.g. pos y 200 gives 142.
            stopwatchTitleView.setY((int)scene.getPos().getY()-height +2);
            stopwatchTitleView.setTag(String.valueOf(scene.getId()));
            String s = scene.getExtension();
            // The extension is a JSON object that must hold integer `state` and `total` fields;
            // `total` is split into minutes and seconds.
            JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
            int state = jsonObject.get("state").getAsInt();
            int total = jsonObject.get("total").getAsInt();
            int left = total % 60;
            // Example: total 125 gives min 2 and left 5, shown as "02 : 05"; minutes are not
            // capped, so 6000 seconds show as "100 : 00".
            int min = total / 60;

            StringBuilder stringBuilder = new StringBuilder();
            if (min<10){
                stringBuilder.append("0"+min);
            }else {
                stringBuilder.append(""+min);
            }
            if (left<10){
                stringBuilder.append(" : "+"0"+left);
            }else {
                stringBuilder.append(" : "+left);
            }

            // Only states 1 and 2 are shown; any other state hides the stopwatch.
            if (state!=2&&state!=1){
                stopwatchView.setVisibility(View.GONE);
                stopwatchTitleView.setVisibility(View.GONE);
            }else {
                stopwatchView.setVisibility(View.VISIBLE);
                stopwatchTitleView.setVisibility(View.VISIBLE);
            }
            ((TextView)stopwatchView.findViewById(R.id.time)).setText(stringBuilder);
            stopwatchView.setX((float)scene.getPos().getX());
            stopwatchView.setY((float)scene.getPos().getY());
            stopwatchView.setLayoutParams(new LayoutParams(scene.getWidth(),scene.getHeight()));
            // This ring-size LayoutParams is built but never applied here.
            FrameLayout.LayoutParams layoutParams   = new FrameLayout.LayoutParams(scene.getHeight()-40, scene.getHeight()-40);
             layoutParams.gravity = (Gravity.CENTER);
            stopwatchTitleView.setLayoutParams(new LayoutParams(scene.getWidth(), height));
        }


    }


    /**
     * 停止当前bgm
     */
    public void stopMediaPlayer() {
        // Releasing and setting the field to null lets repeated calls do nothing and lets a new
        // player be created later.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 倒计时
     */
    public void udpateCountdown(Canvas2.Scene scene) {
        // Hiding the countdown pauses its sound but keeps the player, so a later state can still
        // stop it.
        if (scene.getZIndex()<=0){
            if (countdownView!=null){
                countdownView.setVisibility(View.GONE);
                if (mediaPlayer!=null){
                    mediaPlayer.pause();
                }
            }
            if (countdownTitleView!=null){
                countdownTitleView.setVisibility(View.GONE);
            }
        }else {
            if (countdownView==null){
                countdownView = LayoutInflater.from(getContext()).inflate(R.layout.layout_countdown, rootLayout, false);
                rootLayout.addView(countdownView);
            }
            countdownView.setVisibility(View.VISIBLE);
            if (countdownTitleView==null){
                countdownTitleView = getTitleView(getContext());
                countdownTitleView.setText("倒计时");
                countdownTitleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.titlebar_time_count),null,null,null);
                rootLayout.addView(countdownTitleView);
            }
            countdownTitleView.setX((int)scene.getPos().getX());
            countdownTitleView.setY((int)scene.getPos().getY()-height +2);
            countdownTitleView.setTag(String.valueOf(scene.getId()));
            String s = scene.getExtension();
            // Unlike the stopwatch, the countdown shows `left`, and the ring shows `left` as a
            // percentage of `total`.
            JsonObject jsonObject = new JsonParser().parse(s).getAsJsonObject();
            int state = jsonObject.get("state").getAsInt();
            int total = jsonObject.get("total").getAsInt();
            int left = jsonObject.get("left").getAsInt();
            int second =left % 60;
            int min = left / 60;
            // Example: left 30 of total 120 gives (30/120)×100 = 25.
            int progress = (int)( (float)left/total*100);
            Log.e("dev_tester",""+progress);
            StringBuilder stringBuilder = new StringBuilder();
              if (min<10){
                  stringBuilder.append("0"+min);
              }else {
                  stringBuilder.append(""+min);
              }
              if (second<10){
                  stringBuilder.append(" : "+"0"+second);
              }else {
                  stringBuilder.append(" : "+second);
              }
            // The time turns a fixed highlight colour when no time is left and white otherwise.
            if (left==0){
                ((TextView)countdownView.findViewById(R.id.time)).setTextColor(Color.parseColor("#FF5C6C"));
            }else {
                ((TextView)countdownView.findViewById(R.id.time)).setTextColor(getResources().getColor(R.color.white));
            }
            // States other than 1 and 2 hide the countdown and pause any sound.
            if (state!=2&&state!=1){
                countdownView.setVisibility(View.GONE);
                countdownTitleView.setVisibility(View.GONE);
                if (mediaPlayer!=null){
                    mediaPlayer.pause();
                }
            }else {
                countdownView.setVisibility(View.VISIBLE);
                countdownTitleView.setVisibility(View.VISIBLE);
            }
            //进入状态2时震动并播放提示音
            if (state==2&&lastState!=2){
                // The alert fires only on a change into state 2: the device vibrates for one
                // second, and any earlier player is released before the countdown sound starts.
                VibratorUtil.Vibrate(getContext(), 1000L); //震动1s
                stopMediaPlayer();
                mediaPlayer = MediaPlayer.create(getContext(), R.raw.countdown);
                mediaPlayer.start();
            }
            // Saved after the check, so repeated state-2 updates do not replay the alert.
            lastState = state;
            ((TextView)countdownView.findViewById(R.id.time)).setText(stringBuilder);
            ((ProgressRing)countdownView.findViewById(R.id.ring)).setProgress(progress);
            countdownView.setX((float)scene.getPos().getX());
            countdownView.setY((float)scene.getPos().getY());
            countdownView.setLayoutParams(new LayoutParams(scene.getWidth(),scene.getHeight()));
            // The ring is a square 40 pixels smaller than the scene height, centred in the
            // countdown view; e.g. height 200 gives a 160×160 ring.
            FrameLayout.LayoutParams layoutParams   = new FrameLayout.LayoutParams(scene.getHeight()-40, scene.getHeight()-40);
            layoutParams.gravity = (Gravity.CENTER);
            countdownView.findViewById(R.id.ring).setLayoutParams(layoutParams);
            countdownTitleView.setLayoutParams(new LayoutParams(scene.getWidth(), height));
        }


    }

    /**
     * 投影笔
     */
    public void updateLight(Canvas2.Scene scene1) {
        // The pen image is created once at 50×50 and then reused.
        if (lightView==null){
            lightView = new ImageView(getContext());
            lightView.setImageResource(R.drawable.light);
            lightView.setLayoutParams(new LayoutParams(50,50));
            rootLayout.addView(lightView);
        }

        // The pen is hidden when the scene is closed or the position is off the negative edge of
        // the board.
        if (scene1.getZIndex()<=0){
            lightView.setVisibility(GONE);
        }else if (scene1.getPos().getX()<0||scene1.getPos().getY()<0) {
            lightView.setVisibility(GONE);

        } else {
            lightView.setVisibility(VISIBLE);
                //投影笔
                lightView.setX((float)scene1.getPos().getX()-25);
                // Subtracting half the 50-pixel size centres the image on the point, e.g. pos
                // (100, 80) puts it at (75, 55).
                lightView.setY((float)scene1.getPos().getY()-25);

        }
    }

    /**
     * PDF场景
     */
    public void createPdfScene(Canvas2.Scene primeScene) {
        // The extension must be a JSON object with `name`, `type` and `url`; a missing field makes
        // `get` return null and the call after it throws.
        PdfSceneFrameLayout pdfSceneFrameLayout = new PdfSceneFrameLayout(getContext(),primeScene);
        //获取url 根据course 的type 区分pdf title
        JsonObject jsonObject = new JsonParser().parse(primeScene.getExtension()).getAsJsonObject();
        String name = jsonObject.get("name").getAsString();
        int courseType = jsonObject.get("type").getAsInt();
        String url = jsonObject.get("url").getAsString();
        pdfSceneFrameLayout.setUrl(url);
        int rs = R.drawable.titlebar_pdf;
        // Course type picks the title icon; any value other than 2 or 3 keeps the plain PDF icon.
        switch (courseType){
            case 2:
                rs = R.drawable.titlebar_practice_explain;
                break;
            case 3:
                rs = R.drawable.titlebar_homework_explain;
                break;
        }
        TextView textView = getTitleView(getContext());
        setTextViewInfo(textView,name,rs,primeScene);
        // The title is added before the scene, so the scene sits above its title in the stacking.
        rootLayout.addView(textView);
        rootLayout.addView(pdfSceneFrameLayout);
        // The listener link is what sends strokes on this PDF scene back to other users.
        pdfSceneFrameLayout.getWhiteboardCanvasView().setCanvasChangeListener(this);
        scenes.add(pdfSceneFrameLayout);
        titleList.add(textView);
    }

    /**
     * H5场景，非初始化时复用已有的H5场景
     */
    public void createH5Scene(Canvas2.Scene primeScene,boolean isInit) {
        //获取url
        boolean flag = false;
        // Name and url are read before deciding whether to reuse a scene, since both paths need
        // them.
        JsonObject jsonObject = new JsonParser().parse(primeScene.getExtension()).getAsJsonObject();
        String s = jsonObject.get("name").getAsString();
        String url = jsonObject.get("url").getAsString();
        H5SceneFrameLayout sceneFrameLayout = null;
        TextView h5title = null;
        // Outside a full rebuild, the first existing H5 scene is reused, whatever its id; its
        // title is found through the old scene id.
        if (!isInit){
            for (BaseSceneFrameLayout baseSceneFrameLayout : scenes) {
                if (baseSceneFrameLayout instanceof H5SceneFrameLayout){
                    sceneFrameLayout = (H5SceneFrameLayout) baseSceneFrameLayout;
                    flag = true;
                    break;
                }
            }
            if (flag){
                for (TextView obj : titleList) {
                        if (obj.getTag().equals(""+sceneFrameLayout.getSenceId())){
                            h5title = obj;
                            break;
                        }
                }
            }
        }
        if (!flag){
            // A new H5 scene and its title are added to both lists and to the root layout, title
            // first.
            sceneFrameLayout = new H5SceneFrameLayout(getContext(),url,primeScene);
            h5title = getTitleView(getContext());
            setTextViewInfo(h5title,s,R.drawable.titlebar_h5,primeScene);
            rootLayout.addView(h5title);
            rootLayout.addView(sceneFrameLayout);
            scenes.add(sceneFrameLayout);
            titleList.add(h5title);
        }else {
            // The reused view is given the new url and scene; its title is then re-tagged with the
            // new scene id.
            sceneFrameLayout.updateH5(url,primeScene);
            setTextViewInfo(h5title,s,R.drawable.titlebar_h5,primeScene);
        }
        // Both paths end visible, which undoes the hiding done in `dealUpdateScene` when zIndex
        // was 0.
        sceneFrameLayout.setVisibility(VISIBLE);
        h5title.setVisibility(VISIBLE);
    }

    public void setTextViewInfo(TextView h5title,String s,int rsInt,Canvas2.Scene primeScene) {
        h5title.setText(s);
        h5title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(rsInt),null,null,null);
        // Titles span the scene width at the fixed title height and sit that height above the
        // scene.
        h5title.setLayoutParams(new LayoutParams(primeScene.getWidth(), height));
        h5title.setX((int)primeScene.getPos().getX());
        h5title.setY((int)primeScene.getPos().getY()-height);
        // The tag is the key that `dealRemoveScene` and `dealUpdateScene` use to find this title
        // again.
        h5title.setTag(String.valueOf(primeScene.getId()));
    }

    /**
     * 主场景
     */
    public void createMainScene(Canvas2.Scene primeScene) {
        // Main scenes have no title bar, so only `scenes` is updated.
        BaseSceneFrameLayout whiteboardCanvasView = new BaseSceneFrameLayout(getContext(),primeScene);
        rootLayout.addView(whiteboardCanvasView);
        whiteboardCanvasView.getWhiteboardCanvasView().setCanvasChangeListener(this);
        scenes.add(whiteboardCanvasView);
    }

    /**
     * 本地文字绘制
     * @param sceneId 场景Id
     * @param targetId
     * @param id 图形id
     * @param type 命令类型
     * @param penWidth 画笔大小
     * @param shape 图形类型
     * @param point 位置
     * @param color 画笔颜色
     * @param extension 扩展信息
     */
    @Override
    public void onLocalTextDraw(long sceneId,int targetId,long id, int type, int penWidth, int shape, Canvas2.Point point, int color,String extension) {
        // The packet is built and sent on the executor, off the UI thread that called back.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Canvas2.Package.Builder p = Canvas2.Package.newBuilder();
                // Package type 1 is the same type `dispatchPackage` routes to `dealDrawing`,
                // carrying one command with one shape.
                p.setType(1);
                Canvas2.SceneCommand.Builder sceneCommandBuilder = Canvas2.SceneCommand.newBuilder();
                Canvas2.Shape.Builder shapebulider = Canvas2.Shape.newBuilder();
                sceneCommandBuilder.setType(type);
                sceneCommandBuilder.setSceneId(sceneId);
                shapebulider.setType(shape);
                shapebulider.setId(id);
                shapebulider.setPenWidth(penWidth);
                shapebulider.setPenColor(color);
                // A text shape carries a single anchor point, plus the text data in the extension.
                shapebulider.addData(point);
                shapebulider.setExtension(extension);
                sceneCommandBuilder.addData(shapebulider);
                p.addCmds(sceneCommandBuilder);
                // `messageSender` is read when the task runs, so it must be set before then.
                messageSender.sendDataMessage(7, p.build().toByteArray(), null);
            }
        };
        executor.execute(runnable);
    }

    @Override
    public void onLocalShapeDrew(long sceneId, long id, int type, int shape, List<Canvas2.Point> data, float penWidth, int color) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Canvas2.Package.Builder p = Canvas2.Package.newBuilder();
                p.setType(1);
                Canvas2.SceneCommand.Builder sceneCommandBuilder = Canvas2.SceneCommand.newBuilder();
                Canvas2.Shape.Builder shapebulider = Canvas2.Shape.newBuilder();
                // The command type comes from the canvas, unlike the erase path below, which
                // always uses 2.
                sceneCommandBuilder.setType(type);
                sceneCommandBuilder.setSceneId(sceneId);
                shapebulider.setType(shape);
                shapebulider.setId(id);
                shapebulider.setPenWidth(penWidth);
                shapebulider.setPenColor(color);
                // The full stroke or shape point list goes out in one shape.
                shapebulider.addAllData(data);
                sceneCommandBuilder.addData(shapebulider);
                p.addCmds(sceneCommandBuilder);
                messageSender.sendDataMessage(7, p.build().toByteArray(), null);
            }
        };
        executor.execute(runnable);
    }

    @Override
    public void onLocalShapeErased(long sceneId, long id,long targetId) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Canvas2.Package.Builder p = Canvas2.Package.newBuilder();
                p.setType(1);
                Canvas2.SceneCommand.Builder sceneCommandBuilder = Canvas2.SceneCommand.newBuilder();
                Canvas2.Shape.Builder shapebulider = Canvas2.Shape.newBuilder();
                // Command type 2 matches the delete branch in `dealSceneCommand`, so other users
                // remove the shape by id.
                sceneCommandBuilder.setType(2);
                sceneCommandBuilder.setSceneId(sceneId);
                // Only the shape id is sent; no points, colour or width are needed to delete it.
                shapebulider.setId(id);
                sceneCommandBuilder.addData(shapebulider);
                p.addCmds(sceneCommandBuilder);
                messageSender.sendDataMessage(7, p.build().toByteArray(), null);
            }
        };
        executor.execute(runnable);
    }

    /**
     * 设置数据协议报文发送接口
     *
     * @param messageSender 数据协议报文发送接口
     */
    public void setMessageSender(DataMsgTransport.KDataSenderInterface messageSender) {
        // Stored without checks; the executor tasks above call it directly.
        this.messageSender = messageSender;
    }
}
