/*
 * Declares Retrofit endpoints for lessons, rooms, entry exams, lottery and update checks, each
 * returning an RxJava Observable of the parsed response. The paths have no leading slash, so
 * Retrofit resolves them against the base URL like relative links, and a base path ending in "/"
 * is kept. Two method names are overloaded, and getUpdateInfo takes its whole address through
 * @Url.
 */
package com.syvatro.live.control.api.o2o;

import com.google.gson.JsonObject;
import com.syvatro.live.control.bo2o.entity.AddPictureEntity;
import com.syvatro.live.control.bo2o.entity.LessonRoomEntity;
import com.syvatro.live.control.bo2o.entity.LessonSceneListEntity;
import com.syvatro.live.control.bo2o.entity.RemainLessonTimeEntity;
import com.syvatro.live.control.bo2o.whiteboard.common.PdfImagePageEntity;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.params.EntryExamEntity;
import com.syvatro.live.params.LotteryParams;
import com.syvatro.live.params.LotteryReturn;
import com.syvatro.live.params.LotteryStatusReturn;
import com.syvatro.live.params.MyTestReport;
import com.syvatro.live.params.ReportEntity;
import com.syvatro.live.params.auth.ReadyOrNotParam;
import com.syvatro.live.params.update.UpdateEntity;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * getEntryExamInfo is overloaded. The String form queries one lesson by lesson_id, while the int
 * form calls a different path with start and length query values. getLessonRoomInfo is overloaded
 * on a single path, and its two-argument form only adds the new_sys query value.
 */
public interface O2oApi {

    /**
     * 准备/取消
     *
     * @param readyOrNotParam
     * @return
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @PUT("eagle/api/v2.0/lesson/readyornot")
    Observable<EmptyEntity> readyOrNot(@Body ReadyOrNotParam readyOrNotParam);

    /**
     * 获取课程的入门测试
     *
     * @param lesson
     * @return
     */
    @GET("eagle/api/v3.0/entryexam")
    Observable<EntryExamEntity> getEntryExamInfo(@Query("lesson_id") String lesson);

    /**
     * 学生的入门测试列表
     *
     * @param igonre
     * @param length
     * @return
     */
    @GET("eagle/api/v3.0/entryexam/student")
    Observable<MyTestReport> getEntryExamInfo(@Query("start") int igonre, @Query("length") int length);


    /**
     * 获取入门测试报告地址
     *
     * @return
     */
    @GET("eagle/api/v3.0/entryexam/report")
    Observable<ReportEntity> getReportUrl(@Query("lesson_id") String lesson);

    /**
     * 获取上课中的数据
     *
     * @param room
     * @return
     */
    @GET("eagle/api/v1.0/room/oto/info")
    Observable<LessonRoomEntity> getLessonRoomInfo(@Query("room_id") String room);

    /**
     * 获取课上信息，带 new_sys 参数
     *
     * @param room
     * @param rtc_os
     * @return
     */
    @GET("eagle/api/v1.0/room/oto/info")
    Observable<LessonRoomEntity> getLessonRoomInfo(@Query("room_id") String room,@Query("new_sys") int rtc_os);

    @GET("eagle/api/v1.0/room/scene/resource/list")
    Observable<ArrayList<LessonSceneListEntity>> getJanusSceneList(@Query("room_id") String room);


    /**
     * 获取图片上传路径
     *
     * @param roomId
     * @return
     */
    @GET("eagle/api/v1.0/room/scene/qr/code/upload/url")
    Observable<AddPictureEntity> getImageUploadUrl(@Query("room_id") String roomId);

    /**
     * 获取检查更新地址
     *
     * @param appUpdateUrl
     * @return
     */
    @GET()
    Observable<UpdateEntity> getUpdateInfo(@Url String appUpdateUrl);


    /**
     * 获取PDF的每一页数据
     *
     * @param sid PDF的sid
     * @return
     */
    @GET("eagle/api/v1.0/room/scene/resource/pdf/image/list")
    Observable<ArrayList<PdfImagePageEntity>> getPdfImageList(@Query("storage_id") String sid);


    /**
     * 1212抽奖
     * @param params
     * @return
     */
    @POST("eagle/api/v3.0/lottery")
    Observable<LotteryReturn> lottery1212(@Body LotteryParams params);


    /**
     * 1212抽奖资格查询
     * @param params
     * @return
     */
    @POST("eagle/api/v3.0/lottery/check/permit")
    Observable<LotteryStatusReturn> checkLottery1212Status(@Body LotteryParams params);

    /**
     * 获取剩余上课时间
     * @param body
     * @return
     */
    @POST("eagle/api/v1.0/lesson/remain/time")
    Observable<RemainLessonTimeEntity> getLessonRemainTime(@Body JsonObject body);

    /**
     * 618提交抽奖
     * @param params
     * @return
     */
    @POST("eagle/api/v3.0/lottery/draw/2021618")
    Observable<LotteryReturn> lottery618(@Body LotteryParams params);

    /**
     * 618获取状态
     * @return
     */
    @POST("eagle/api/v3.0/lottery/check/permit/2021618")
    Observable<LotteryStatusReturn> checkLottery618Status(@Body LotteryParams params);
}
