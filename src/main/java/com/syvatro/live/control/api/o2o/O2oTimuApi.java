package com.syvatro.live.control.api.o2o;

import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.zboolive.ktt.ZbooLiveKttTime;
import com.syvatro.live.params.StageTestAnswerResult;
import com.syvatro.live.params.zboolive.ktt.ZbooKttAnswerCommitParams;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 题目考试
 */

public interface O2oTimuApi {

    /** 获取在线答题答题时间
     */
    @GET("eagle/api/v1.0/lesson/question/inclass/time")
    Observable<ZbooLiveKttTime> getZbooLiveKttTime(@Query("lesson_id") String lessonId);

    /**
     * 提交答案
     */
    @Headers("Content-Type: application/json")
    @POST("eagle/api/v1.0/lesson/question/submit")
    Observable<EmptyEntity> zbooKttSubmit(@Body ZbooKttAnswerCommitParams answer);

    /**
     * 获取在线测试结果
     */
    @GET("eagle/api/v3.1/exam/{id}/exam/detail")
    Observable<StageTestAnswerResult> getExamResult(@Path("id") String examId);
}
