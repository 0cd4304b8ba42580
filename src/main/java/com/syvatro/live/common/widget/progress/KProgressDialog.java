/*
 * A ProgressDialog with a static show factory that builds, configures and displays it in one call.
 */
package com.syvatro.live.common.widget.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A spinner with a message, shown while a request or a long task runs.
 */
public class KProgressDialog extends ProgressDialog {

    public KProgressDialog(Context context) {
        super(context);
    }

    /**
     * The message, indeterminate flag and cancel behaviour are all set before showing.
     * cancelListener may be null, and it runs only when the dialog is cancelled.
     */
    public static KProgressDialog show(Context context, CharSequence title, CharSequence message,
                                       boolean indeterminate, boolean cancelable,
                                       DialogInterface.OnCancelListener cancelListener) {
        KProgressDialog dialog = new KProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // The dialog is already visible on return, so the caller keeps the reference in order to
        // dismiss it.
        dialog.show();
        return dialog;
    }
}
