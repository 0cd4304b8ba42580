/*
 * Endpoints for wrong-question review: reward status and its POST, question and similar-question
 * details, similar-answer upload, marking revised, listing, deleting and a feed update. Paths that
 * carry an id are not templated here. setRevised and deleteWtTimu take a relative URL from the
 * caller, such as one formatted from XiaoHttpService's constants.
 */
package com.syvatro.live.control.api.xiao;

import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetail;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuDetailInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuInfo;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuRewardResult;
import com.syvatro.live.domain.wrongtitle.timu.WtTimuRewardsStatus;
import com.syvatro.live.params.wrongtitle.SetRevisedParams;
import com.syvatro.live.params.wrongtitle.WrongQueFeedUpdateDto;
import com.syvatro.live.params.wrongtitle.WtTimuGetRewardParams;
import com.syvatro.live.params.wrongtitle.WtTimuSimilarSubmitParams;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface WrongTitleTimuApi {
    /**
     * The GET and the POST below share one path: the GET reads by subjectID, and the POST sends
     * WtTimuGetRewardParams as JSON.
     */
    @GET("xPoint/point/review")
    Observable<WtTimuRewardsStatus> getWtTimuRewardsStatus(@Query("subjectID") String subjectID);

    @POST("xPoint/point/review")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WtTimuRewardResult> getReviewReward(@Body WtTimuGetRewardParams params);

    /**
     * questionID is a primitive and always sent; subQuestionID is boxed, so null omits it.
     */
    @GET("vodka/newWrongQuestion/questionDetail")
    Observable<WtTimuDetail> getWtTimuDetail(@Query("questionID") int questionID, @Query("subQuestionID") Integer subQuestionID);

    @GET("vodka/wrongQuestion/v3/relevantQuestion/detail")
    Observable<WtTimuDetailInfo> getWtSimilarTimuDetail(@Query("relevantID") int relevantID);

    @PUT("vodka/wrongQuestion/v3/upload/relevantQuestion")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<EmptyEntity> submitSimilarTimuAnswer(@Body WtTimuSimilarSubmitParams params);

    /**
     * For example, String.format(URL_WT_TIMU_SET_REVISED, 42) gives
     * vodka/wrongQuestion/revised/42, which is resolved against the base URL.
     */
    @PUT
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<EmptyEntity> setRevised(@Url String userUrl, @Body SetRevisedParams params);

    /**
     * hasRevised and questionID... hasRevised is always sent; every other filter is an object type
     * and drops out of the query when null.
     */
    @GET("vodka/wrongQuestion/v2/allQuestion/config")
    Observable<ArrayList<WtTimuInfo>> getWtTimuInfoList(@Query("subjectID") String subjectID, @Query("hasRevised") boolean hasRevised, @Query("knowledgeID") Integer knowledgeID, @Query("lessonId") String lessonId, @Query("type") String type, @Query("questionID") Integer questionID);

    /**
     * The id lives only in the URL string, so a malformed URL fails when Retrofit builds the
     * request, not here.
     */
    @DELETE
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<EmptyEntity> deleteWtTimu(@Url String userUrl);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("martini/feed/wrongQue/revised")
    Observable<EmptyEntity> revisedTimu(@Body WrongQueFeedUpdateDto wrongQueFeedUpdateDto);
}
