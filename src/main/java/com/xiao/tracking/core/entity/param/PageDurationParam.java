/*
 * Extends the page-view parameters with a duration in long units and renames the event to
 * page_duration. The no-argument constructor relies on the parent chain and leaves duration at 0.
 * The full constructor forwards the shared fields and always passes a new empty JSONObject as the
 * page property.
 */
package com.xiao.tracking.core.entity.param;

import org.json.JSONObject;

public class PageDurationParam extends SdkViewParam {
    protected long duration;

    /**
     * The SdkViewParam constructor first sets the event to sdk_view, and this constructor then
     * replaces it.
     */
    public PageDurationParam() {
        event = "page_duration";
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "PageDurationParam{" +
                "duration=" + duration +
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
     * This constructor takes no page-property argument; an empty JSONObject is passed up so that
     * pageProperty is never null on this path.
     */
    public PageDurationParam(int env, String city_code, String coordinate, JSONObject custom_params, String page_id, String page_from_id, long duration) {
        super(env, city_code, coordinate, custom_params, page_id, page_from_id, new JSONObject());
        this.event = "page_duration";
        this.duration = duration;
    }
}
