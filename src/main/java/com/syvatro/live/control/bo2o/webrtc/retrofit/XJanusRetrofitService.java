/*
 * Builds the Janus API proxy from a supplied Retrofit builder for whatever base URL was last
 * passed to reset. reset must run before getJanusApi, since retrofit is null until then. Both
 * methods are synchronized, so a reset cannot race proxy creation.
 */
package com.syvatro.live.control.bo2o.webrtc.retrofit;

import retrofit2.Retrofit;

public class XJanusRetrofitService {
    private Retrofit retrofit;
    private XJanusRetrofitHttpApi janusApi;
    private Retrofit.Builder retrofitBuilder;

    public XJanusRetrofitService(Retrofit.Builder builder) {
        this.retrofitBuilder = builder;
    }

    public synchronized XJanusRetrofitHttpApi getJanusApi() {
        if (janusApi == null) {
            // The proxy is created lazily on first use after each reset and then cached.
            janusApi = retrofit.create(XJanusRetrofitHttpApi.class);
        }

        return janusApi;
    }

    public synchronized void reset(String domainUrl) {
        // SingleSlash / 单斜线结尾
        if(!domainUrl.isEmpty() && !domainUrl.endsWith("/")){
            // Ensures a trailing slash so relative paths append to the base, e.g. a base ending in
            // "janus" becomes "janus/"; an empty string passes through unchanged.
            domainUrl += "/";
        }

        retrofit = retrofitBuilder.baseUrl(domainUrl).build();
        // Clearing the cache forces the next getJanusApi to build a proxy bound to the new base
        // URL.
        janusApi = null;
    }
}
