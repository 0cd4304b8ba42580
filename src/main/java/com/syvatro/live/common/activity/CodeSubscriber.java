package com.syvatro.live.common.activity;

import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.domain.user.Code;

/**
 * The one-time code for GetCodeWebActivity's page: the page loads with it appended; without one,
 * the button to ask again shows.
 */
class CodeSubscriber extends BaseSubscriber<Code> {

    private final GetCodeWebActivity activity;

    CodeSubscriber(GetCodeWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Code data) {
        activity.mGifTipsView.hide();
        String url = activity.getTargetUrl();
        activity.mWebView.loadUrl(url + (url.contains("?") ? "&" : "?") + "authCode=" + data.getCode());
    }

    @Override
    public void onFailed(int err, String msg, boolean showToastDialog) {
        activity.showContent();
    }
}
