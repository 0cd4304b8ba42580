package com.syvatro.live.control.bo2o.h5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Web view of an H5 courseware page. The app talks to the page through
 * javascript:outerMsgHandler(...); the page answers through
 * WebViewJavascriptBridge.postMessage(text), which is handed to the receive callback (on the
 * page's script thread).
 */
public class BO2OCourseH5WebView extends WebView {

    private Function1<String, Unit> receiveCallBack;

    public BO2OCourseH5WebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BO2OCourseH5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(new Bridge(), "WebViewJavascriptBridge");
    }

    public void setReceiveCallBack(Function1<String, Unit> receiveCallBack) {
        this.receiveCallBack = receiveCallBack;
    }

    /**
     * Drops the child views the page's media may have added, before the view is destroyed.
     */
    public void removeAllWebViewView() {
        removeAllViews();
    }

    private class Bridge {
        @JavascriptInterface
        public void postMessage(String message) {
            Function1<String, Unit> callBack = receiveCallBack;
            if (callBack != null) {
                callBack.invoke(message);
            }
        }
    }
}
