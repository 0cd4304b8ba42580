/*
 * Works like WebActivity's web view screen, but without the title extra or page tracking. The URL
 * and flags come from intent extras, an add-photo screen finishes on AddPhotoSuccessEvent, and an
 * intent carrying is_feedback true gets a history button. That button opens the portrait
 * WebActivity, not another instance of this class.
 */
package com.syvatro.live.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.KLog;

public class WebLandscapeActivity extends BaseWebViewActivity {

    private String url;
    private boolean isAddPhoto = false;
    private boolean isFeedback = false;

    /**
     * Finishes only when the screen was started with is_add_photo true; the subscription is made
     * in registerRxBus.
     */
    private void finishOnAddPhotoSuccess(RxEvents.AddPhotoSuccessEvent addPhotoSuccessEvent) throws Exception {
        if (isAddPhoto) {
            finish();
        }
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebLandscapeActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, boolean isAddPhoto) {
        Intent intent = new Intent(context, WebLandscapeActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("is_add_photo", isAddPhoto);
        context.startActivity(intent);
    }

    @Override
    protected String getTargetUrl() {
        return url;
    }

    @Override
    protected String getStatisticTag() {
        // Returns WebActivity's simple name, as does the log call in onCreate, so both screens
        // report under one tag.
        return WebActivity.class.getSimpleName();
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        registerEvent(RxEvents.AddPhotoSuccessEvent.class, addPhotoSuccessEvent -> finishOnAddPhotoSuccess(addPhotoSuccessEvent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fields are set before super.onCreate so they are ready if the base setup reads them
        // during its own onCreate.
        url = getIntent().getStringExtra("url");
        KLog.i(WebActivity.class.getSimpleName(), url, false);
        if (getIntent().hasExtra("is_add_photo")) {
            isAddPhoto = getIntent().getBooleanExtra("is_add_photo", false);
        }
        // Neither start helper of this class sets is_feedback, so the history button appears only
        // for intents that carry that extra directly.
        if (getIntent().hasExtra("is_feedback")) {
            isFeedback = getIntent().getBooleanExtra("is_feedback", false);
        }
        super.onCreate(savedInstanceState);

        if (isFeedback) {
            mTitleBar.getRightTextView().setVisibility(View.VISIBLE);
            mTitleBar.setmRightTextView("反馈历史");
            mTitleBar.getRightTextView().setTextColor(Color.parseColor("#666666"));
            mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens WebActivity with the login token in the query string; that page gets
                    // no is_feedback extra, so it shows no history button.
                    WebActivity.start(WebLandscapeActivity.this, XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/history" + "?token=" + AccountManager.getInstance().getLoginToken());
                }
            });
        } else {
            mTitleBar.getRightTextView().setVisibility(View.GONE);
            mTitleBar.getRightTextView().setOnClickListener(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
