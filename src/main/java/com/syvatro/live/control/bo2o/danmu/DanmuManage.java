/*
 * Scrolls bullet-comment views from right to left across a parent ViewGroup. addDanmu queues an
 * entity and starts a 25 ms Timer when none is running. Each tick, on the timer thread, moves
 * every active entry 4 px and retires entries that are fully off-screen. It then posts to the UI
 * thread, which repositions the views and lets at most one queued entry in through checkAddDanmu.
 * A new entry enters only once the newest active one has cleared its own width plus a 32 px gap.
 * Retired views go to a pool and are reused before new ones are inflated; the timer stops and all
 * state is cleared when nothing is active or queued.
 */
package com.syvatro.live.control.bo2o.danmu;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatro.live.R;
import com.syvatro.live.control.bo2o.dataMsg.DataMsgDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public class DanmuManage {
    /**
     * Active entries in the order they entered, so the last element is the newest. Copy-on-write
     * lets the timer thread iterate and remove while the UI thread appends.
     */
    private volatile List<DanmuEntity> danmuList;
    /**
     * Gate for letting the next pending entry in: cleared when an entry enters, set again by the
     * timer once the newest entry has moved far enough.
     */
    private volatile AtomicBoolean canAddDanmu = new AtomicBoolean(true);//true 可以添加弹幕   false 不能添加弹幕
    private View parentView;
    private LinkedBlockingDeque<DanmuEntity> pendingQueue;//等待中的队列
    /**
     * Views of retired entries; they stay attached to the parent and are rebound and moved back to
     * the right edge on reuse.
     */
    private LinkedBlockingDeque<View> recycledViews;//回收队列
    /**
     * Stays 0 until the posted runnable runs after layout, so entries added earlier start at x =
     * 0.
     */
    private int containerWidth;
    private Timer timer;
    private TimerTask timerTask;

    public DanmuManage(Context context, View view) {
        this.context = context;
        this.parentView = view;
        parentView.post(new Runnable() {
            @Override
            public void run() {
                containerWidth = parentView.getWidth();
            }
        });
        danmuList = new CopyOnWriteArrayList<>();
        pendingQueue = new LinkedBlockingDeque<>();
        recycledViews = new LinkedBlockingDeque<>();
    }

    /**
     * Cast to Activity inside the timer task, so it must be an Activity.
     */
    private Context context;

    /**
     * Creates the Timer and task only when missing and schedules the task with no delay and a 25
     * ms period. That is 4 px per tick, or 160 px per second.
     */
    private void startTimer() {
        try {
            if (timer == null){
                timer = new Timer();
            }
            if (timerTask == null){
                //每25毫秒走4像素
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        final List<DanmuEntity> removeList = new ArrayList<>();
                        for (int i = 0; i < danmuList.size(); i++) {
                            Log.e("删除纷纷",danmuList.get(i).viewWidth + "vs");
                            // Falls back to the laid-out width when the measured width was 0.
                            if (danmuList.get(i).viewWidth == 0) {
                                danmuList.get(i).viewWidth = danmuList.get(i).view.getWidth();
                            }
                            danmuList.get(i).distance = danmuList.get(i).distance + 4;
                            // Example: with a container width of 1080 and a view width of 200, the
                            // entry is retired once its distance exceeds 1330, at tick 333
                            // (distance 1332). Its x is then -252, so the whole view is past the
                            // left edge.
                            if (danmuList.get(i).distance > danmuList.get(i).viewWidth + containerWidth + 50) {
                                //移除的弹幕
                                removeList.add(danmuList.get(i));
                            }
                            // Only the newest entry gates entry. With a view width of 200,
                            // distance passes 232 at tick 59 (distance 236), which leaves a gap of
                            // more than 32 px behind it.
                            if (i == danmuList.size() - 1) {

                                if (danmuList.get(i).distance > danmuList.get(i).viewWidth+32){
                                    canAddDanmu.set(true);
                                }
                            }
                        }
                        for (DanmuEntity removeItem:removeList ) {
                            try {
                                recycledViews.put(removeItem.view);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            danmuList.remove(removeItem);
                        }
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //如果弹幕没有并且缓存队列中没有  停止timer
                                if (0 == danmuList.size() && 0 == pendingQueue.size()) {
                                    // Stops once nothing is active or queued; a later addDanmu
                                    // sees timerTask == null and restarts.
                                    stopTimeLockTimer();
                                } else {
                                    updateView(danmuList);
                                    checkAddDanmu();
                                }

                            }
                        });
                    }
                };
            }
            if (timer != null && timerTask != null) {
                timer.schedule(timerTask, 0, 25);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while setting up the timer tears everything down, including the queues.
            stopTimeLockTimer();
        }
    }

    /**
     * 添加弹幕
     */
    public void addDanmu(DanmuEntity danmuEntity) {
        try {
            pendingQueue.put(danmuEntity);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // timerTask is null only before the first start or after stopTimeLockTimer, so repeated
        // adds while running schedule nothing extra.
        if (timerTask == null) {
            startTimer();
        }
    }

    /**
     * 检查是否可以将缓冲队列的弹幕放到显示队列
     */
    public void checkAddDanmu() {
        // Lets at most one entry in per call; the flag stays false until the timer sees enough
        // gap.
        if (canAddDanmu.get() && pendingQueue.size() > 0) {
            canAddDanmu.set(false);
            DanmuEntity newDanmu = null;
            try {
                newDanmu = pendingQueue.take();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            View danmuView = null;
            // A pooled view is already a child of the parent, so only a newly inflated view is
            // added.
            if (recycledViews.size() > 0) {
                try {
                    danmuView = recycledViews.take();
                    setViewInfo(danmuView,newDanmu);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else {
                danmuView = getView(newDanmu);
                ((ViewGroup) parentView).addView(danmuView);
            }
            // Measures here because a new or rebound view has not been laid out yet; this sets
            // viewWidth, which the timer uses for removal and spacing.
            int danmuWidth = getDanmuWidth(danmuView);
            newDanmu.setViewWidth(danmuWidth);
            // Starts just past the right edge at distance 0; updateView then sets x =
            // containerWidth - distance.
            danmuView.setX(containerWidth);
            newDanmu.setDistance(0);
            newDanmu.setView(danmuView);
            danmuList.add(newDanmu);
        }
    }



    /**
     * 获取弹幕宽度
     */
    public int getDanmuWidth(View view) {
        // UNSPECIFIED on both axes gives the view's preferred size without limits from the parent.
        view.measure(View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * 获取弹幕view
     */
    public View getView(DanmuEntity danmuEntity) {
        // Inflated with no parent; the caller attaches it with addView.
        View danmuView = LayoutInflater.from(context).inflate(R.layout.item_danmu, null);
        setViewInfo(danmuView,danmuEntity);
        return danmuView;
    }


    /**
     * 根据弹幕类型来设置弹幕
     */
    public void setViewInfo(View danmuView, DanmuEntity danmuEntity) {
        TextView content = (TextView) danmuView.findViewById(R.id.danmu_content);
        ImageView danmuIcon = (ImageView) danmuView.findViewById(R.id.danmu_icon);
        View containerView = danmuView.findViewById(R.id.danmu_container);
        TextView danmuContent = (TextView) danmuView.findViewById(R.id.danmu_desc);

        // Defaults give the purple style; only the default branch below switches to the yellow
        // notice style.
        int contentTextColor = R.color.white;
        int danmuIconResource = R.drawable.danmu_listen;
        int danmuBgResId = R.drawable.danmu_bg_bullet_chat_purple;
        int containerBgResId = R.drawable.danmu_bg_purple;
        int danmuContentColor = R.color.white;
        String danmuContentStr = "专心听讲";

        switch (danmuEntity.getType()) {
            case DataMsgDefine.DanmuTypeDefine.LISTEN:
                danmuIconResource = R.drawable.danmu_listen;
                danmuContentStr = "专心听讲";
                break;
            case DataMsgDefine.DanmuTypeDefine.NOTE:
                danmuIconResource = R.drawable.danmu_note;
                danmuContentStr = "认真笔记";
                break;
            case DataMsgDefine.DanmuTypeDefine.QUESTION:
                danmuIconResource = R.drawable.danmu_question;
                danmuContentStr = "积极提问";
                break;
            case DataMsgDefine.DanmuTypeDefine.ANSWER:
                danmuIconResource = R.drawable.danmu_answer;
                danmuContentStr = "踊跃回答";
                break;
            // Any type other than LISTEN, NOTE, QUESTION or ANSWER, including DISTRACT and an
            // unset type of 0, uses the notice icon, yellow backgrounds and notice colours.
            default:
                danmuIconResource = R.drawable.danmu_notice;
                danmuBgResId = R.drawable.danmu_bg_bullet_chat_yellow;
                containerBgResId = R.drawable.danmu_bg_yellow;
                contentTextColor = R.color.notice_content_color;
                danmuContentColor = R.color.notice_color;
                danmuContentStr = "走神提醒";
                break;
        }
        content.setText(danmuEntity.getContent());
        content.setBackgroundResource(danmuBgResId);
        content.setTextColor(content.getResources().getColor(contentTextColor));
        containerView.setBackgroundResource(containerBgResId);
        danmuIcon.setImageResource(danmuIconResource);
        danmuContent.setText(danmuContentStr);
        danmuContent.setTextColor(content.getResources().getColor(danmuContentColor));
    }


    /**
     * 停止定时器
     */
    public void stopTimeLockTimer() {
        // Both are nulled because a cancelled Timer cannot schedule tasks again; startTimer then
        // builds fresh ones.
        if (timer!=null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask!=null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (danmuList!=null) {
            danmuList.clear();
        }
        if (recycledViews!=null) {
            // Pooled views are removed from the parent before the pool is emptied.
            for (View recycledView : recycledViews) {
                ((ViewGroup) parentView).removeView(recycledView);
            }
            recycledViews.clear();
        }
        if (pendingQueue!=null) {
            pendingQueue.clear();
        }
    }

    /**
     * 更新view位置
     */
    public void updateView(List<DanmuEntity> removeDanmuList) {
        for (DanmuEntity danmuEntity:removeDanmuList) {
            // Example: with a container width of 1080 and a distance of 400, the view's left edge
            // sits at x = 680.
            danmuEntity.view.setX(containerWidth-danmuEntity.distance);
        }
    }
}
