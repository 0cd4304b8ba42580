/*
 * Gson model that pairs a url string with a title string.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

public class ReportEntity {

    @SerializedName("url")
    public String url;

    @SerializedName("title")
    public String title;
}
