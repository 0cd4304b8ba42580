/*
 * Provides a QQ-install check based on package lookup, and a factory that builds, styles and shows
 * a ShareDialog.
 */
package com.syvatro.live.wxapi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvatro.live.R;
import com.syvatro.live.util.DialogUtil;

public class ShareUtil {

    /**
     * Tries five package names in turn and moves to the next only when the lookup throws, for
     * example NameNotFoundException for an absent package. It returns true when the first package
     * found has a non-empty versionName. A found package whose versionName is null or empty gives
     * false without trying the rest.
     */
    public static boolean isQQClientInstalled(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0).versionName;
        } catch (Throwable e) {
            try {
                versionName = context.getPackageManager().getPackageInfo("com.tencent.tim", 0).versionName;
            } catch (Throwable e1) {
                try {
                    versionName = context.getPackageManager().getPackageInfo("com.tencent.minihd.qq", 0).versionName;
                } catch (Throwable e2) {
                    try {
                        versionName = context.getPackageManager().getPackageInfo("com.tencent.mobileqqi", 0).versionName;
                    } catch (Throwable e3) {
                        try {
                            versionName = context.getPackageManager().getPackageInfo("com.tencent.qqlite", 0).versionName;
                        } catch (Throwable e4) {
                        }
                    }
                }
            }
        }
        return !TextUtils.isEmpty(versionName);
    }

    public static ShareDialog share(Activity activity, String title, String content, String imgPathOrUrl, String noteCount, String url, int shareType) {
        // Returns null instead of a dialog when DialogUtil.canShowDialog rejects the activity, so
        // callers must check for null.
        if (!DialogUtil.canShowDialog(activity)) {
            return null;
        }
        ShareDialog dialog;
        // GETTICKET gets the share_dialog_style_delblock theme; NORMAL, GETPDF and any other value
        // get share_dialog_style.
        if (shareType == ShareDialog.GETTICKET) {
            dialog = new ShareDialog(activity, title, content, imgPathOrUrl, url, shareType, noteCount,R.style.share_dialog_style_delblock);

        } else {
            dialog = new ShareDialog(activity, title, content, imgPathOrUrl, url, shareType, noteCount,R.style.share_dialog_style);

        }
        dialog.show();
        return dialog;
    }
}
