/*
 * Creates a CustomUrlApi for whatever base URL a call names, reusing one Retrofit builder supplied
 * by the owner.
 */
package com.syvatro.live.control.api.service;

import com.syvatro.live.control.api.custom.CustomUrlApi;

import retrofit2.Retrofit;

public class CustomHttpService {
    private Retrofit.Builder retrofitBuilder;

    public CustomHttpService(Retrofit.Builder retrofitBuilder) {
        this.retrofitBuilder = retrofitBuilder;
    }

    /**
     * baseUrl changes the builder itself, so the builder keeps the last URL given here.
     */
    public synchronized CustomUrlApi createCustomUrlApi(String baseUrl) {
        return retrofitBuilder.baseUrl(baseUrl).build().create(CustomUrlApi.class);
    }
}
