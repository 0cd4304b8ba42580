/*
 * Shows the web page passed in the "url" extra inside a ProgressWebView, switching between the
 * page and a network-error tips view, and exposes a JavaScript bridge the page can use to close
 * the screen, read the status bar height and announce a homework submission. onCreate saves the
 * URL and sets tracking page properties, then initViews binds the views and initWebview configures
 * the WebView and loads the URL. The mIsError flag is shared by the page client, the chrome client
 * and the retry buttons, so a failed load keeps the error view showing until a retry or a back
 * step clears it. When the page asks for a file, its callback is stored and an image chooser is
 * launched, and onActivityResult returns the chosen or captured URI and clears the callback. A
 * login result can also fetch an auth code and reload baseUrl with that code appended.
 */
package com.syvatro.live.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.welvitor.player.util.DisplayUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.syvatro.live.R;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.common.widget.imageview.cropper.CropImage;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Code;
import com.syvatro.live.util.AppInfoUtil;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XiaoTrackingUtil;

/**
 * 加载H5页面并提供js交互的Activity
 */
public class H5WebViewActivity extends BaseActivity {

    /**
     * Set to null in onDestroy, so showDataView, showErrorView, onPause and onResume check for
     * null before using it.
     */
    protected ProgressWebView mWebView;
    /**
     * Set by onReceivedError and cleared before each retry or back step; while it is true,
     * onPageFinished leaves the error view up and onProgress100 is not called.
     */
    protected boolean mIsError = false;
    private String url;
    protected GifTipsView mGifTipsView;
    protected CommonTipsView mCommonTipsView;

    /**
     * Only one of the two callbacks is filled per request: the array form by onShowFileChooser,
     * the single-URI form by openFileChooser.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Output location for a camera capture, recorded before the chooser starts so it can be used
     * when the result intent carries no data.
     */
    private Uri captureImageUri = null;

    /**
     * file chooser request code
     */
    private static final int REQUEST_FILE_CHOOSER = 4130;
    /**
     * Copy of the launch URL; the auth code is always appended to this value, not to whatever page
     * is currently shown.
     */
    private String baseUrl;

    /**
     * With version code 120 this returns "xiaoAndroidWebview,version=120", which initWebview
     * appends to the default user agent after a space.
     */
    public static String getUserAgentString(Context context) {
        return "xiaoAndroidWebview," + "version=" +
                AppInfoUtil.getVersionCode(context);
    }

    /**
     * The extra is read back in onCreate, where a missing value becomes an empty string.
     */
    public static void start(Context context, String url){
        Intent intent = new Intent(context, H5WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1023 is the login request; the page is reloaded with an auth code only if the user is
        // now logged in, and the early return keeps this result away from the file chooser
        // handling.
        if (requestCode == 1023) {//登录的返回结果
            if(AccountManager.getInstance().hasUserLogined()){
                getCodeAndLoadurl();
            }
            return;
        }
        if(requestCode == REQUEST_FILE_CHOOSER){
            onFileChooserResult(resultCode, data);
        }
    }

    public void getCodeAndLoadurl(){
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance()
                .getXiaoHttpService()
                .getAuthApi().getLoginCode(), new BaseSubscriber<Code>() {
            @Override
            public void onSuccess(Code code) {
                // After a code is obtained, the retry button goes back to reloading the page,
                // because a later load error needs a reload and not a new code.
                mCommonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mIsError = false;
                        mWebView.reLoad();
                    }
                });
                showDataView();
                if(baseUrl.endsWith("?")){
                    mWebView.loadUrl(baseUrl + "authCode=" + code.getCode());
                }else{
                    mWebView.loadUrl(baseUrl + (baseUrl.contains("?") ? "&" : "?") + "authCode=" + code.getCode());
                }
            }

            @Override
            public void onFailed(int sytemCode, String hint, boolean isCancelled) {
                showErrorView();
                // While the code request is failing, retry asks for a new code instead of
                // reloading, since there is no URL with a code yet.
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

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return "BaseWebViewActivity";
    }

    /**
     * 添加js接口
     * @return
     */
    protected Object getJsInterface(){
        return new JavascriptInterface();
    }

    /**
     * Created during construction, so an override of getJsInterface in a subclass runs before that
     * subclass's own fields are assigned.
     */
    private Object jsInterface = getJsInterface();

