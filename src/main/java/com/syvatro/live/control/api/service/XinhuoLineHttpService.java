/*
 * Gives out five O2O service proxies from one Retrofit built for a base URL. Each proxy is created
 * on its first getter call and kept until reset swaps the base URL and drops them all. Getters and
 * reset share the instance lock, so a swap and a creation never overlap.
 */
package com.syvatro.live.control.api.service;

import com.syvatro.live.control.api.o2o.O2OLoginApi;
import com.syvatro.live.control.api.o2o.O2oApi;
import com.syvatro.live.control.api.o2o.O2oCurriculumApi;
import com.syvatro.live.control.api.o2o.O2oTimuApi;
import com.syvatro.live.control.api.o2o.O2oWrongTitleApi;

import retrofit2.Retrofit;

public class XinhuoLineHttpService {
    private O2OLoginApi o2oLoginApi;
    private O2oCurriculumApi o2oCurriculumApi;
    private O2oTimuApi o2oTimuApi;
    private O2oApi o2oApi;
    private O2oWrongTitleApi o2oWrongTitleApi;
    private Retrofit retrofit;
    private Retrofit.Builder retrofitBuilder;

    public XinhuoLineHttpService(Retrofit.Builder retrofitBuilder, String baseUrl) {
        this.retrofitBuilder = retrofitBuilder;
        // baseUrl also changes the builder that was passed in, which keeps this URL until its next
        // baseUrl call.
        this.retrofit = retrofitBuilder.baseUrl(baseUrl).build();
    }

    public synchronized O2oApi getO2oApi() {
        if (o2oApi == null) {
            o2oApi = retrofit.create(O2oApi.class);
        }
        return o2oApi;
    }

    public synchronized O2oCurriculumApi getO2oCurriculumApi() {
        if (o2oCurriculumApi == null) {
            o2oCurriculumApi = retrofit.create(O2oCurriculumApi.class);
        }
        return o2oCurriculumApi;
    }

    public synchronized O2oTimuApi getO2oTimuApi() {
        if (o2oTimuApi == null) {
            o2oTimuApi = retrofit.create(O2oTimuApi.class);
        }
        return o2oTimuApi;
    }

    public synchronized O2oWrongTitleApi getWrongTitleApi() {
        if (o2oWrongTitleApi == null) {
            o2oWrongTitleApi = retrofit.create(O2oWrongTitleApi.class);
        }
        return o2oWrongTitleApi;
    }

    /**
     * Returns the O2OLoginApi proxy whatever the method name says; reset clears it like the
     * others.
     */
    public synchronized O2OLoginApi getXinghuoUrlApi() {
        if(o2oLoginApi == null) {
            o2oLoginApi = retrofit.create(O2OLoginApi.class);
        }
        return o2oLoginApi;
    }

    /**
     * A caller still holding a proxy from before this call must fetch it again to reach the new
     * URL.
     */
    public synchronized void reset(String url){
        retrofit = retrofitBuilder.baseUrl(url).build();
        o2oLoginApi = null;
        o2oApi = null;
        o2oCurriculumApi = null;
        o2oTimuApi = null;
        o2oWrongTitleApi = null;
    }
}
