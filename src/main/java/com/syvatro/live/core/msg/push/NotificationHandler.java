package com.syvatro.live.core.msg.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.control.msg.push.entity.DownloadEntity;
import com.syvatro.live.control.msg.push.entity.PushEntity;
import com.syvatro.live.control.user.NewLoginActivity;
import com.syvatro.live.control.webreport.ZBOOReportWebActivity;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.KLog;

import java.io.File;

/**
 * Turns a received push into the app's own notification, and opens the screen that a clicked
 * notification's entity names: its report page, else the main screen; a guest goes to log-in.
 */
public class NotificationHandler {

    private static final String CHANNEL = "push";

    /**
     * The push's extra JSON becomes a PushEntity; a valid one is posted as a notification whose click
     * comes back to PushNotificationReceiver with the entity under KEY_ENTITY.
     */
    public static void handleReceivedExtra(Context context, String extra) {
        PushEntity entity;
        try {
            entity = new Gson().fromJson(extra, PushEntity.class);
        } catch (RuntimeException e) {
            KLog.w("NotificationHandler", "bad push extra: " + extra);
            return;
        }
        if (entity == null || entity.isWrong()) {
            return;
        }
        Intent click = new Intent(context.getPackageName() + ".push.notification.action.clicked")
                .setPackage(context.getPackageName()).putExtra("KEY_ENTITY", entity);
        int id = extra.hashCode();
        PendingIntent pending = PendingIntent.getBroadcast(context, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.mipmap.ic_xiao).setContentTitle(context.getString(R.string.app_name))
                .setContentText(entity.getAlert()).setContentIntent(pending).setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    public static void openPushEntity(Context context, PushEntity entity) {
        Context starter = newTask(context);
        if (!AccountManager.getInstance().hasUserLogined()) {
            NewLoginActivity.start(starter);
        } else if (!TextUtils.isEmpty(entity.getReportUrl())) {
            ZBOOReportWebActivity.start(starter, null, entity.getAlert(), null, 0, entity.getReportUrl());
        } else {
            MainActivity.start(starter);
        }
    }

    /**
     * A finished download opens its file; any other state opens the main screen.
     */
    public static void openDownloadEntity(Context context, DownloadEntity entity) {
        Context starter = newTask(context);
        if (!"DLOK".equals(entity.getStatus()) || TextUtils.isEmpty(entity.getUrl())) {
            MainActivity.start(starter);
            return;
        }
        String url = entity.getUrl();
        Uri uri = url.startsWith("/")
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(url))
                : Uri.parse(url);
        starter.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** Receivers start screens from outside an activity, so each start opens a new task. */
    private static Context newTask(Context context) {
        return new ContextWrapper(context) {
            @Override
            public void startActivity(Intent intent) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivity(intent);
            }
        };
    }
}