    /**
     * Must run after setContentView and before anything touches mWebView, since it binds the views
     * and then calls initWebview.
     */
    protected void initViews() {
        mGifTipsView = findViewById(R.id.loading_view);
        mWebView = findViewById(R.id.base_webview);
        mCommonTipsView = findViewById(R.id.common_tips_view);
        mCommonTipsView.setData(R.drawable.bg_no_net,"咦？网络开小差了~",getString(R.string.tips_onClick_refresh));
        showDataView();
        mCommonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mIsError = false;
                mWebView.reLoad();
            }
        });
        initWebview();
    }


    /**
     * Returns false if the chooser cannot be started; onShowFileChooser passes this to the WebView
     * to say whether it will handle the request.
     */
    private boolean startImageChooser() {
        Intent getImageByCamera = CropImage.getPickImageChooserIntent(this.getApplicationContext());
        captureImageUri = CropImage.getCaptureImageOutputUri(this.getApplicationContext());
        try {
            startActivityForResult(getImageByCamera, REQUEST_FILE_CHOOSER);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Does nothing when no callback is pending; a cancelled chooser delivers null, a result
     * without data delivers the camera URI, and both callbacks are cleared at the end so the next
     * request starts fresh.
     */
    private void onFileChooserResult(int resultCode, Intent data) {
        if (null == uploadMessage && null == uploadMessageAboveL)
            return;

        if(resultCode != RESULT_OK) {
            deliverFileChooserResult(null);
            uploadMessage = null;
            uploadMessageAboveL = null;
            return;
        }

        if (null == data) {
            deliverFileChooserResult(captureImageUri == null ? null : new Uri[]{captureImageUri});
        } else {
            Uri[] results = null;
            if (uploadMessageAboveL != null) {
                // Below Lollipop results stays null, so the array callback receives null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                    results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                }
            } else {
                // The single-URI callback only gets the picked content URI; with no data URI it
                // receives null.
                Uri dataUri = data.getData();
                if (dataUri != null) {
                    results = new Uri[]{dataUri};
                }
            }
            deliverFileChooserResult(results);
        }
        uploadMessage = null;
        uploadMessageAboveL = null;
    }

    /**
     * Prefers the array callback; the single-URI callback gets the first element or null. It
     * expects at least one callback to be set, which onFileChooserResult checks first.
     */
    private void deliverFileChooserResult(Uri[] uris) {
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(uris);
        } else {
            uploadMessage.onReceiveValue(uris == null ? null : uris[0]);
        }
    }

    protected void initWebview() {
        mWebView.setWebChromeClient(new XWebChromeClient());
        mWebView.setWebViewClient(new H5WebViewClient());
        // The page reaches the bridge methods under the name WebViewJavascriptBridge.
        mWebView.addJavascriptInterface(jsInterface ,"WebViewJavascriptBridge");
        WebSettings webSetting = mWebView.getWebView().getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setBlockNetworkImage(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // 混合内容用兼容模式：https页面只按该模式加载http资源（如图片），不加载http脚本
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.getWebView().setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getWebView().setHorizontalScrollbarOverlay(true);
        mWebView.getWebView().setHorizontalScrollBarEnabled(true);
        // Appending the app tag keeps the default agent string intact while letting the page see
        // the app version.
        webSetting.setUserAgentString(webSetting.getUserAgentString() + " " + getUserAgentString(this));
        mWebView.loadUrl(url);

        mWebView.getWebView().requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTintEnable(true, true);
        url = getIntent().getStringExtra("url");
        // Turning null into "" lets the contains checks below run without a null check.
        if (url == null) {
            url = "";
        }
        baseUrl = url;
        // 根据题目页面类型记录埋点页面属性
        if (url.contains("app/question/afterclass")) {
            if (url.contains("mode=practise")) {
                XiaoTrackingUtil.addActivityPageProperty(this, "homework_do_page");
            } else if (url.contains("mode=view")) {
                XiaoTrackingUtil.addActivityPageProperty(this, "homework_review_page");
            }
        }
        if (url.contains("app/question/wrong")) {
            if (url.contains("mode=practise")) {
                XiaoTrackingUtil.addActivityPageProperty(this, "wrongbook_do_page");
            } else if (url.contains("mode=view")) {
                XiaoTrackingUtil.addActivityPageProperty(this, "wrongbook_review_page");
            }
        }
        if (url.contains("app/question/inclass")) {
            if (url.contains("mode=practise")) {
                XiaoTrackingUtil.addActivityPageProperty(this, "inclass_practice_do_page");
            } else if (url.contains("mode=view")) {
                XiaoTrackingUtil.addActivityPageProperty(this, "inclass_practice_review_page");
            }
        }

        KLog.i("BaseWebViewActivity", url, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_webview);
        //状态栏字体和图标主题适配
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();

        initViews();

    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy, and clearing the field makes the later
        // null checks skip it.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by pressBack; all keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pressBack();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebView != null) {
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

    private boolean closeOnBack = false;

    /**
     * Steps back in the page history when possible, clearing mIsError so the earlier page can
     * show, and finishes the activity otherwise or when closeOnBack is set.
     */
    protected boolean pressBack() {
        // 设置为返回直接关闭时，直接结束页面
        if (closeOnBack) {
            finish();
            return true;
        }
        // 可返回，不关闭页面
        if (mWebView.canGoBack()) {
            mIsError = false;
            mWebView.goBack();
            return true;
        }
        finish();
        return true;
    }

    /**
     * Hook for subclasses: a title starting with "http" is treated as no title, and a title over
     * 16 characters yields a short form of its first 16 characters plus "…".
     */
    protected void setTitleBarTitle(String title) {
        if (title != null && title.startsWith("http")) {
            title = null;
        }
        if (title != null && title.length() > 16) {
            String shortTitle = title.substring(0, 16) + "…";
        }
    }

    /**
     * Does nothing after onDestroy has cleared mWebView.
     */
    protected void showDataView() {
        if (mWebView == null) return;
        mCommonTipsView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    protected void showErrorView() {
        if (mWebView == null) return;
        mCommonTipsView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    private class H5WebViewClient extends WebViewClient {
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        /**
         * After a failed load mIsError stays true, so the error view set in onReceivedError is not
         * hidden here.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!mIsError) {
                mIsError = false;
                showDataView();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * The flag is set before the view switch so the later onPageFinished and onProgressChanged
         * calls see the failure.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mIsError = true;
            showErrorView();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    protected class XWebChromeClient  implements ProgressWebView.KWebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the title is refreshed in every case, but the onProgress100 hook runs only
            // for a load without errors.
            if (newProgress == 100) {
                setTitleBarTitle(view.getTitle());
                if (!mIsError) {
                    onProgress100();
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            setTitleBarTitle(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is kept until onFileChooserResult delivers a result or null.
            uploadMessageAboveL = filePathCallback;
            return startImageChooser();

        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Older entry point; the launch result is ignored here because this method has no
            // return value.
            uploadMessage = valueCallback;
            startImageChooser();
        }
    }

    /**
     * Empty hook that subclasses override to act once a page has fully loaded without errors.
     */
    protected void onProgress100() {

    }

    public class JavascriptInterface{

        /**
         * 关闭当前页面，返回原生页面
         */
        @android.webkit.JavascriptInterface//SDK4.2开始必须加这个注解才能调用js方法
        public void backNative() {
            // Called from page script, so the page can leave the screen without going through the
            // back key.
            finish();
        }
        /**
         * 关闭当前页面
         */
        @android.webkit.JavascriptInterface//SDK4.2开始必须加这个注解才能调用js方法
        public void finishPage(){
            finish();
        }

        /**
         * 安卓沉浸式适配
         */
        @android.webkit.JavascriptInterface//SDK4.2开始必须加这个注解才能调用js方法
        public String getHeaderHeight() {
            // With a status bar height of 24 this returns {"statusbar": 24, "navbar": 0,"keybar":
            // 0}; navbar and keybar are always 0.
            return String.format("{\"statusbar\": %d, \"navbar\": %d,\"keybar\": %d}",
                    DisplayUtil.getStatusBarHeight(H5WebViewActivity.this), 0, 0);
        }

        /**
         * 课后作业提交成功通知
         */
        @android.webkit.JavascriptInterface
        public void afterClassCommitSuccess(){
            // Lets other screens listening on RxBus react when the page reports a submitted
            // homework.
            RxBus.getInstance().post(new RxEvents.AfterClassSubmitEvent());
        }

    }



}
