/*
 * Sends a batch to the log service: each TrackingBO becomes a Log, the whole list goes out in one
 * synchronous post on an IO thread, and the Boolean result is delivered on the Android main
 * thread.
 */
package com.xiao.tracking.core.model.remote;

import com.aliyun.sls.android.sdk.model.Log;
import com.xiao.tracking.core.XiaoTrackingImpl;
import com.xiao.tracking.core.entity.bo.TrackingBO;
import com.xiao.tracking.util.AliLogSdk;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TrackingRemoteModel implements ITrackingRemoteModel {

    /**
     * Runs on the IO scheduler; an exception from toLog or syncPostLog makes the Observable error
     * instead of emitting false.
     */
    private static Boolean postLogs(List<TrackingBO> trackingBOS, List<TrackingBO> emitted) throws Exception {

        ArrayList<Log> logArrayList = new ArrayList<>();
        for (int i = 0; i < trackingBOS.size(); i++) {
            Log log = trackingBOS.get(i).toLog();
            logArrayList.add(log);
        }

        return AliLogSdk.getInstance().syncPostLog(XiaoTrackingImpl.sApplication, logArrayList, true);
    }

    @Override
    public Observable<Boolean> uploadTracking(List<TrackingBO> trackingBOS) {
        // The post runs once for each subscription, so subscribing twice posts the same batch
        // twice.
        return Observable.just(trackingBOS)
                .map(emitted -> postLogs(trackingBOS, emitted))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
