package com.syvatro.live.control.api.o2o;

import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.wrongtitle.timu.WrongTitleIdEntity;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetail;
import com.syvatro.live.params.wrongtitle.SubjectEntity;
import com.syvatro.live.params.wrongtitle.TimuResultMark;
import com.syvatro.live.params.wrongtitle.WrongTitleEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 错题相关
 */

public interface O2oWrongTitleApi {

    /**
     * 获取错题集的全部的科目列表
     */
    @GET("eagle/api/v1.0/wrong_question/subject/list")
    Observable<SubjectEntity> getSubjectList();

    /**
     * 获取某个科目下的所有错题集列表
     */
    @GET("eagle/api/v1.0/wrong_question/lesson/list")
    Observable<WrongTitleEntity> getWrongTitleList(@Query("subject_id") int subjectId, @Query("start") int start, @Query("length") int length);




    /**
     * 获取某个科目下的所有已订正或未订正的错题Id列表
     */
    @GET("eagle/api/v1.0/wrong_question/question/config")
    Observable<WrongTitleIdEntity> getWrongTitleIdList(@Query("subject_id") String subjectId, @Query("has_revised") int has_revised, @Query("lesson_id") String lesson_id);


    /**
     * 获取错题详情
     */
    @GET("eagle/api/v1.0/wrong_question/detail")
    Observable<WtTimuDetail> getWrongTitleDetail(@Query("questionID") long id, @Query("hasMerge") boolean hasMerge);

    /**
     * 上传无法订正原因
     */
    @Headers("Content-Type: application/json")
    @POST("eagle/api/v1.0/wrong_question/upload/errormessage")
    Observable<EmptyEntity> setMark(@Body TimuResultMark mark);


}
