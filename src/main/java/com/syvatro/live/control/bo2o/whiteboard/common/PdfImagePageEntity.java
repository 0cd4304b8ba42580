/*
 * Gson model of one PDF page served as an image, mapping the JSON keys pdf_page and url.
 */
package com.syvatro.live.control.bo2o.whiteboard.common;

import com.google.gson.annotations.SerializedName;

public class PdfImagePageEntity {
    @SerializedName("pdf_page")
    public int pageIndex = 0;
    @SerializedName("url")
    public String pageUrl = "";
}
