/*
 * Declares Retrofit GET calls whose address is passed at call time through @Url, so an absolute
 * address replaces the service base URL. Each call yields its response parsed into the declared
 * type through an RxJava Observable.
 */
package com.syvatro.live.control.api.custom;

import com.syvatro.live.domain.homework.list.paper.QuestionTemplate;
import com.syvatro.live.domain.other.AppOssConfig;
import com.syvatro.live.domain.other.AppOssLogConfig;
import com.syvatro.live.domain.timu.info.TimuInfoEntity;
import com.syvatro.live.domain.timu.info.sub.TimuWithSubInfoEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CustomUrlApi {
    @GET
    Observable<AppOssConfig> getAppOssConfig(@Url String userUrl);
    @GET
    Observable<AppOssLogConfig> getAppOssLogConfig(@Url String userUrl);
    @GET
    Observable<QuestionTemplate> getQuestionTemplate(@Url String jsonUrl);

    @GET
    Observable<TimuInfoEntity> getTimuInfoEntity(@Url String s);

    @GET
    Observable<TimuWithSubInfoEntity> getTimuWithSubInfoEntity(@Url String s);

}
