/*
 * Runs downloads one at a time through FileDownloader and reports each step as RxBus events keyed
 * by entity id. A start request begins a task when none is running and otherwise joins a FIFO
 * queue. Completion, error or a stop by id clears the running task and starts the head of the
 * queue. currentEntity and downloadTask describe the running download and are shared by the public
 * methods and the listener callbacks.
 */
package com.syvatro.live.control.bo2o.download;

import android.content.Context;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.util.StoragePathUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class H5VideoDownloadHelper {
    private Context context;
    private BaseDownloadTask downloadTask;
    private DownloadEntity currentEntity;
    /**
     * Waiting entities in arrival order; index 0 starts next.
     */
    private ArrayList<DownloadEntity> pendingEntities = new ArrayList<>();
    /**
     * Set by stopFileDown so late progress callbacks post nothing; cleared when the next download
     * starts.
     */
    private AtomicBoolean stopped = new AtomicBoolean(false);

    /**
     * The holder class creates the single instance on first use, through JVM class initialization.
     */
    public static H5VideoDownloadHelper getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Drops the running task and the whole queue without posting status events; the stored context
     * and the stopped flag keep their values.
     */
    public void close(){
        if (downloadTask != null){
            downloadTask.pause();
            downloadTask = null;
        }
        if (currentEntity != null){
            currentEntity = null;
        }
        if (pendingEntities != null){
            pendingEntities.clear();
        }
    }

    /**
     * Only the first context passed is kept, and queued starts reuse it. Example: with A running,
     * calls for B and C queue [B, C] and post status 0 for each.
     */
    public synchronized void startFileDownload(final Context context, final DownloadEntity entity){
        if (this.context == null){
            this.context = context;
        }
        if (currentEntity == null){
            stopped.set(false);
            currentEntity = entity;
            downloadTask = FileDownloader.getImpl().create(entity.getUrl());
            downloadTask.setListener(createListener());
            // The listener reads the id back from tag key 111 for every event it posts.
            downloadTask.setTag(111,entity.getId());
            downloadTask.setPath(StoragePathUtil.getH5VideoCacheDir(this.context,entity.getId()));
            downloadTask.setCallbackProgressTimes(400);
            downloadTask.start();
            RxBus.getInstance().post(new RxEvents.MessageDownloadStatusEvent(entity.getId(),1));

        } else {
            pendingEntities.add(entity);
            RxBus.getInstance().post(new RxEvents.MessageDownloadStatusEvent(entity.getId(),0));

        }
    }

    /**
     * If the id matches the running entity, stops it, posts status 3 and starts the head of the
     * queue; otherwise removes the first queued match. With nothing running the call does nothing,
     * even for a queued id.
     */
    public synchronized void stopFileDown(String id){
        if (currentEntity != null){
            if (currentEntity.getId().equals(id)){
                currentEntity = null;
                downloadTask.pause();
                downloadTask = null;
                stopped.set(true);
                RxBus.getInstance().post(new RxEvents.MessageDownloadStatusEvent(id,3));
                if (pendingEntities.size() > 0){
                    // Starting before remove(0) works because currentEntity is now null, so the
                    // entity starts rather than being queued again; with [B, C], B starts and C
                    // remains.
                    startFileDownload(context,pendingEntities.get(0));
                    pendingEntities.remove(0);
                }
            }else {
                // drop the queued entity with this id
                for (int index = 0; index < pendingEntities.size(); index++){
                    if (id != null && id.equals(pendingEntities.get(index).getId())){
                        pendingEntities.remove(index);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The completed and error callbacks repeat the hand-off in stopFileDown: clear the running
     * state, then start the head of the queue.
     */
    private FileDownloadListener createListener(){
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("pending", "aaaaa"+task.getTag());
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("progress", "aaaaa"+task.getTag(111));
                if (!stopped.get()){
                    // Posts the fraction done; for example, 250 of 1000 bytes gives 0.25.
                    RxBus.getInstance().post(new RxEvents.MessageDownloadProgressEvent((String) task.getTag(111),(float) soFarBytes / (float) totalBytes));
                }
            }



            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                Log.e("retry", "aaaaa"+task.getTag(111));
                super.retry(task, ex, retryingTimes, soFarBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Log.e("completed", "aaaaa"+task.getTargetFilePath() + "vs" + task.getPath());
                // Posts status 4 before clearing the running state.
                RxBus.getInstance().post(new RxEvents.MessageDownloadStatusEvent((String) task.getTag(111),4));
                currentEntity = null;
                downloadTask.pause();
                downloadTask = null;
                if (pendingEntities.size() > 0){
                    startFileDownload(context,pendingEntities.get(0));
                    pendingEntities.remove(0);
                }
            }



            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.e("paused", "aaaaa"+task.getTag(111));
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                Log.e("error", "aaaaa"+task.getTag(111));
                // Posts status 2 and advances the queue, so one failed download does not hold up
                // the rest.
                RxBus.getInstance().post(new RxEvents.MessageDownloadStatusEvent((String) task.getTag(111),2));
                currentEntity = null;
                downloadTask.pause();
                downloadTask = null;
                if (pendingEntities.size() > 0){
                    startFileDownload(context,pendingEntities.get(0));
                    pendingEntities.remove(0);
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                Log.e("warn", "aaaaa"+task.getTag(111));
            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                Log.e("connected", "aaaaa"+task.getTag(111));
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }



            @Override
            protected void blockComplete(BaseDownloadTask task) {
                Log.e("blockComplete", "aaaaa"+task.getTag(111));
            }
        };
    }

    private static class InstanceHolder {
        private static final H5VideoDownloadHelper INSTANCE = new H5VideoDownloadHelper();
    }
}
