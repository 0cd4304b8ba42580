/*
 * Routes the PDF share dialog's clicks by comparing the clicked view with the dialog's QQ, WeChat
 * and close views.
 */
package com.syvatro.live.control.wrongtitle.revisal;

import android.view.View;

import com.syvatro.live.common.widget.OnSingleClickListener;

/**
 * The PDF share dialog's buttons: share to QQ, share to WeChat, or close.
 */
class PdfDialogClickListener extends OnSingleClickListener {

    private final CourseOrChapterSharePdfDialog dialog;

    PdfDialogClickListener(CourseOrChapterSharePdfDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View v) {
        // Views are matched by identity, so a click on any other view does nothing.
        if (v == dialog.printQqBtn) {
            dialog.shareToQQ();
        } else if (v == dialog.printWxBtn) {
            dialog.shareToWeChat();
        } else if (v == dialog.closeLayout) {
            dialog.dismiss();
        }
    }
}
