/*
 * Detects screenshots by observing MediaStore image changes and checking whether the changed
 * image's file path contains a screenshot keyword. Two ContentObservers, one for internal and one
 * for external images, are registered by startScreenshotDetection and removed by
 * stopScreenshotDetection, so the two calls must be paired. Each change runs onChange, which
 * either reports the path to the listener or, without storage read permission, reports the denial
 * instead. The activity is held weakly, and once it is gone, start, stop and the permission check
 * do nothing.
 */
package com.syvatro.live.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * 截屏检测
 *
 * Activity使用：
 * 1、实现ScreenshotDetectionDelegate.ScreenshotDetectionListener接口
 * 2、在Activity的onCreate()中，new ScreenshotDetectionDelegate(this, 监听接口)
 * 3、在Activity的onResume()中，调用ScreenshotDetectionDelegate实例的startScreenshotDetection()
 * 4、在Activity的onPause()中，调用ScreenshotDetectionDelegate实例的stopScreenshotDetection()
 */
public class ScreenshotDetectionDelegate {

    public interface ScreenshotDetectionListener {
        /**
         * 已截屏
         * @param screenCapturedPath 截屏图片路径
         */
        void onScreenCaptured(String screenCapturedPath);
        /**
         * 截屏，权限被拒绝
         */
        void onScreenCapturedWithDeniedPermission();
    }

    /**
     * Matched as substrings of the lower-cased path, so
     * ".../Pictures/Screenshots/Screenshot_1.png" matches "screenshot".
     */
    private static final String[] screenshotKeywords = new String[] {
            "screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    private ScreenshotDetectionListener listener;
    private Handler handler;
    private WeakReference<Activity> activityRef;

    public ScreenshotDetectionDelegate(Activity activity, ScreenshotDetectionListener listener) {
        // The no-argument Handler binds to the current thread's Looper, so construct this on a
        // thread that has one, normally the main thread; observer callbacks run on that thread.
        handler = new Handler();
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
        internalObserver = new ScreenshotObserver(handler);
        externalObserver = new ScreenshotObserver(handler);
    }

    public void startScreenshotDetection() {
        if (activityRef.get() == null) return;
        ContentResolver cr = activityRef.get().getContentResolver();
        // Passing true also notifies for descendant URIs, so the URIs of individual new image rows
        // reach onChange.
        cr.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        cr.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    public void stopScreenshotDetection() {
        if (activityRef.get() == null) return;
        ContentResolver cr = activityRef.get().getContentResolver();
        cr.unregisterContentObserver(internalObserver);
        cr.unregisterContentObserver(externalObserver);
    }

    private class ScreenshotObserver extends ContentObserver {

        public ScreenshotObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            // Without permission, every image change, not only screenshots, triggers
            // onScreenCapturedWithDeniedPermission.
            if (hasStoragePermission()) {
                String imagePath = queryImagePath(activityRef.get(), uri);
                if (containsScreenshotKeyword(imagePath)) {
                    notifyScreenCaptured(imagePath);
                }
            } else {
                notifyPermissionDenied();
            }
        }
    }

    private String queryImagePath(Context context, Uri uri) {
        String path = null;
        try {
            // If the activity has already been collected, the context is null; the resulting
            // exception is swallowed and null is returned, so no callback fires.
            Cursor cursor = context.getContentResolver().query(uri, new String[] {
                    MediaStore.Images.ImageColumns.DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATA
            }, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read, taking the file path from the DATA column.
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                cursor.close();
            }
        } catch (Throwable ignore) {
        }

        return path;
    }

    private boolean hasStoragePermission() {
        if (activityRef.get() == null) return false;
        return ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean containsScreenshotKeyword(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }

        imagePath = imagePath.toLowerCase();
        for (String screenshotKeyword : screenshotKeywords) {
            if (imagePath.contains(screenshotKeyword)) {
                return true;
            }
        }

        return false;
    }

    private void notifyScreenCaptured(String path) {
        if (listener != null) {
            listener.onScreenCaptured(path);
        }
    }

    private void notifyPermissionDenied() {
        if (listener != null) {
            listener.onScreenCapturedWithDeniedPermission();
        }
    }
}
