/*
 * Hosts one web page in a ProgressWebView for subclasses that supply its URL through getTargetUrl,
 * and switches between the page and a retry tip view according to load errors. onCreate builds the
 * title bar, then initViews wires the retry and share buttons and calls initWebview, which
 * installs the page and chrome clients, the JavaScript bridge and the settings before loading the
 * URL. The shared mIsError flag is set by page errors and cleared by retries and back steps;
 * onPageFinished and onProgressChanged check it before showing content or running the share and
 * completion hooks. File-upload requests from the page are held in callback fields until the image
 * chooser returns through onActivityResult, and getCodeAndLoadurl reloads the base URL with a
 * server-issued auth code.
 */
package com.syvatro.live.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.common.widget.imageview.cropper.CropImage;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.share.ShareInfo;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Code;
import com.syvatro.live.util.AppInfoUtil;
import com.syvatro.live.util.XToast;
import com.syvatro.live.wxapi.ShareUtil;

/**
 * Subclasses must implement getTargetUrl and may override getJsInterface, onProgress100,
 * checkShare, hideShare and pressBack.
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    protected ProgressWebView mWebView;
    protected LImageRTextTitle mTitleBar;
    protected IWXAPI mIWXAPI;
    protected CommonTipsView mCommonTipsView;
    protected GifTipsView mGifTipsView;
    protected ShareInfo mShareInfo;
    /**
     * True from a reported load error until a retry or back step; while set, finished loads leave
     * the tip view up and skip checkShare and onProgress100.
     */
    protected boolean mIsError = false;
    /**
     * openFileChooser fills uploadMessage and onShowFileChooser fills uploadMessageAboveL;
     * onFileChooserResult nulls both after delivering a result.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Set before the chooser opens and used as the result when the chooser returns OK without an
     * Intent.
     */
    private Uri captureImageUri;
    /**
     * Kept so getCodeAndLoadurl can append the auth code to the same starting URL.
     */
    private String baseUrl;
    /**
     * Created during construction, before onCreate, by calling the overridable getJsInterface, and
     * registered with the page as WebViewJavascriptBridge.
     */
    private Object jsInterface = getJsInterface();
    private boolean finishOnBack = false;

    @Override
    protected String getStatisticTag() {
        return "BaseWebViewActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);

        mIWXAPI = MainApplication.getApplication().getIwxapi();
        // initTitle must run first because initViews uses mTitleBar's right text view for the
        // share action.
        initTitle();
        initViews();
    }

    protected void initTitle() {
        mTitleBar = findViewById(R.id.title_view);
        mTitleBar.getLeftImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void initViews() {
        // Cleared so the share button does nothing until share info is assigned.
        mShareInfo = null;
        mGifTipsView = findViewById(R.id.loading_view);
        mWebView = (ProgressWebView) findViewById(R.id.base_webview);
        mCommonTipsView = (CommonTipsView) findViewById(R.id.common_tips_view);
        mCommonTipsView.setData(R.drawable.bg_no_net, "咦？网络开小差了~", getString(R.string.tips_onClick_refresh));
        showDataView();
        // Default retry clears the error flag and reloads the current page; getCodeAndLoadurl
        // swaps in its own listeners.
        mCommonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mIsError = false;
                mWebView.reLoad();
            }
        });
        mTitleBar.getRightTextView().setTextColor(getResources().getColor(R.color.selector_theme_color));
        mTitleBar.getRightTextView().setOnClickListener(new OnSingleClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSingleClick(View v) {
                // Shares only when share info with a title exists; an empty description uses a
                // fixed text, an empty share URL uses the page's current URL, and the ticket flag
                // is passed as 1 or 0.
                if (mShareInfo != null && mShareInfo.getTitle() != null) {
                    ShareUtil.share(BaseWebViewActivity.this, mShareInfo.getTitle(),
                            TextUtils.isEmpty(mShareInfo.getDesc()) ? "明日学堂-你身边的清北名师直播课堂" : mShareInfo.getDesc(),
                            mShareInfo.getImgUrl(), "", TextUtils.isEmpty(mShareInfo.getShareUrl()) ? mWebView.getWebView().getUrl() : mShareInfo.getShareUrl(),
                            mShareInfo.isShareGetTicket() ? 1 : 0);
                }
            }
        });
        // Runs last because it needs mWebView from above and loads the target URL at once.
        initWebview();
    }

    protected abstract String getTargetUrl();

    /**
     * Clients and the bridge are attached before loadUrl so the first page's callbacks and
     * JavaScript calls reach this activity.
     */
    protected void initWebview() {
        mWebView.setWebChromeClient(new XWebChromeClient());
        mWebView.setWebViewClient(new PageWebViewClient());
        //用于JS调用原生
        mWebView.addJavascriptInterface(jsInterface, "WebViewJavascriptBridge");

        WebSettings webSettings = mWebView.getWebView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setBlockNetworkImage(false);
        // Mixed-content modes exist only from Lollipop; compatibility mode lets HTTPS pages load
        // some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getWebView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getWebView().setHorizontalScrollbarOverlay(true);
        mWebView.getWebView().setHorizontalScrollBarEnabled(true);

        // The default agent is kept and extended, e.g. "<default> xiaoAndroidWebview,version=120"
        // for version code 120.
        String defaultAgent = webSettings.getUserAgentString();
        defaultAgent = defaultAgent + " " + getUserAgentString(this);
        webSettings.setUserAgentString(defaultAgent);

        // Saved before loading so later auth-code reloads start from the same URL.
        baseUrl = getTargetUrl();
        mWebView.loadUrl(baseUrl);
        mWebView.getWebView().requestFocus();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1023 reloads with a fresh auth code only once a user is logged in; 4130 is the
        // code launchImageChooser uses.
        if (requestCode == 1023) {
            if (AccountManager.getInstance().hasUserLogined()) {
                getCodeAndLoadurl();
            }
        } else if (requestCode == 4130) {
            onFileChooserResult(resultCode, data);
        }
    }

    /**
     * A cancelled chooser delivers null so the page is not left waiting; OK without an Intent is
     * answered with captureImageUri; otherwise the array path parses the Intent and the single
     * path uses data.getData().
     */
    private void onFileChooserResult( int resultCode, Intent data) {
        // Nothing to deliver when no upload is pending.
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            deliverFileChooserResult(null);
            uploadMessage = null;
            uploadMessageAboveL = null;
            return;
        }

        Uri[] result = null;

        if (data == null) {
            result = captureImageUri == null ? null : new Uri[]{captureImageUri};
        } else {
            if (uploadMessageAboveL != null) {
                // Below Lollipop the array callback receives null here.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                }
            } else {
                Uri imageUri = data.getData();
                result = imageUri == null ? null : new Uri[]{imageUri};
            }
        }

        deliverFileChooserResult(result);
        uploadMessage = null;
        uploadMessageAboveL = null;
    }

    /**
     * Prefers the array callback, else passes the first Uri or null to the single-Uri callback;
     * the caller has already checked that one of them is set.
     */
    private void deliverFileChooserResult(Uri[] result) {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(result);
        } else {
            uploadMessage.onReceiveValue(result == null ? null : result[0]);
        }
    }

    /**
     * Stores the capture output Uri before launching, since onFileChooserResult uses it when the
     * result carries no Intent. Returns false if the launch throws.
     */
    private boolean launchImageChooser() {
        Intent chooserIntent = CropImage.getPickImageChooserIntent(this.getApplicationContext());
        captureImageUri = CropImage.getCaptureImageOutputUri(this.getApplicationContext());
        try {
            startActivityForResult(chooserIntent, 4130);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 向服务器请求获取临时的code
     */
    public void getCodeAndLoadurl() {
        // Asks the server for a login code; success reloads baseUrl with it, failure shows the tip
        // view.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService()
                .getAuthApi().getLoginCode(), new BaseSubscriber<Code>() {
            @Override
            public void onSuccess(Code data) {
                // Restores the plain reload retry, replacing the one onFailed may have set.
                mCommonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mIsError = false;
                        mWebView.reLoad();
                    }
                });
                showDataView();
                // The auth code joins the query: "a/b?" becomes "a/b?authCode=X", "a/b" also
                // becomes "a/b?authCode=X", and "a/b?c=1" becomes "a/b?c=1&authCode=X".
                if (baseUrl.endsWith("?")) {
                    mWebView.loadUrl(baseUrl + "authCode=" + data.getCode());
                } else {
                    mWebView.loadUrl(baseUrl + (baseUrl.contains("?") ? "&" : "?") + "authCode=" + data.getCode());
                }
            }

            @Override
            public void onFailed(int intRetCode, String strRetMsg, boolean isTunnelOrNetErr) {
                showErrorView();
                // Retry now requests a new code instead of reloading the page.
                mCommonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mIsError = false;
                        getCodeAndLoadurl();
                    }
                });

            }
        }));
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Content is shown only if no error was reported during this load. mIsError is cleared
            // again by the retry buttons and by stepping back in history.
            if (!mIsError) {
                mIsError = false;
                showDataView();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            // Setting the flag here keeps the later onPageFinished from switching back to content.
            super.onReceivedError(webView, i, s, s1);
            mIsError = true;
            showErrorView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("weixin://wap/pay?") || url.startsWith("weixin://")) {
                if (mIWXAPI.isWXAppInstalled()) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    XToast.show(BaseWebViewActivity.this, "未安装微信", null, 0);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Forwards titles and progress to the title bar and share hooks, and captures upload callbacks
     * for the image chooser.
     */
    protected class XWebChromeClient implements ProgressWebView.KWebChromeClient {

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // setTitleBarTitle drops titles that start with http.
            setTitleBarTitle(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            // The launch outcome is returned so the engine knows whether the callback will be
            // answered.
            return launchImageChooser();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                    String capture) {
            uploadMessage = uploadMsg;
            launchImageChooser();
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            // At 100 the final title replaces earlier ones, and the share check and onProgress100
            // hook run only for error-free loads.
            if (i == 100) {
                if (!TextUtils.isEmpty(webView.getTitle())) {
                    setTitleBarTitle(webView.getTitle());
                }
                if (!mIsError) {
                    checkShare();
                    onProgress100();
                }
            }
            // Progress of 10 or below is treated as a new load starting, so share info from the
            // previous page is dropped.
            if (i <= 10) {
                hideShare();
            }
        }

    }

    /**
     * 加载完成
     */
    protected void onProgress100() {
    }

    protected void checkShare() {
        if (mWebView != null && mWebView.getWebView() != null && mShareInfo == null) {
            if (TextUtils.isEmpty(mWebView.getWebView().getUrl())) {
            }
        }
    }

    /**
     * Clears mShareInfo only while the title bar's right text is visible; the view itself stays as
     * it is.
     */
    protected void hideShare() {
        if (mWebView != null && mWebView.getWebView() != null) {
            if (mTitleBar.getRightTextView().getVisibility() == View.VISIBLE) {
                mShareInfo = null;
            }
        }
    }

    /**
     * Methods the page can call through the bridge; both close the activity.
     */
    public class JavascriptInterface {

        @android.webkit.JavascriptInterface
        public void finishPage() {
            finish();
        }

        @android.webkit.JavascriptInterface
        public void backNative() {
            finish();
        }
    }

    /**
     * Called while this class's fields are initialized, so an override runs before the subclass's
     * own field initializers.
     */
    protected Object getJsInterface() {
        return new JavascriptInterface();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through pressBack, and the method returns false whatever pressBack
        // decides.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                pressBack();
                break;
        }
        return false;
    }

    /**
     * Steps back in page history when possible, clearing share info and the error flag so the
     * earlier page can show; with no history, or with finishOnBack set, the activity closes.
     * Always returns true.
     */
    protected boolean pressBack() {
        if (finishOnBack) {
            finish();
            return true;
        }
        if (mWebView.canGoBack()) {
            hideShare();
            mIsError = false;
            mWebView.goBack();
            return true;
        }
        finish();
        return true;
    }

    /**
     * Titles starting with http are ignored so the bar keeps its previous text; longer titles are
     * cut, e.g. 20 characters become the first 16 plus an ellipsis. A null title is passed on to
     * setTitle.
     */
    protected void setTitleBarTitle(String title) {
        if (title == null || !title.startsWith("http")) {
            if (title != null && title.length() > 16) {
                title = title.substring(0, 16) + "…";
            }
            mTitleBar.setTitle(title);
        }
    }

    protected void showErrorView() {
        // Does nothing once onDestroy has nulled mWebView.
        if (mWebView == null) return;
        mCommonTipsView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    protected void showDataView() {
        if (mWebView == null) return;
        mCommonTipsView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * userAgent字段追加需要的信息
     */
    public static String getUserAgentString(Context context) {
        return "xiaoAndroidWebview,version=" + AppInfoUtil.getVersionCode(context);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
            // Keeps the web view's pause state in step with the activity; skipped after onDestroy.
            mWebView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Children are removed and history cleared before destroy, then the field is nulled so
        // later calls such as showErrorView do nothing.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

}
