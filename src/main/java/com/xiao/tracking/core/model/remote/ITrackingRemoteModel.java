/*
 * Contract for sending a batch of tracking items and reporting the outcome as a single Boolean.
 */
package com.xiao.tracking.core.model.remote;

import com.xiao.tracking.core.entity.bo.TrackingBO;

import io.reactivex.Observable;

import java.util.List;

public interface ITrackingRemoteModel {

    Observable<Boolean> uploadTracking(List<TrackingBO> trackingBOS);

}
