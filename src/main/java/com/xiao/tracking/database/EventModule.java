/*
 * Thin Rx wrappers over the event DAO. Each call fetches the shared database, runs the DAO work on
 * the IO scheduler and delivers the result on the Android main thread.
 */
package com.xiao.tracking.database;

import android.annotation.SuppressLint;
import android.content.Context;

import com.xiao.tracking.database.entity.EventEntity;
import com.xiao.tracking.util.LogUtil;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EventModule {

    @SuppressLint("CheckResult")
    public static Completable deleteEventList(Context context, List<EventEntity> list) {
        // The size is logged when this method is called, not when the delete runs, and a null list
        // throws a NullPointerException right here.
        LogUtil.logDebug("EventModule", "删除" + list.size() + "个数据");
        return EventDatabase.getEventDatabase(context).getEventDatabase().deleteEventList(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Completable insertEvent(Context context, EventEntity bo) {
        // Likewise, the entity is logged at call time, so a null entity throws in toString before
        // any database work.
        LogUtil.logDebug("EventModule", "插入的数据为:\n" + bo.toString());
        return EventDatabase.getEventDatabase(context).getEventDatabase().insertEvent(bo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("CheckResult")
    public static Completable insertEventList(Context context, ArrayList<EventEntity> list) {
        return EventDatabase.getEventDatabase(context).getEventDatabase().insertEventList(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("CheckResult")
    public static Single<List<EventEntity>> queryAllEvent(Context context) {
        return EventDatabase.getEventDatabase(context).getEventDatabase().getAllEvent()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
