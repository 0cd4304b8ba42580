/*
 * Opens a web page in a web view screen. The URL, and optionally a title, an add-photo flag or a
 * feedback flag, arrive as intent extras set by the static start helpers. onCreate copies these
 * extras into fields before the base setup runs, then shapes the title bar: feedback pages get a
 * history button that opens another instance of this screen. A screen opened for adding photos
 * closes itself when an AddPhotoSuccessEvent is posted on the bus.
 */
package com.syvatro.live.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XiaoTrackingUtil;

public class WebActivity extends BaseWebViewActivity {

    /**
     * Read from the "url" extra in onCreate and returned by getTargetUrl; it is null if the extra
     * was absent.
     */
    private String url;
    private String title;
    private boolean isAddPhoto = false;
    private boolean isFeedback = false;

    /**
     * Runs for every AddPhotoSuccessEvent posted while subscribed, but only a screen started with
     * is_add_photo true finishes.
     */
    private void finishOnAddPhotoSuccess(RxEvents.AddPhotoSuccessEvent addPhotoSuccessEvent) throws Exception {
        if (isAddPhoto) {
            finish();
        }
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, boolean isAddPhoto) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("is_add_photo", isAddPhoto);
        context.startActivity(intent);
    }

    /**
     * Passing false still matters: the extra's presence alone makes onCreate tag the page as
     * myclasshour_page, while true tags it feedback_page and shows the history button.
     */
    public static void startFeedback(Context context, String url, boolean isFeedback) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("is_feedback", isFeedback);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected String getTargetUrl() {
        return url;
    }

    @Override
    protected String getStatisticTag() {
        return WebActivity.class.getSimpleName();
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void registerRxBus() {
        super.registerRxBus();
        // super.registerRxBus runs first, so this subscription is added next to the base class
        // handlers.
        registerEvent(RxEvents.AddPhotoSuccessEvent.class, addPhotoSuccessEvent -> finishOnAddPhotoSuccess(addPhotoSuccessEvent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are copied into fields before super.onCreate, so they are already set if the base
        // setup calls getTargetUrl during its own onCreate.
        url = getIntent().getStringExtra("url");
        KLog.i(WebActivity.class.getSimpleName(), url, false);
        if (getIntent().hasExtra("is_add_photo")) {
            isAddPhoto = getIntent().getBooleanExtra("is_add_photo", false);
        }
        if (getIntent().hasExtra("is_feedback")) {
            isFeedback = getIntent().getBooleanExtra("is_feedback", false);
            if (isFeedback) {
                XiaoTrackingUtil.addActivityPageProperty(this, "feedback_page");
            } else {
                XiaoTrackingUtil.addActivityPageProperty(this, "myclasshour_page");
            }
        }
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        super.onCreate(savedInstanceState);

        // Title bar changes come after super.onCreate so the base setup has run first; the else
        // branch hides the button and removes its listener for every non-feedback page.
        if (isFeedback) {
            mTitleBar.getRightTextView().setVisibility(View.VISIBLE);
            mTitleBar.setmRightTextView("反馈历史");
            mTitleBar.getRightTextView().setTextColor(Color.parseColor("#666666"));
            mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XiaoTrackingUtil.addEvent("click_feedback_history", "feedback_page");
                    // Uses the plain start overload, so the history page opens without is_feedback
                    // and its own right button stays hidden; the login token travels in the query
                    // string.
                    WebActivity.start(WebActivity.this, XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/history" + "?token=" + AccountManager.getInstance().getLoginToken());
                }
            });
        } else {
            mTitleBar.getRightTextView().setVisibility(View.GONE);
            mTitleBar.getRightTextView().setOnClickListener(null);
        }

        // An empty or absent title leaves the title the base class set.
        if (!TextUtils.isEmpty(title)) {
            setTitleBarTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
