/*
 * Buffers tracking events in the local database and uploads them in batches. Each added event is
 * inserted, then all stored events are read back and checked: 50 or more events, or a
 * first-to-last cts span of at least UPLOAD_DELAY_TIME, starts an upload. An upload sends every
 * stored event, and those same rows are deleted only after the service reports success. One
 * uploading flag, read and written on the main thread where these callbacks arrive, allows at most
 * one upload in flight. Events added meanwhile stay stored and are picked up by a later check.
 */
package com.xiao.tracking.core.model;

import android.annotation.SuppressLint;
import android.app.Application;

import com.xiao.tracking.core.XiaoTrackingImpl;
import com.xiao.tracking.core.entity.bo.TrackingBO;
import com.xiao.tracking.core.model.remote.ITrackingRemoteModel;
import com.xiao.tracking.core.model.remote.TrackingRemoteModel;
import com.xiao.tracking.database.EventModule;
import com.xiao.tracking.database.entity.EventEntity;
import com.xiao.tracking.util.LogUtil;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;

import java.util.ArrayList;
import java.util.List;

public class TrackingModel implements ITrackingModel {

    private Application application;
    private ITrackingRemoteModel remoteModel;
    //是否正在上传埋点
    private boolean uploading;

    //当前上传的数据
    private List<EventEntity> pendingEvents;

    public TrackingModel(Application application) {
        this.application = application;
        remoteModel = new TrackingRemoteModel();
        // On construction, any events left from an earlier run are uploaded straight away, without
        // the count or time checks.
        loadPendingEvents(application);
    }

    @SuppressLint("CheckResult")
    @Override
    public synchronized void addTracking(EventEntity eventEntity) {
        LogUtil.logDebug("开始插入数据:" + eventEntity);
        // The insert must finish before the query, so that the new event is in the list being
        // checked. The lock covers only building and subscribing the chain; checkUploadCondition
        // runs later on the main thread.
        EventModule.insertEvent(application, eventEntity).andThen(EventModule.queryAllEvent(application))
                .subscribe(this::checkUploadCondition);
    }

    @SuppressLint("CheckResult")
    private void loadPendingEvents(Application application) {
        //创建时读取数据库中未上传的埋点
        EventModule.queryAllEvent(application).subscribe(this::handleLoadedEvents);
    }

    /**
     * 数据库中有数据时直接上传
     */
    private void handleLoadedEvents(List<EventEntity> pendingEvents) throws Exception {
        if (pendingEvents != null && pendingEvents.size() > 0) {
            upload(pendingEvents);
        }
    }

    @SuppressLint("CheckResult")
    private void upload(List<EventEntity> pendingEvents) {
        // A second upload while one is in flight is skipped, not queued; its events stay in the
        // database for the next check.
        if (!uploading) {
            uploading = true;
            // Kept so that the delete step removes exactly the rows that were sent, not rows
            // inserted during the upload.
            this.pendingEvents = pendingEvents;

            ArrayList<TrackingBO> trackingBOList = new ArrayList<>();
            for (int i = 0; i < pendingEvents.size(); i++) {
                // Every item gets the same interval params, read at the moment of upload.
                TrackingBO trackingBO = new TrackingBO(XiaoTrackingImpl.sIntervalParams, pendingEvents.get(i));
                trackingBOList.add(trackingBO);
            }
            LogUtil.logDebug("开始上传埋点:" + trackingBOList);
            // A false result from the service becomes an error, so both a refusal and an exception
            // end in onUploadFailed, and the rows are kept.
            remoteModel.uploadTracking(trackingBOList)
                    .flatMapCompletable(this::deleteUploadedEvents)
                    .subscribe(this::onEventsDeleted, this::onUploadFailed);


        } else {
            LogUtil.logError("正在上传埋点,下次插入数据时会自动上传");
        }
    }

    /**
     * 上传之后处理
     */
    private CompletableSource deleteUploadedEvents(Boolean isSuccess) throws Exception {
        if (!isSuccess) {
            return Completable.error(new IllegalStateException("log service refused the batch"));
        }
        //上传后删除本地数据库中已上传的埋点
        LogUtil.logDebug("上传成功，开始删除数据库对应埋点");
        return EventModule.deleteEventList(application, pendingEvents);
    }

    /**
     * 删除数据后处理
     */
    private void onEventsDeleted() throws Exception {
        LogUtil.logDebug("删除本地埋点完毕");
        // clear() empties the list that was passed into upload, which is the list the query
        // returned.
        pendingEvents.clear();
        uploading = false;
    }

    private void onUploadFailed(Throwable t) throws Exception {
        // Resetting the flag is what lets the next insert try again; nothing retries on its own.
        uploading = false;
        LogUtil.logError("上传失败,下次再上传");
    }


    private void checkUploadCondition(List<EventEntity> pendingEvents) throws Exception {
        //首先判断未上传的数据是否达到50个
        if (pendingEvents.size() >= UPLOAD_MAX_COUNT) {
            LogUtil.logDebug("准备上传:未上传埋点达到50条");
            upload(pendingEvents);
            return;
        }

        //第一条和最后一条埋点的时间差达到5分钟时上传
        long firstEventTime = pendingEvents.get(0).getCts();
        long lastEventTime = pendingEvents.get(pendingEvents.size() - 1).getCts();
        // Example: cts values of 1000 and 301000 give a span of 300000, equal to UPLOAD_DELAY_TIME
        // (1000 * 60 * 5), so the batch is sent. The span uses the list's first and last entries,
        // so it depends on the order the query returns.
        final long timeMayUpload = lastEventTime - firstEventTime;
        if (timeMayUpload >= UPLOAD_DELAY_TIME) {
            LogUtil.logDebug("准备上传:超过5分钟");
            upload(pendingEvents);
        }
    }
}
