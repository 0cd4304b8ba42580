/*
 * Gson model whose only public field takes the JSON url key.
 */
package com.syvatro.live.control.bo2o.entity;

import com.google.gson.annotations.SerializedName;

public class AddPictureEntity {
    @SerializedName("url")
    public String mUrl;
}
