/*
 * Receives JPush SDK broadcasts. When a notification arrives, it logs the extra string and passes
 * it, possibly null, to NotificationHandler. When a notification is opened, it starts
 * MainActivity; any other action is only logged.
 */
package com.syvatro.live.control.msg.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.syvatro.live.MainActivity;
import com.syvatro.live.core.msg.push.NotificationHandler;
import com.syvatro.live.util.KLog;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reports the broadcast to the analytics agent before any handling.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        KLog.d("JPushReceiver", "onReceive - " + intent.getAction());
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            String extra = intent.getStringExtra("cn.jpush.android.EXTRA");
            KLog.d("JPushReceiver", "extra: " + extra);
            NotificationHandler.handleReceivedExtra(context, extra);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            MainActivity.start(context);
        }
    }

}
