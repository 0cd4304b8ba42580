/*
 * Gson model that pairs a note id string with an image_url string.
 */
package com.syvatro.live.params;

import com.google.gson.annotations.SerializedName;

public class NoteEntity {

    @SerializedName("id")
    public String id;
    @SerializedName("image_url")
    public String imageUrl;
}
