/*
 * Gson model for a course-hour detail page: a goods name, a status, a total and a list of
 * per-lesson CourseTimeDetailListParams entries.
 */
package com.syvatro.live.domain.curriculum.mine;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseTimeDetailParams {
    /**
     * Gson leaves this null when the JSON has no "list" key, and the getter returns the field as
     * it is, so callers must check for null.
     */
    @SerializedName("list")
    private List<CourseTimeDetailListParams> courseTimeDetailListParams;
    @SerializedName("goods_name")
    private String goodsName;
    @SerializedName("status")
    private int status;
    /**
     * total is read from JSON on its own and is never compared with the list size.
     */
    @SerializedName("total")
    private int total;

    public List<CourseTimeDetailListParams> getCourseTimeDetailListParams() {
        return courseTimeDetailListParams;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setCourseTimeDetailListParams(List<CourseTimeDetailListParams> courseTimeDetailListParams) {
        this.courseTimeDetailListParams = courseTimeDetailListParams;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
