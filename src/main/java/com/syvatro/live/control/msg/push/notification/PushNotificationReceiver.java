/*
 * Handles taps on this app's push notifications. It acts only on the action formed from the
 * package name plus ".push.notification.action.clicked". The Parcelable under "KEY_ENTITY" chooses
 * the route: a PushEntity or a DownloadEntity goes to the matching NotificationHandler method.
 * With no extras at all, it opens login or the main screen, depending on login state.
 */
package com.syvatro.live.control.msg.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.syvatro.live.MainActivity;
import com.syvatro.live.core.msg.push.NotificationHandler;
import com.syvatro.live.control.msg.push.entity.DownloadEntity;
import com.syvatro.live.control.msg.push.entity.PushEntity;
import com.syvatro.live.control.user.NewLoginActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.KLog;

/**
 * 通知栏广播接收器
 */
public class PushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // A null intent or context, or a missing action, is ignored silently.
        if (intent == null || context == null) return;
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // The action depends on the package name; for package "a.b" it must be
        // "a.b.push.notification.action.clicked", so the code that builds the notification intent
        // has to use the same string.
        if (action.equals(context.getPackageName() + ".push.notification.action.clicked")) {
            KLog.i("PushNotificationReceiver", "点击了消息 ");
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                KLog.w("PushNotificationReceiver", "null = bundle");
                if (!AccountManager.getInstance().hasUserLogined()) {
                    NewLoginActivity.start(context);
                } else {
                    MainActivity.start(context);
                }
                return;
            }
            // Any other type, or nothing, under this key matches neither check, and the tap then
            // does nothing.
            Parcelable parcelable = bundle.getParcelable("KEY_ENTITY");
            if (parcelable instanceof PushEntity) {
                NotificationHandler.openPushEntity(context, (PushEntity) parcelable);
            } else if (parcelable instanceof DownloadEntity) {
                NotificationHandler.openDownloadEntity(context, (DownloadEntity) parcelable);
            }
        }
    }
}
