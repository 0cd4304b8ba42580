/*
 * Question endpoints: fetching and submitting work answers, checking answers, and the in-class
 * question calls. They use several path prefixes under one base URL.
 */
package com.syvatro.live.control.api.xiao;

import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.timu.TimuList;
import com.syvatro.live.domain.timu.TimuTikuSubmittedEntity;
import com.syvatro.live.domain.zboolive.ktt.ZbooLiveKttInfo;
import com.syvatro.live.domain.zboolive.ktt.ZbooLiveKttTime;
import com.syvatro.live.params.timu.TimuAnswerJudgeItemParams;
import com.syvatro.live.params.timu.TimuTikuSubmitParams;
import com.syvatro.live.params.zboolive.ktt.ZbooKttAnswerCommitParams;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TimuApi {

    /**
     * workType is always sent; isCorrect and the String ids are object types, so any of them that
     * is null drops out of the query.
     */
    @GET("tequila/questions")
    Observable<TimuList> getTikuTimuList(@Query("workType") int workType,
                                         @Query("assignmentId") String assignmentId,
                                         @Query("partId") String partId,
                                         @Query("lessonId") String lessonId,
                                         @Query("isCorrect") Boolean isCorrect);

    @Headers("Content-Type: application/json")
    @POST("tequila/questions/submitWorkAnswer")
    Observable<TimuTikuSubmittedEntity> submitTikuTimu(@Body TimuTikuSubmitParams params);

    /**
     * Posts a JSON array of judge items, and the answer decodes as a map from string keys to
     * integers.
     */
    @Headers("Content-Type: application/json")
    @POST("vodka/wrongQuestion/check/answer")
    Observable<HashMap<String, Integer>> judgeTimuResult(@Body ArrayList<TimuAnswerJudgeItemParams> params);

    @Headers("Content-Type: application/json")
    @POST("zhibo/sloth/api/v1.0/lesson/question/submit")
    Observable<EmptyEntity> zbooKttSubmit(@Body ZbooKttAnswerCommitParams params);

    /**
     * The curriculumId argument is sent as lesson_id, here and in the time query below; queryType
     * is always present.
     */
    @GET("zhibo/sloth/api/v1.0/lesson/question/inclass")
    Observable<ZbooLiveKttInfo> getZbooLiveKttInfo(@Query("query_type") int queryType, @Query("lesson_id") String curriculumId);

    @GET("zhibo/sloth/api/v1.0/lesson/question/inclass/time")
    Observable<ZbooLiveKttTime> getZbooLiveKttTime(@Query("lesson_id") String curriculumId);

}
