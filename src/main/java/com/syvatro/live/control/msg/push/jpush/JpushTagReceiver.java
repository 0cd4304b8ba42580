/*
 * Forwards JPush results for tag, tag-check, alias and mobile-number operations to the
 * JPushOperationHandler singleton, then lets the SDK base class do its own handling. Connection
 * changes are forwarded only when connected is true; a disconnect reaches only the base class.
 */
package com.syvatro.live.control.msg.push.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class JpushTagReceiver extends JPushMessageReceiver {

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The handler is called before super in every override, so it sees each result ahead of
        // the SDK's default processing.
        JPushOperationHandler.getInstance().onTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperationHandler.getInstance().onCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperationHandler.getInstance().onAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushOperationHandler.getInstance().onMobileNumberResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onConnected(Context context, boolean connected) {
        // A lost connection is not forwarded, so the handler learns only when a connection comes
        // up.
        if (connected) {
            JPushOperationHandler.getInstance().onConnected();
        }
        super.onConnected(context, connected);
    }
}
