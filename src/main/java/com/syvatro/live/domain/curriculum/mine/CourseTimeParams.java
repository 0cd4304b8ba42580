/*
 * Gson wrapper for a course-hour summary response: a "list" of CourseTimeListParams and a separate
 * "total" count. The list stays null when the key is absent.
 */
package com.syvatro.live.domain.curriculum.mine;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseTimeParams {


    @SerializedName("list")
    private List<CourseTimeListParams> list;
    @SerializedName("total")
    private int total;

    public List<CourseTimeListParams> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<CourseTimeListParams> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
