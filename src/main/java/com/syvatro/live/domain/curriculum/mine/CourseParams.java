/*
 * Gson model for one grade's group of courses: a grade code, its display label and the courses
 * under it. The course_list key is read into CourseListParams items, each of which is Parcelable,
 * while this wrapper is not.
 */
package com.syvatro.live.domain.curriculum.mine;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List<CourseListParams>   课程列表
 */

public class CourseParams {
    @SerializedName("grade_code")
    private String                    gradeCode;
    @SerializedName("grade_zh")
    private String                    gradeZh;
    @SerializedName("course_list")
    private List<CourseListParams> courseListParamsList;

    public List<CourseListParams> getCourseListParamsList() {
        return courseListParamsList;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getGradeZh() {
        return gradeZh;
    }

    public void setCourseListParamsList(List<CourseListParams> courseListParamsList) {
        this.courseListParamsList = courseListParamsList;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setGradeZh(String gradeZh) {
        this.gradeZh = gradeZh;
    }
}
