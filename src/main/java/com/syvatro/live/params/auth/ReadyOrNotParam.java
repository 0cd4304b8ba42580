/*
 * Public fields for a lesson id and a readiness flag; left unset, they stay 0 and false.
 */
package com.syvatro.live.params.auth;

import com.google.gson.annotations.SerializedName;

public class ReadyOrNotParam {
    /**
     * lesson_id : 0
     * is_ready : true
     */

    @SerializedName("lesson_id")
    public long lessonId;
    @SerializedName("is_ready")
    public boolean isReady;
}
