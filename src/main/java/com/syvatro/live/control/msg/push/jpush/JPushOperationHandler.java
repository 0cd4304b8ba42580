package com.syvatro.live.control.msg.push.jpush;

import android.content.Context;

import com.syvatro.live.util.KLog;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of JPush tag, alias and mobile-number operations. The app starts none of
 * these operations itself, so nothing is retried: the results are only logged.
 */
class JPushOperationHandler {

    private static final String TAG = "JPushOperationHandler";
    private static final JPushOperationHandler INSTANCE = new JPushOperationHandler();

    static JPushOperationHandler getInstance() {
        return INSTANCE;
    }

    void onTagResult(Context context, JPushMessage message) {
        KLog.i(TAG, "tag result: " + message);
    }

    void onCheckTagResult(Context context, JPushMessage message) {
        KLog.i(TAG, "check tag result: " + message);
    }

    void onAliasResult(Context context, JPushMessage message) {
        KLog.i(TAG, "alias result: " + message);
    }

    void onMobileNumberResult(Context context, JPushMessage message) {
        KLog.i(TAG, "mobile number result: " + message);
    }

    void onConnected() {
        KLog.i(TAG, "connected");
    }
}
