/*
 * Holds the settings that XiaoTracking.initWithConifg checks and hands to XiaoTrackingImpl:
 * module, project code, channel source, environment, debug and auto-track flags, and a JSON object
 * of custom parameters. The fields are package-private, so XiaoTracking reads module directly.
 * Most setters return this, so calls can be chained.
 */
package com.xiao.tracking;

import androidx.annotation.NonNull;

import com.xiao.tracking.util.JsonMerger;

import org.json.JSONObject;

public class Config {
    String module;// 业务名称
    String project_code;
    String channel_source;

    /**
     * Stays DEV_PUB unless the five-argument constructor or setEnv sets it.
     */
    @Constants.Environment
    int env = Constants.DEV_PUB;


    /**
     * 自定义参数，以json形式传输
     */
    JSONObject custom_params;

    boolean debug;

    boolean isStopAutoTrack;

    /**
     * Used by XiaoTracking.init. env stays DEV_PUB, debug and isStopAutoTrack stay false, and
     * channel_source and custom_params stay null.
     */
    public Config(@NonNull String module, String project_code){
        this.module = module;
        this.project_code = project_code;

    }
    public Config(boolean debug, int env,  String channel_source, String module, java.lang.String project_code) {
        this.debug = debug;
        this.env = env;
        this.channel_source = channel_source;
        this.module = module;
        this.project_code = project_code;
    }


    /**
     * Merges through JsonMerger only when both the argument and the current object are non-null,
     * writing into the existing object. Otherwise the argument is stored as given; for example,
     * the first call on a fresh Config just keeps the passed reference.
     */
    public Config appendCustom_params(JSONObject custom_params) {
        if (custom_params != null && this.custom_params != null) {
            JsonMerger.mergeInto(this.custom_params, custom_params);
        } else {
            this.custom_params = custom_params;
        }
        return this;
    }

    /**
     * Replaces the whole object, with no merging, unlike appendCustom_params.
     */
    public Config setCustom_params(JSONObject custom_params) {
        this.custom_params = custom_params;
        return this;
    }

    public Config setModule(String module) {
        this.module = module;
        return this;
    }

    public void setProject_code(String project_code) {
        this.project_code = project_code;
    }

    public Config setChannel_source(String channel_source) {
        this.channel_source = channel_source;
        return this;
    }




    public Config setEnv(@Constants.Environment int env) {
        this.env = env;
        return this;
    }

    public Config setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Config setStopAutoTrack(boolean stopAutoTrack) {
        isStopAutoTrack = stopAutoTrack;
        return this;
    }

    public String getChannel_source() {
        return channel_source;
    }

    public JSONObject getCustom_params() {
        return custom_params;
    }

    public int getEnv() {
        return env;
    }

    public String getModule() {
        return module;
    }

    public String getProject_code() {
        return project_code;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isStopAutoTrack() {
        return isStopAutoTrack;
    }
}
