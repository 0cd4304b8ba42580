/*
 * Shows a web page whose address comes from the "url" intent extra and, on creation, also requests
 * a login code through the Retrofit auth API. While the request runs, showLoading shows the
 * loading GIF and the web view and hides the tips view. showContent does the reverse, showing the
 * tips view whose button starts SendCodeClickListener. The CodeSubscriber is registered with
 * addRetrofitSubscriber, so the base activity holds a reference to it.
 */
package com.syvatro.live.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import io.reactivex.Observable;

public class GetCodeWebActivity extends BaseWebViewActivity {

    String url;

    @Override
    protected String getStatisticTag() {
        return "GetCodeWebActivity";
    }

    /**
     * Puts the address under the "url" key, which onCreate reads back before the base activity
     * asks getTargetUrl for the page.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, GetCodeWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected String getTargetUrl() {
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stays null if the activity was started without the "url" extra. Read before the base
        // page loads getTargetUrl.
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
        // The tips view's button gets a SendCodeClickListener bound to this activity; that view
        // stays hidden until showContent makes it visible.
        mCommonTipsView.getButtonTextView().setOnClickListener(new SendCodeClickListener(this));
        showLoading();
        loadCode();
    }


    /**
     * Builds the login-code request, subscribes a CodeSubscriber that holds this activity, and
     * hands the subscriber to addRetrofitSubscriber.
     */
    final void loadCode() {
        Observable request = KRetrofit.getInstance().getXiaoHttpService().getAuthApi().getLoginCode();
        CodeSubscriber subscriber = new CodeSubscriber(this);
        KRetrofit.subscriber(request, subscriber);
        addRetrofitSubscriber(subscriber);
    }

    /**
     * Resets the web view's progress bar to 0 so a fresh load does not show the previous value.
     */
    final void showLoading() {
        mGifTipsView.showLoading(R.drawable.tips_timu_gif, null);
        mCommonTipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mCommonTipsView, View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mWebView, View.VISIBLE);
        mWebView.getProgressBar().setProgress(0);
    }

    /**
     * Returns early if the web view is gone, so this can be called after the views are no longer
     * there.
     */
    final void showContent() {
        if (mWebView == null) {
            return;
        }
        mGifTipsView.hide();
        mCommonTipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mCommonTipsView, View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mWebView, View.GONE);
    }


}
