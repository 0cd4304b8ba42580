/*
 * After the base dismiss cleanup, forwards dismissal to the listener kept in listenerHolder,
 * passing null instead of the dialog.
 */
package com.syvatro.live.control.others;

import android.content.DialogInterface;

class _XpointGotDialog extends XpointGotDialog {

    DismissListenerHolder listenerHolder;

    protected _XpointGotDialog() {
        super(null, 0, null, null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogInterface.OnDismissListener listener = listenerHolder.listener;
        if (listener != null) listener.onDismiss(null);
    }


}
