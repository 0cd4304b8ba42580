/*
 * Base parameters for one tracking event: the event name, environment, place fields, log version
 * and a custom JSON object. Most setters return this so that calls can be chained, but the
 * declared return type is TrackParam, so subclass setters need a cast after them. Only the
 * three-argument constructor fills location, by reading the last known device location when the
 * object is built.
 */
package com.xiao.tracking.core.entity.param;

import android.location.Location;

import com.xiao.tracking.Constants;
import com.xiao.tracking.core.XiaoTrackingImpl;
import com.xiao.tracking.util.SystemUtil;

import org.json.JSONObject;

public class TrackParam {
    protected String event;
    /**
     * -1 until a value is set through a constructor or setEnv.
     */
    @Constants.Environment
    protected int env = -1;
    protected String city_code;
    protected String location;
    protected String coordinate;
    /**
     * Defaults to "1.0.0"; setLog_version returns void, so it ends a setter chain.
     */
    protected String log_version = "1.0.0";
    protected JSONObject custom_params;//自定义参数

    /**
     * Sets only the event name, with no location lookup.
     */
    public TrackParam(String event) {
        this.event = event;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public JSONObject getCustom_params() {
        return custom_params;
    }

    public int getEnv() {
        return env;
    }

    public String getEvent() {
        return event;
    }

    public String getLocation() {
        return location;
    }

    public String getLog_version() {
        return log_version;
    }

    public TrackParam setCity_code(String city_code) {
        this.city_code = city_code;
        return this;
    }

    public TrackParam setCoordinate(String coordinate) {
        this.coordinate = coordinate;
        return this;
    }

    public TrackParam setCustom_params(JSONObject custom_params) {
        this.custom_params = custom_params;
        return this;
    }

    public TrackParam setEnv(@Constants.Environment int env) {
        this.env = env;
        return this;
    }

    public TrackParam setEvent(String event) {
        this.event = event;
        return this;
    }

    public TrackParam setLocation(String location) {
        this.location = location;
        return this;
    }

    public void setLog_version(String log_version) {
        this.log_version = log_version;
    }

    @Override
    public String toString() {
        return "TrackParam{" +
                "event='" + event + '\'' +
                ", env=" + env +
                "', city_code='" + city_code + '\'' +
                ", location='" + location + '\'' +
                ", coordinate='" + coordinate + '\'' +
                ", log_version=" + log_version +
                ", custom_params=" + custom_params +
                '\'' +
                '}';
    }

    /**
     * Reads XiaoTrackingImpl.sApplication at construction time, so the location is taken at that
     * moment and is not refreshed later.
     */
    public TrackParam(String event, int env, JSONObject custom_params) {
        this.event = event;
        this.env = env;
        this.custom_params = custom_params;
        Location location = SystemUtil.getLastKnownLocation(XiaoTrackingImpl.sApplication);
        if (location != null) {
            // Longitude comes first, e.g. longitude 121.47 and latitude 31.23 give "121.47,31.23".
            this.location = location.getLongitude() + "," + location.getLatitude();
        }
    }
}
