/*
 * A page-duration event renamed to app_duration that also carries a start time. Each constructor
 * first runs the parent chain, which sets the event name, and then replaces it with
 * "app_duration". Every other field is inherited from PageDurationParam, SdkViewParam and
 * TrackParam.
 */
package com.xiao.tracking.core.entity.param;

import org.json.JSONObject;

public class AppDurationParam extends PageDurationParam {
    private long start_time;

    /**
     * Runs the no-argument parent chain, so the event is first set to sdk_view, then
     * page_duration, and finally app_duration here; no location is captured on this path.
     */
    public AppDurationParam(long start_time) {
        this.event = "app_duration";
        this.start_time = start_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    @Override
    public String toString() {
        return "AppDurationParam{" +
                "start_time=" + start_time +
                ", duration=" + duration +
                ", page_id='" + page_id + '\'' +
                ", page_from_id='" + page_from_id + '\'' +
                ", event='" + event + '\'' +
                ", env=" + env +
                ", city_code='" + city_code + '\'' +
                ", location='" + location + '\'' +
                ", coordinate='" + coordinate + '\'' +
                ", custom_params=" + custom_params +
                '}';
    }

    /**
     * Goes through the parent's full constructor, which reads the last known location and sets an
     * empty page property before the event is renamed.
     */
    public AppDurationParam(int env, String city_code, String coordinate, JSONObject custom_params, String page_id, String page_from_id, long duration, long start_time) {
        super(env, city_code, coordinate, custom_params, page_id, page_from_id, duration);
        this.event = "app_duration";
        this.start_time = start_time;
    }
}
