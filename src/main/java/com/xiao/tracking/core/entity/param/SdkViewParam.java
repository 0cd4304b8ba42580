/*
 * Parameters for a page-view event named sdk_view, adding page identifiers and a page-property
 * JSON object to TrackParam. The no-argument constructor keeps the defaults and captures no
 * location. The full constructor goes through TrackParam's three-argument constructor, which reads
 * the last known location.
 */
package com.xiao.tracking.core.entity.param;

import org.json.JSONObject;

public class SdkViewParam extends TrackParam {
    /**
     * Defaults to "all_page" until setPage_code is called.
     */
    protected String page_code = "all_page";
    protected String page_id;
    protected String page_from_id;
    protected JSONObject pageProperty;

    /**
     * Uses the one-argument TrackParam constructor, so location, city_code and coordinate stay
     * null here.
     */
    public SdkViewParam() {
        super("sdk_view");
    }

    public JSONObject getPageProperty() {
        return pageProperty;
    }

    public String getPage_code() {
        return page_code;
    }

    public String getPage_from_id() {
        return page_from_id;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPageProperty(JSONObject pageProperty) {
        this.pageProperty = pageProperty;
    }

    public void setPage_code(String page_code) {
        this.page_code = page_code;
    }

    public void setPage_from_id(String page_from_id) {
        this.page_from_id = page_from_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    @Override
    public String toString() {
        return "SdkViewParam{" +
                "page_id='" + page_id + '\'' +
                ", page_from_id='" + page_from_id + '\'' +
                ", pageProperty='" + pageProperty + '\'' +
                ", event='" + event + '\'' +
                ", env=" + env +
                ", city_code='" + city_code + '\'' +
                ", location='" + location + '\'' +
                ", coordinate='" + coordinate + '\'' +
                ", custom_params=" + custom_params +
                '}';
    }

    /**
     * Fills city_code and coordinate after super returns; location is not a parameter and comes
     * from TrackParam's constructor.
     */
    public SdkViewParam(int env, String city_code, String coordinate, JSONObject custom_params, String page_id, String page_from_id, JSONObject pageProperties) {
        super("sdk_view", env, custom_params);
        this.city_code = city_code;
        this.coordinate = coordinate;
        this.page_id = page_id;
        this.page_from_id = page_from_id;
        this.pageProperty = pageProperties;
    }
}
