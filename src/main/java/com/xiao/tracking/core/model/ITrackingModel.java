/*
 * Entry point for recording one event, plus the batch-size and time-span thresholds that trigger
 * uploads.
 */
package com.xiao.tracking.core.model;

import com.xiao.tracking.database.entity.EventEntity;

public interface ITrackingModel {

    int UPLOAD_MAX_COUNT = 50;
    int UPLOAD_DELAY_TIME = 1000 * 60 * 5;

    void addTracking(EventEntity eventEntity);

}
