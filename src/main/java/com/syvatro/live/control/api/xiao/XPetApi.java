/*
 * Declares Retrofit endpoints for the pet's points, reward claims, story scenes and unread badge
 * count, each returning an RxJava Observable that sends the request when subscribed. The daily
 * login and the reward claim post JSON bodies. The other calls are GETs with query parameters or
 * with none, and unlike WrongtitleApi no method sets its own Content-Type header.
 */
package com.syvatro.live.control.api.xiao;

import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.xpet.RewardPoint;
import com.syvatro.live.domain.xpet.RewardStatus;
import com.syvatro.live.domain.xpet.UnDoCount;
import com.syvatro.live.domain.xpet.XPetPointInfo;
import com.syvatro.live.domain.xpet.XpointNumInfo;
import com.syvatro.live.domain.xpet.share.SceneList;
import com.syvatro.live.domain.xpet.share.StoryCardDetail;
import com.syvatro.live.params.xpet.PetId;
import com.syvatro.live.params.xpet.RewardStatusParams;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * pointKindId in getRewardStatus and id in getXPetPointInfo are primitive ints, so they are always
 * sent, while a null String id or partId is left out of the query. getStoryCard's path starts with
 * a slash, so Retrofit resolves it from the host root and drops any path part of the base URL.
 */
public interface XPetApi {
    /**
     * 每日登录
     */
    @POST("xPoint/point/everyday/login")
    Observable<EmptyEntity> login(@Body PetId id);

    /**
     * 查询是否可以领取问号积分
     */
    @GET("xPoint/point/reward/situation")
    Observable<RewardStatus> getRewardStatus(@Query("id") String id,@Query("partId") String partId,@Query("pointKindId") int pointKindId);

    /**
     * 领取问号积分
     */
    @POST("xPoint/point/curriculum/reward")
    Observable<RewardPoint> getReward(@Body RewardStatusParams id);

    /**
     * 获取xPet主界面问号积分情况（系统）
     */
    @GET("xPoint/point/system")
    Observable<ArrayList<XpointNumInfo>> getXpointNumInfoList();

    /**
     * 获取xPet主界面问号积分情况
     */
    @GET("xPoint/xPet/refresh/point")
    Observable<XPetPointInfo> getXPetPointInfo(@Query("id") int id);



    /**
     * 获取小宠物的剧情
     */
    @GET("xPoint/xPet/petStory")
    Observable<SceneList> getSceneList();


    /**
     * 获取卡片数据
     */
    @GET("/xPoint/xPet/treasureHunt/storyCardDetail")
    Observable<StoryCardDetail> getStoryCard(@Query("id") String id, @Query("storyCardID") String storyCardID);


    /**
     * 获取小红点消息数量
     */
    @GET("xPoint/xPet/redPoint")
    Observable<UnDoCount> getUnGotCount();
}
