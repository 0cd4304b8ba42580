/*
 * Turns an RxJava stream's events into two callbacks for subclasses, onSuccess and onFailed.
 * onNext sends payloads that report themselves wrong to onFailed. onError reads an error code from
 * HTTP error bodies, may show a throttled toast and posts a token-expiry event. Every path that
 * delivers a result sets hasFinished.
 */
package com.syvatro.live.control.api.retrofit;

import android.widget.Toast;

import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.CheckInterface;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XToast;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 请求结果回调基类
 */
public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    /**
     * Reads true once onNext, onError or onComplete has run.
     */
    private boolean hasFinished = false;
    public boolean isHasFinished() {
        return hasFinished;
    }
    /**
     * Static, so one 30-second throttle is shared by all subscribers; starting at 0 lets the first
     * toast through.
     */
    private static long lastToastTime;

    @Override
    public void onComplete() {
        hasFinished = true;
    }
    @Override
    public void onNext(T t) {
        // A CheckInterface payload whose isWrong() is true goes to onFailed with code -999998 and
        // its toString(), and onSuccess is skipped.
        if (t!=null&&t instanceof CheckInterface){
            if (((CheckInterface)t).isWrong()){
                onFailed(-999998,t.toString(),false);
                hasFinished = true;
                return;
            }
        }
        onSuccess(t);
        hasFinished = true;
    }
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        int err = -999999;
        String errMsg = e.getMessage();
        boolean showDialog = false;
        if (e instanceof UnknownHostException||e instanceof ConnectException) {
            // These network errors toast only if a subclass overrides needShowToast to return
            // true; the certificate case below toasts regardless.
            if (needShowToast()) {
                showDialog = showToastThrottled(R.string.local_net_error);
            }
        } else if (e instanceof SSLHandshakeException && (((SSLHandshakeException) e).getCause() instanceof CertificateException)) {
            KLog.i(BaseSubscriber.class.getSimpleName(), "local time error");
            showDialog = showToastThrottled(R.string.local_net_or_time_error);
        }
        if (e instanceof HttpException) {
            try {
                HttpException httpException = (HttpException) e;
                // Any failure here (no error body, non-JSON text) is caught, leaving err at
                // -999999 and errMsg as the exception message.
                String body = httpException.response().errorBody().string();
                KLog.i(BaseSubscriber.class.getSimpleName(), body + " " + ((HttpException) e).code(), false);
                JSONObject jsonObject = new JSONObject(body);
                if (jsonObject.has("errorCode")) {
                    err = jsonObject.getInt("errorCode");
                } else if (jsonObject.has("err")) {
                    err = jsonObject.getInt("err");
                }
                errMsg = body;
            } catch (Exception ex) {
                ex.printStackTrace();
                KLog.throwable(BaseSubscriber.class.getSimpleName(), ex);
            }
            HttpException httpException = (HttpException) e;
            // Example: a 401 with errorCode 10000000, or a 403 with err 42, posts
            // TokenOutOfDateEvent; a 401 with another code only reaches onFailed.
            if ((httpException.code() == 401 && err == 10000000)
                    || (httpException.code() == 403 && err == 42)) {
                RxBus.getInstance().post(new RxEvents.TokenOutOfDateEvent());
            }
        }
        KLog.i(BaseSubscriber.class.getSimpleName(), errMsg + "   err:" + err, false);

        onFailed(err, errMsg, showDialog);
        hasFinished = true;
    }

    public abstract void onSuccess(T data);

    public abstract void onFailed(int err, String msg, boolean showToastDialog);

    /**
     * 是否需要显示错误提示
     */
    public boolean needShowToast() { return false;}


    /**
     * @return true if toast shown
     */
    private static boolean showToastThrottled(int strId) {
        // Example: a toast at t=0 blocks others until t=30000 ms; a call at t=10000 returns false,
        // so onFailed gets showToastDialog false.
        if (System.currentTimeMillis() - lastToastTime >= 1000 * 30) {
            lastToastTime = System.currentTimeMillis();
            XToast.show(MainApplication.getApplication(), strId, null, Toast.LENGTH_LONG);
            return true;
        }
        return false;
    }
}
