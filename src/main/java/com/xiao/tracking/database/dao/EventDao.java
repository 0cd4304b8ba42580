/*
 * Declares the Room operations on the event table: read every row ordered by cts, insert one event
 * or a list with replace-on-conflict, and delete a list of events. Each returns a lazy Single or
 * Completable that runs when subscribed.
 */
package com.xiao.tracking.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.xiao.tracking.database.entity.EventEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface EventDao {

    @Query("SELECT * FROM event ORDER BY cts")
    Single<List<EventEntity>> getAllEvent();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertEvent(EventEntity eventEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertEventList(List<EventEntity> eventList);

    @Delete
    Completable deleteEventList(List<EventEntity> eventList);

}
