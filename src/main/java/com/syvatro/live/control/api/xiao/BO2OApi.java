/*
 * Endpoints under the zhibo/sloth v1.0 path for room-based lessons. Four GETs are keyed by a
 * room_id or storage_id query parameter, and one POST takes a JSON object.
 */
package com.syvatro.live.control.api.xiao;

import com.google.gson.JsonObject;
import com.syvatro.live.control.bo2o.entity.AddPictureEntity;
import com.syvatro.live.control.bo2o.entity.LessonRoomEntity;
import com.syvatro.live.control.bo2o.entity.LessonSceneListEntity;
import com.syvatro.live.control.bo2o.entity.RemainLessonTimeEntity;
import com.syvatro.live.control.bo2o.whiteboard.common.PdfImagePageEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BO2OApi {

    @GET("zhibo/sloth/api/v1.0/room/oto/info")
    Observable<LessonRoomEntity> getLessonRoomInfo(@Query("room_id") String roomId);

    @GET("zhibo/sloth/api/v1.0/room/scene/qr/code/upload/url")
    Observable<AddPictureEntity> getImageUploadUrl(@Query("room_id") String roomId);

    /**
     * The only POST here sends a raw Gson JsonObject as the body, so nothing checks its fields at
     * compile time.
     */
    @POST("zhibo/sloth/api/v1.0/lesson/remain/time")
    Observable<RemainLessonTimeEntity> getLessonRemainTime(@Body JsonObject jsonObject);

    @GET("zhibo/sloth/api/v1.0/room/scene/resource/list")
    Observable<ArrayList<LessonSceneListEntity>> getJanusSceneList(@Query("room_id") String roomId);

    @GET("zhibo/sloth/api/v1.0/room/scene/resource/pdf/image/list")
    Observable<ArrayList<PdfImagePageEntity>> getPdfImageList(@Query("storage_id") String storageId);

}
