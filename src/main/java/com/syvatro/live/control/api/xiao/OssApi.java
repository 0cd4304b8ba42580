/*
 * Fetches image upload keys and an StsToken from the storage endpoints.
 */
package com.syvatro.live.control.api.xiao;

import com.syvatro.live.domain.storage.homework.OssInfo;
import com.syvatro.live.domain.storage.homework.StsToken;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OssApi {

    @GET("tequila/storage/image/upload")
    Observable<OssInfo> getKeys(@Query("suffix") String suffix, @Query("count") int count, @Query("sdk") boolean sdk);

    /**
     * Returns a Retrofit Call, not an Observable, so it can run synchronously with execute() or be
     * queued with enqueue().
     */
    @GET("tequila/storage/sts")
    Call<StsToken> getStsToken();

}
