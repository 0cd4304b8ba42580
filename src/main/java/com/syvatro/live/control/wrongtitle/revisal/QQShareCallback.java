/*
 * Shows a toast when sharing to QQ succeeds or fails, and nothing when it is cancelled.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.content.Context;

import com.syvatro.live.util.XToast;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Tells how sharing the PDF to QQ ended.
 */
class QQShareCallback implements IUiListener {

    private final Context context;

    QQShareCallback(CourseOrChapterSharePdfDialog dialog) {
        // The application context outlives the dialog, so the toasts do not depend on the dialog
        // still being around.
        this.context = dialog.getContext().getApplicationContext();
    }

    @Override
    public void onComplete(Object response) {
        XToast.show(context, "分享成功", null, 0);
    }

    @Override
    public void onError(UiError error) {
        XToast.show(context, "分享失败", null, 0);
    }

    @Override
    public void onCancel() {
    }
}
