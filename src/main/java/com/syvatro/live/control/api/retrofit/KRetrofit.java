/*
 * Holds one lazily created set of Retrofit services and helpers that attach a BaseSubscriber to an
 * Observable. The private constructor builds every service from one Retrofit.Builder with a single
 * OkHttpClient, so timeouts, interceptors and converters match. Two services also take a root URL,
 * which the reset methods re-read. The helpers run requests on the IO scheduler and deliver
 * callbacks on the Android main thread.
 */
package com.syvatro.live.control.api.retrofit;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.syvatro.live.MainApplication;
import com.syvatro.live.control.api.RootUrls;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.api.service.CustomHttpService;
import com.syvatro.live.control.api.service.XiaoHttpService;
import com.syvatro.live.control.api.service.XinhuoLineHttpService;
import com.syvatro.live.control.bo2o.webrtc.retrofit.XJanusRetrofitService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 描述：retrofit 封装框架
 */

public class KRetrofit {

    /**
     * The holder class loads only on the first call, so the instance is created once, lazily,
     * under the JVM's class-initialisation lock.
     */
    public static KRetrofit getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns the same subscriber so the caller can later hand it to unsubscriber to stop
     * callbacks, for example when a screen closes.
     */
    public static <T> BaseSubscriber<T> subscriber(Observable<T> observable, final BaseSubscriber<T> s) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
        return s;
    }

    /**
     * Fire-and-forget variant whose anonymous subscriber ignores both success and failure.
     */
    public static <T> BaseSubscriber<T> subscriber(Observable<T> observable) {
        return subscriber(observable, new BaseSubscriber<T>() {
            @Override
            public void onSuccess(T data) {
            }

            @Override
            public void onFailed(int err, String msg, boolean showToastDialog) {
            }
        });
    }

    /**
     * retry(n) resubscribes upstream after an error up to n times, so s.onError runs only after
     * all attempts fail; retry 2 means up to three requests.
     */
    public static <T> BaseSubscriber<T> subscriber(Observable<T> observable, final BaseSubscriber<T> s, int retry) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(retry).subscribe(s);
        return s;
    }

    /**
     * Null-safe, and skips subscriptions already disposed.
     */
    public static void unsubscriber(Disposable d) {
        if (d != null && !d.isDisposed())
            d.dispose();
    }

    public CustomHttpService getCustomHttpService() {
        return customHttpService;
    }

    public XJanusRetrofitService getJanusService() {
        return janusHttpService;
    }

    public XiaoHttpService getXiaoHttpService() {
        return xiaoHttpService;
    }

    public XinhuoLineHttpService getmXinhuoLineHttpService() {
        return xinghuoLineHttpService;
    }

    private static class InstanceHolder {
        private static final KRetrofit instance = new KRetrofit();
    }

    private CustomHttpService customHttpService;
    private XiaoHttpService xiaoHttpService;
    private XinhuoLineHttpService xinghuoLineHttpService;
    private XJanusRetrofitService janusHttpService;

    private KRetrofit() {
        // Application interceptors run in the order added, so Chuck receives the request carrying
        // the headers UserAgentInterceptor set.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(32, TimeUnit.SECONDS)
                .connectTimeout(32, TimeUnit.SECONDS)
                .writeTimeout(32, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new ChuckInterceptor(MainApplication.getApplication()));
        // Retrofit asks converter factories in the order added; Gson accepts any type, so it must
        // come last or the scalar and NullOnEmpty factories would never be consulted.
        Retrofit.Builder retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        xinghuoLineHttpService = new XinhuoLineHttpService(retrofit,XinghuoLineUrls.getXinghuoLineRootUrl());
        xiaoHttpService = new XiaoHttpService(retrofit, RootUrls.getXiaoRootUrl());
        customHttpService = new CustomHttpService(retrofit);
        janusHttpService = new XJanusRetrofitService(retrofit);
    }

    /**
     * Call after the value from RootUrls.getXiaoRootUrl() changes so the service gets the new
     * root.
     */
    public void resetXiaoRootUrl() {
        xiaoHttpService.reset(RootUrls.getXiaoRootUrl());
    }

    /**
     * Same as resetXiaoRootUrl, reading the root from XinghuoLineUrls.
     */
    public void resetXinghuoRootUrl() {
        xinghuoLineHttpService.reset(XinghuoLineUrls.getXinghuoLineRootUrl());
    }


}
