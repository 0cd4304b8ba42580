/*
 * Gson request body naming a lesson and a student by id.
 */
package com.syvatro.live.params.wrongtitle

import com.google.gson.annotations.SerializedName

class WrongQueFeedUpdateDto ( @SerializedName("lessonId") val lessonId: String, @SerializedName("studentId") val studentId: String)
