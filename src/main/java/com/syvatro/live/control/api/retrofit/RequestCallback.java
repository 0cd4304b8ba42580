package com.syvatro.live.control.api.retrofit;

import org.json.JSONObject;

/**
 * Request callback in the shape its callers override: the result arrives in onSuccess and a
 * failure in onFailure with the error code as text. The request runs through
 * KRetrofit.subscriber like any other BaseSubscriber.
 */
public abstract class RequestCallback<T> extends BaseSubscriber<T> {

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        // an HTTP error comes as its whole body: the callers show its "msg"
        try {
            msg = new JSONObject(msg).optString("msg", msg);
        } catch (Exception e) {
            // not a JSON body: the message stays as it is
        }
        onFailure(String.valueOf(err), msg);
    }

    protected abstract void onFailure(String code, String message);
}
