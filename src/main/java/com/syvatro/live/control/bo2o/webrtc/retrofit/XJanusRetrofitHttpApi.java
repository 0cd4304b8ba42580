/*
 * Declares the Retrofit endpoints for the Janus gateway's HTTP API. Session creation posts to the
 * base URL, and session-level calls post to the session id. Handle-level calls post to session id
 * and handle id, and events are fetched with a GET on the session. Every call returns the raw
 * response body as an RxJava Observable<String> for the caller to parse. The Retrofit instance
 * must therefore carry a string-capable converter and an RxJava call adapter.
 */
package com.syvatro.live.control.bo2o.webrtc.retrofit;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface XJanusRetrofitHttpApi {
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("{sessionId}")
    Observable<String> attachHandle(@Path("sessionId") long sessionId, @Body JsonObject param);

    /**
     * "." resolves to the base URL itself, which needs the trailing slash that
     * XJanusRetrofitService.reset adds.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(".")
    Observable<String> createSession(@Body JsonObject param);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("{sessionId}")
    Observable<String> destroySession(@Path("sessionId") long sessionId, @Body JsonObject param);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("{sessionId}/{handleId}")
    Observable<String> detachRoom(@Path("sessionId") long sessionId, @Path("handleId") long handleId, @Body JsonObject param);

    /**
     * The only GET: rid and maxev travel as query parameters, e.g. {sessionId}?rid=…&maxev=…,
     * while every other call sends a JSON body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("{sessionId}")
    Observable<String> fetchJanusEvent(@Path("sessionId") long sessionId, @Query("rid") long rid, @Query("maxev") String maxev);

    /**
     * onAttachHandle, sendCandidate, sendCandidateComplete, sendSdp and detachRoom all post to the
     * same path, so only the JSON body tells the requests apart.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("{sessionId}/{handleId}")
    Observable<String> onAttachHandle(@Path("sessionId") long sessionId, @Path("handleId") long handleId, @Body JsonObject param);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("{sessionId}/{handleId}")
    Observable<String> sendCandidate(@Path("sessionId") long sessionId, @Path("handleId") long handleId, @Body JsonObject param);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("{sessionId}/{handleId}")
    Observable<String> sendCandidateComplete(@Path("sessionId") long sessionId, @Path("handleId") long handleId, @Body JsonObject param);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("{sessionId}/{handleId}")
    Observable<String> sendSdp(@Path("sessionId") long sessionId, @Path("handleId") long handleId, @Body JsonObject param);
}
