package com.syvatro.live.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.calrivel.student.R;
import com.syvatro.live.control.api.client.ApiClient;
import io.reactivex.Observable;

/**
 * Web page whose address comes from the "url" intent extra; on creation it shows the loading state
 * and starts the code request.
 */
public class GetCodeWebActivity extends BaseWebViewActivity {

    String url;

    @Override
    protected String getPageName() {
        return "GetCodeWebActivity";
    }

    /**
     * The extra key "url" must match the one read in onCreate.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, GetCodeWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null if the activity was started without the "url" extra.
        url = getIntent().getStringExtra("url");
        buttonLayout.getButtonTextView().setOnClickListener(new SendCodeClickListener(this));
        showLoading();
        loadCode();
    }


    final void loadCode() {
        Observable request = ApiClient.getInstance().getApiManager().getCommonApi().getCode();
        CodeSubscriber subscriber = new CodeSubscriber(this);
        ApiClient.subscribe(request, subscriber);
        addRetrofitSubscriber(subscriber);
    }

    final void showLoading() {
        loadingView.show(R.drawable.tips_timu_gif, null);
        buttonLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(buttonLayout, View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(progressLayout, View.VISIBLE);
        // Progress is reset to 0 each time the loading state is shown, so a reload starts from
        // empty.
        progressLayout.getProgressBar().setProgress(0);
    }

    final void showContent() {
        // Returns early when the progress layout is null, so a late call does nothing.
        if (progressLayout == null) {
            return;
        }
        loadingView.hide();
        buttonLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(buttonLayout, View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(progressLayout, View.GONE);
    }


}
