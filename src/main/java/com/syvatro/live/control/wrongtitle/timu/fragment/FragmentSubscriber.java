package com.syvatro.live.control.wrongtitle.timu.fragment;

import com.syvatro.live.control.api.retrofit.BaseSubscriber;

/**
 * A page's request callback in two parts: the answer, or the failure.
 */
abstract class FragmentSubscriber<T> extends BaseSubscriber<T> {

    @Override
    public void onSuccess(T data) {
        onResponseSuccess(data);
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        onResponseFail(new Exception(err + " " + msg));
    }

    protected abstract void onResponseSuccess(T response);

    protected abstract void onResponseFail(Throwable throwable);
}
