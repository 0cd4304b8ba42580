/*
 * Flattens one stored event plus the shared device and app data into a single log record of string
 * key/value pairs for upload. toLog copies the fields of IntervalParams and EventEntity into a new
 * Log in a fixed order. Optional fields are added only when present, and four JSON strings are
 * merged in through putJsonParams. Because putJsonParams keeps keys that are already set, the
 * order of the toLog calls decides which value wins when two sources share a key.
 */
package com.xiao.tracking.core.entity.bo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aliyun.sls.android.sdk.model.Log;
import com.xiao.tracking.core.entity.param.IntervalParams;
import com.xiao.tracking.database.entity.EventEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * desc：事件实体
 */
public class TrackingBO {

    /**
     * Device and app data shared across events; toLog reads it without a null check, so it must be
     * set before toLog is called.
     */
    private IntervalParams intervalParams;
    /**
     * The stored event being turned into a log; toLog also reads it without a null check.
     */
    private EventEntity eventEntity;


    public TrackingBO(IntervalParams intervalParams, EventEntity eventEntity) {
        this.intervalParams = intervalParams;
        this.eventEntity = eventEntity;
    }

    /**
     * Parses jsonParams as a flat string-to-string map and adds each entry to log. A key the log
     * already holds is skipped, except page_code, which is written again with the JSON value. For
     * example, if the log already has event and the JSON is
     * {"event":"x","page_code":"p2","k":"v"}, event keeps its value, page_code is written with p2,
     * and k is added. An empty string, or text that fails to parse, adds nothing.
     */
    private void putJsonParams(Log log, String jsonParams) {
        if (!TextUtils.isEmpty(jsonParams)) {
            try {
                Map<String, String> params = JSON.parseObject(jsonParams, new TypeReference<Map<String, String>>() {
                });
                if (!params.isEmpty()) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Only this method checks for keys already present; toLog's own PutContent
                        // calls do not.
                        if (log.GetContent().get(entry.getKey()) != null) {//不重复覆盖
                            if (!entry.getKey().equals("page_code")) {
                                continue;
                            }
                        }
                        log.PutContent(entry.getKey(), entry.getValue());
                    }
                }

            } catch (Exception e) {

            }
        }
    }

    public EventEntity getEventEntity() {
        return eventEntity;
    }

    public IntervalParams getIntervalParams() {
        return intervalParams;
    }

    public TrackingBO setEventEntity(EventEntity eventEntity) {
        this.eventEntity = eventEntity;
        return this;
    }

    public TrackingBO setIntervalParams(IntervalParams intervalParams) {
        this.intervalParams = intervalParams;
        return this;
    }

    /**
     * Builds the log in a fixed order, with fixed fields first and the JSON merges interleaved. Of
     * the four JSON sources, an earlier one wins a shared key. For example, if both
     * config_custom_params and custom_params set "k", the config value is kept.
     */
    public Log toLog() {
        Log log = new Log();
        // The time field is the moment toLog runs, formatted like 2024-01-02 03:04:05.678; the
        // event's own creation time goes separately into cts.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.SIMPLIFIED_CHINESE);
        log.PutContent("time", simpleDateFormat.format(new Date()));
        log.PutContent("device_id", intervalParams.getDevice_id());
        log.PutContent("client_type", intervalParams.getClient_type());
        log.PutContent("device_name", intervalParams.getDevice_name());
        log.PutContent("device_version", intervalParams.getDevice_version());
        log.PutContent("ratio", intervalParams.getRatio());
        log.PutContent("channel_source", intervalParams.getChannel_source());
        log.PutContent("app_version_code", intervalParams.getApp_version_code());
        log.PutContent("app_version", intervalParams.getApp_version());
        log.PutContent("sdk_version", intervalParams.getSdk_version());
        log.PutContent("logType", eventEntity.getTracking_type());
        log.PutContent("event", eventEntity.getEvent());
        log.PutContent("cts", eventEntity.getCts() + "");
        log.PutContent("project_code", eventEntity.getProject_code());
        log.PutContent("uuid", eventEntity.getUuid());
        // Nullable fields are added only when present, and numbers are turned into strings by
        // concatenation.
        if (eventEntity.getStart_time() != null) {
            log.PutContent("start_time", eventEntity.getStart_time() + "");
        }
        if (eventEntity.getDuration() != null) {
            log.PutContent("duration", eventEntity.getDuration() + "");
        }
        if (eventEntity.getUser_id() != null) {
            log.PutContent("user_id", eventEntity.getUser_id());
        }
        if (eventEntity.getPhone() != null) {
            log.PutContent("phone", eventEntity.getPhone());
        }
        if (!TextUtils.isEmpty(eventEntity.getAccount())) {
            log.PutContent("account", eventEntity.getAccount());
        }
        if (eventEntity.getGender() != null) {
            log.PutContent("gender", eventEntity.getGender() + "");
        }
        if (eventEntity.getAge() != null) {
            log.PutContent("age", eventEntity.getAge() + "");
        }
        // User custom params are merged before project, module, page_code and the other later
        // fields are put.
        if (!TextUtils.isEmpty(eventEntity.getUser_custom_params())) {
            putJsonParams(log, eventEntity.getUser_custom_params());
        }
        if (!TextUtils.isEmpty(eventEntity.getProject())) {
            log.PutContent("project", eventEntity.getProject() + "");
        }
        // project_type is always written as "1" here, whatever IntervalParams.project_type holds.
        log.PutContent("project_type", "1");//固定为1
        log.PutContent("module", eventEntity.getModule());
        log.PutContent("env", eventEntity.getEnv() + "");
        log.PutContent("net_type", eventEntity.getNet_type() + "");
        log.PutContent("ip", eventEntity.getIp());
        log.PutContent("page_id", eventEntity.getPage_id());
        if (!TextUtils.isEmpty(eventEntity.getPage_from_id())) {
            log.PutContent("page_from_id", eventEntity.getPage_from_id());
        }
        // Put before page_property is merged, so a page_code inside page_property is written over
        // this value.
        log.PutContent("page_code", eventEntity.getPage_code());
        if (!TextUtils.isEmpty(eventEntity.getPage_property())) {
            putJsonParams(log, eventEntity.getPage_property());
        }
        if (!TextUtils.isEmpty(eventEntity.getCity_code())) {
            log.PutContent("city_code", eventEntity.getCity_code());
        }
        if (!TextUtils.isEmpty(eventEntity.getLocation())) {
            log.PutContent("location", eventEntity.getLocation());
        }
        if (!TextUtils.isEmpty(eventEntity.getCoordinate())) {
            log.PutContent("coordinate", eventEntity.getCoordinate());
        }
        log.PutContent("log_version", eventEntity.getLog_version());
        // Config params are merged before the event's custom params, so config keeps any key the
        // two share.
        putJsonParams(log, eventEntity.getConfig_custom_params());
        putJsonParams(log, eventEntity.getCustom_params());
        return log;
    }


    @Override
    public String toString() {
        return "TrackingBO{" +
                "intervalParams=" + intervalParams +
                ", eventEntity=" + eventEntity +
                '}';
    }
}
