/*
 * Gson-mapped exam record with a paper URL and assign and submit times kept as longs; absent keys
 * give null and 0.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

public class EntryExamEntity {
    //试卷地址
    @SerializedName("url")
    public String url;
    //分配时间
    @SerializedName("assign_at")
    public long assignAt;
    //提交时间
    @SerializedName("submit_at")
    public long submitAt;
}
