/*
 * Declares Retrofit GET endpoints for one curriculum's detail, lessons, evaluations, playback,
 * unfinished question counts, question lists and key notes, each returning an RxJava Observable.
 * The list calls take start and length query values, so one call returns only a window of items.
 * Most paths sit under zhibo/sloth and mix v1.0 and v2.0 versions from one endpoint to the next.
 */
package com.syvatro.live.control.api.xiao;

import com.syvatro.live.control.demand.zboo.KeyNoteEntity;
import com.syvatro.live.domain.curriculum.zboodetail.TopicAndHomeworkData;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooCurriculum;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLeopardList;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLessonDetailList;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooNoDoNumData;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackEntity;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackList;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getKeyNote's path begins with a slash, so it resolves from the host root, outside any base URL
 * path, and it lives under tequila rather than zhibo/sloth.
 */
public interface ZbooCurriculumApi {
    @GET("zhibo/sloth/api/v2.0/lesson/leopard/curriculum/detail")
    Observable<ZbooCurriculum> getZBooCurriculum(@Query("curriculum_id") String curriculumId);

    /**
     * is_finish is a primitive boolean, so it is always written as true or false next to the start
     * and length window.
     */
    @GET("zhibo/sloth/api/v1.0/lesson/leopard/curriculum/detail/list")
    Observable<ZbooLessonDetailList> getZBooLessonList(@Query("curriculum_id") String curriculumId, @Query("is_finish") boolean isFinish, @Query("start") int start, @Query("length") int length);

    /**
     * The IDs here are sent as curriculum_id, while the single playback and key note calls are
     * keyed by lesson ID instead.
     */
    @GET("zhibo/sloth/api/v2.0/lesson/evaluation/leopard/list")
    Observable<ZbooLeopardList> getZbooLeopardList(@Query("curriculum_id") String curriculum_id, @Query("start") int start, @Query("length") int length);

    /**
     * 获取zboo回播列表
     */
    @GET("zhibo/sloth/api/v1.0/lesson/playback/list/with/url")
    Observable<ZbooPlaybackList> getZbooPlaybackList(@Query("curriculum_id") String curriculum_id, @Query("start") int start, @Query("length") int length);

    /**
     * 获取具体某一节课的播放地址
     */
    @GET("zhibo/sloth/api/v1.0/lesson/playback/info/with/url")
    Observable<ZbooPlaybackEntity> getZbooPlayback(@Query("lesson_id") String lessonId);

    /**
     * 获取lesson详情课堂和课后作业未完成数量
     */
    @GET("zhibo/sloth/api/v2.0/lesson/leopard/lesson/question/unfinished")
    Observable<ZbooNoDoNumData> getZBooNoDoNumData(@Query("curriculum_id") String curriculumId);

    /**
     * 获取lesson详情课堂和课后作业具体试题列表
     */
    @GET("zhibo/sloth/api/v2.0/lesson/leopard/lesson/question/list")
    Observable<TopicAndHomeworkData> getZbooTopicAndHomewok(@Query("curriculum_id") String curriculumId);

    /**
     * 获取重点笔记
     */
    @GET("/tequila/lesson/inClass/keyNote/list")
    Observable<ArrayList<KeyNoteEntity>> getKeyNote(@Query("lessonId") String lessonId);
}
