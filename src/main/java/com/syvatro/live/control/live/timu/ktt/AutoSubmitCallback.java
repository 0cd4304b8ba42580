/*
 * Ends a hand-in of the live answers. In both outcomes the submitting dialog closes and a
 * LiveTimuSubmitEvent is posted on RxBus. Success reloads the questions and failure shows a
 * network-error toast.
 */
package com.syvatro.live.control.live.timu.ktt;

import android.widget.Toast;

import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.api.retrofit.RequestCallback;
import com.syvatro.live.control.event.RxEvents.LiveTimuSubmitEvent;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.util.XToast;

/**
 * The answers are handed in: the questions load again, now read-only with their results.
 */
class AutoSubmitCallback extends RequestCallback<EmptyEntity> {

    private final ZbooLiveKttFragment fragment;

    AutoSubmitCallback(ZbooLiveKttFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EmptyEntity data) {
        fragment.dismissSubmitDialog();
        RxBus.getInstance().post(new LiveTimuSubmitEvent(6, false, false, true, false));
        // The request can finish after the fragment is gone, so the reload runs only while the
        // fragment is alive and still has a view.
        if (fragment.isAlive() && fragment.getView() != null) {
            fragment.reloadTimu();
        }
    }

    @Override
    protected void onFailure(String code, String message) {
        fragment.dismissSubmitDialog();
        // Unlike success, the third flag is set and the fourth is cleared, and the questions are
        // not reloaded.
        RxBus.getInstance().post(new LiveTimuSubmitEvent(6, false, true, false, false));
        // getString needs an attached fragment, so the toast is skipped once there is no context.
        if (fragment.getContext() != null) {
            XToast.show(fragment.getContext(), fragment.getString(com.calrivel.student.R.string.net_error), null, Toast.LENGTH_SHORT);
        }
    }
}
