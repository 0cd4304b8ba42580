/*
 * Gson JSON model with snake_case keys for duration, lesson id and watcher id, plus two constant
 * fields.
 */
package com.syvatro.live.params

import com.google.gson.annotations.SerializedName

class WatchRecordParams {
    @SerializedName("duration")
    var duration: Int = 0
    @SerializedName("lesson_id")
    var lessonId: Int = 0
    @SerializedName("watcher_id")
    var watcherId: String = ""
    /**
     * Because these are read-only, every instance built in code serializes type 1 and channel 3.
     */
    @SerializedName("type")
    val type: Int = 1
    @SerializedName("channel")
    val channel: Int = 3
}
