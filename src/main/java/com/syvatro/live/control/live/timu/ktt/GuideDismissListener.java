/*
 * When the guide dialog closes, a host BO2ONewActivity hides its navigation bar, and any other
 * host is left alone.
 */
package com.syvatro.live.control.live.timu.ktt;

import android.content.DialogInterface;

import com.syvatro.live.control.bo2o.BO2ONewActivity;

/**
 * Once the guide closes, the live room hides the navigation bar again.
 */
class GuideDismissListener implements DialogInterface.OnDismissListener {

    private final ZbooLiveKttFragment fragment;

    GuideDismissListener(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // instanceof also fails when the fragment is detached and getActivity returns null.
        if (fragment.getActivity() instanceof BO2ONewActivity) {
            ((BO2ONewActivity) fragment.getActivity()).hideNavigationBar();
        }
    }
}
