/*
 * Adds client and device headers to each outgoing request, plus an authorization header for a
 * logged-in user. It logs the request with token headers and credential bodies removed. Logging
 * reads the original request, while the rebuilt request is what goes on down the chain.
 */
package com.syvatro.live.control.api.retrofit;

import android.os.Build;
import android.text.TextUtils;

import com.syvatro.live.MainApplication;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.AppInfoUtil;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.RomUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * 描述：http请求拦截器
 */

public class UserAgentInterceptor implements Interceptor {
    private final Charset charset = Charset.forName("UTF-8");
    /**
     * Computed once per interceptor from the app's version name and version code.
     */
    private final String userAgent = "Android-" + AppInfoUtil.getVersionName(MainApplication.getApplication()) +
            "(" + AppInfoUtil.getVersionCode(MainApplication.getApplication()) + ")";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String xToken = originalRequest.header("x-token");
        Request.Builder builder = originalRequest.newBuilder();
        // A request that already has x-token keeps it and gets no authorization header; otherwise
        // a logged-in user's token is sent after the "eagle " prefix.
        if(TextUtils.isEmpty(xToken) && AccountManager.getInstance().hasUserLogined()) {
            builder.header("authorization","eagle " + AccountManager.getInstance().getLoginToken());
        }
        // Falls back to "" because OkHttp rejects null header values.
        String androidId = TextUtils.isEmpty(RomUtil.getAndroidId(MainApplication.getApplication()))? "" : RomUtil.getAndroidId(MainApplication.getApplication());
        String deviceEnv = "";
        // If reading Build fails, deviceEnv stays "" and the request still goes out.
        try{
            deviceEnv = Build.BRAND+"_"+Build.MODEL+"_"+Build.VERSION.SDK_INT;//设备品牌，型号，SDK版本
        }catch (Exception e){}
        builder.header("X-User-Agent",userAgent)
                .header("app-tag","xhooo")
                .header("device_id", androidId)
                .header("device_type","2")//设备类型
                .header("device_env",deviceEnv);
        Request request = builder.build();

        RequestBody requestBody = originalRequest.body();
        String body = null;
        // Copies the body into a buffer only so it can be logged.
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            Charset charset = this.charset;
            MediaType contentType = requestBody.contentType();
            // Uses the Content-Type charset, or UTF-8 when there is no content type or it names no
            // charset.
            if (contentType != null) {
                charset = contentType.charset(this.charset);
            }

            body = buffer.readString(charset);
        }
        String url = originalRequest.url().toString();
        // Login and password-setting requests log an empty body so credentials are not written to
        // the log.
        String loginBody = !url.contains("api/v2.0/auth/login")
                && !url.contains("api/v3.0/user/reset/password")
                && !url.contains("api/v3.0/user/set/password") ?
                body : "";
        // 日志中不输出令牌类请求头
        okhttp3.Headers loggedHeaders = originalRequest.headers().newBuilder()
                .removeAll("x-token")
                .removeAll("authorization")
                .build();
        KLog.i("UserAgentInterceptor",String.format(
                "发送请求\nmethod：%s\nurl：%s\nheaders: %sbody：%s",originalRequest.method(),originalRequest.url(),loggedHeaders,loginBody),false);
        // Sends the rebuilt request with the added headers, not originalRequest.
        return chain.proceed(request);
    }
}
