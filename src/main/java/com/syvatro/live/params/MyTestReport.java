/*
 * Wraps the JSON list key as a list of MyTestReportList entries.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的测评报告
 */

public class MyTestReport  {
    @SerializedName("list")
    public List<MyTestReportList> myTestReports;
}
