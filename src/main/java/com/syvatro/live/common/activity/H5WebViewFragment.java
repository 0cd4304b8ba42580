/*
 * Hosts a web page inside a fragment using a progress-tracking web view, and exposes a JavaScript
 * bridge through which the page posts RxBus events, opens new web screens and asks for bar heights
 * or the login token. The page URL arrives through fragment arguments. onCreate reads the URL,
 * onActivityCreated wires the views and web settings and starts the load, and the pause, resume
 * and destroy callbacks forward to the web view. A load error sets mIsError and swaps in a retry
 * view, and the page is shown again only while that flag is clear. File-chooser requests from the
 * page go to an image-picker activity and are answered in onActivityResult; a return from login
 * fetches a code and reloads with it as authCode.
 */
package com.syvatro.live.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import cn.welvitor.player.util.DisplayUtil;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.fragment.BaseFragment;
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
import com.syvatro.live.util.NetworkUtil;
import com.syvatro.live.util.XiaoTrackingUtil;

public class H5WebViewFragment extends BaseFragment {

    /**
     * Builds the suffix added to the web view's default user agent so pages can recognise this
     * client; a version code of 57 gives "xiaoAndroidWebview,version=57".
     */
    public static String getUserAgentString(Context context) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("xiaoAndroidWebview").append(",")
                .append("version=").append(AppInfoUtil.getVersionCode(context));
        return buffer.toString();
    }


    protected ProgressWebView mWebView;

    protected GifTipsView mGifTipsView;

    protected CommonTipsView mCommonTipsView;

    /**
     * Set by onReceivedError and cleared only by the retry click handlers. While it is true,
     * onPageFinished leaves the error view showing and onProgressChanged skips onProgress100.
     */
    protected boolean mIsError = false;

    /**
     * A field initializer runs during construction, so a subclass override of getJsInterface runs
     * before that subclass's own fields are assigned and must not rely on them.
     */
    private Object jsInterface = getJsInterface();

    protected Object getJsInterface() {
        return new JsBridge();
    }


    /**
     * 打开选择图片
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Callback for the single-Uri chooser path set by openFileChooser. When both callbacks are
     * set, sendFileChooserResult answers filePathCallback instead.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Output location prepared for a camera capture. It becomes the result when the picker returns
     * OK with no Intent data.
     */
    private Uri captureImageUri;


    private static final int REQUEST_CODE_PHOTO_RESULT = 4130;


    protected void initViews(View view) {
        mGifTipsView = view.findViewById(R.id.loading_view);

        mWebView = view.findViewById(R.id.web_view);

        mCommonTipsView = view.findViewById(R.id.common_tips_view);

        // At first the retry button only reloads the page; getCodeAndLoadurl later replaces this
        // listener.
        mCommonTipsView.setData(R.drawable.bg_no_net, "咦？网络开小差了~", getString(R.string.tips_onClick_refresh));

        showDataView();

        mCommonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                mIsError = false;
                mWebView.reLoad();

            }
        });

        initWebview();
    }

    protected void initWebview() {
        mWebView.setWebChromeClient(new XWebChromeClient());
        mWebView.setWebViewClient(new PageWebViewClient());

        // Page JavaScript reaches the bridge object under the name WebViewJavascriptBridge. Every
        // @JavascriptInterface method on it can be called by whatever page is loaded, which is why
        // getToken checks the host.
        mWebView.addJavascriptInterface(jsInterface, "WebViewJavascriptBridge");

        WebSettings settings = mWebView.getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setBlockNetworkImage(false);
        // Mixed-content mode exists only from API 21. Compatibility mode lets an HTTPS page load
        // some HTTP subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getWebView().setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getWebView().setHorizontalScrollbarOverlay(true);
        mWebView.getWebView().setHorizontalScrollBarEnabled(true);

        // Appends to the default user agent rather than replacing it, so the stock fields stay
        // intact.
        settings.setUserAgentString(settings.getUserAgentString() + " " + getUserAgentString(getContext()));

        // pageUrl was set in onCreate, which runs before onActivityCreated reaches this point.
        mWebView.loadUrl(pageUrl);
        mWebView.getWebView().requestFocus();

    }

    /**
     * Drops titles that begin with "http" and shortens the rest to 16 characters plus an ellipsis,
     * so a 20-character title keeps its first 16 characters followed by "…".
     */
    protected void setTitleBarTitle(String title) {
        if(title != null && title.startsWith("http")){
            title = null;
        }
        if(title != null && title.length() > 16){
            title = title.substring(0, 16) + "…";
        }
    }

    /**
     * Both show methods return early once mWebView is null, which happens after onDestroyView, so
     * late page callbacks do not touch released views.
     */
    protected void showErrorView() {
        if (mWebView == null) {
            return;
        }
        mCommonTipsView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }


    protected void showDataView() {
        if (mWebView == null) {
            return;
        }
        mCommonTipsView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the URL under the key "url", which onCreate reads back with getArguments.
     */
    public static H5WebViewFragment newInstance(String url) {
        H5WebViewFragment h5WebViewFragment = new H5WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        h5WebViewFragment.setArguments(bundle);
        return h5WebViewFragment;
    }

    private String pageUrl;
    private String baseUrl;
    /** The page now shown, from onPageStarted; the bridge hands the token to a page on baseUrl's host alone. */
    private volatile String startedUrl;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // baseUrl keeps the URL as passed in, and getCodeAndLoadurl adds authCode to it rather
        // than to a URL already carrying an earlier code.
        pageUrl = getArguments().getString("url");
        baseUrl = pageUrl;
        // Adds a tracking property only for in-class question pages. For example,
        // ".../app/question/inclass?mode=view" becomes inclass_review_page, and any other mode
        // adds nothing.
        if(pageUrl.contains("app/question/inclass")){
            if(pageUrl.contains("mode=practise")){
                XiaoTrackingUtil.addFragmentPageProperty(this,"inclass_do_page");
            } else if(pageUrl.contains("mode=view")){

                XiaoTrackingUtil.addFragmentPageProperty(this,"inclass_review_page");
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_base_web_view, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        KLog.i("BaseWebViewActivity", pageUrl, false);
        // getView() returns the layout that onCreateView inflated, and initViews needs that layout
        // for its findViewById lookups.
        initViews(getView());
    }

    public void loadData() {

        mWebView.loadUrl(pageUrl);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the web view only when the network type is not -1. Otherwise it stays paused
        // until a later onResume finds a network.
        if (NetworkUtil.getNetWorkType(getActivity()) != -1) {
            //有网的时候再调用
            if (mWebView != null) {
                mWebView.onResume();
            }
        }
    }

    @Override
    public void onDestroy() {
        // onDestroyView normally runs first and sets mWebView to null, so this block does work
        // only if the view was not already released there.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public String getStatisticTag() {
        return "BaseWebViewActivity";
    }

    /**
     * An inner class so that it can reach the fragment's fields, the title handler and the
     * file-chooser state.
     */
    protected class XWebChromeClient implements ProgressWebView.KWebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a fully loaded page updates the title and, without an error, triggers the
            // onProgress100 hook.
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
            // Keeps the callback so handleFileChooserResult can answer it. Returning false when no
            // picker could be started tells the web view the request was not handled.
            H5WebViewFragment.this.filePathCallback = filePathCallback;
            return launchFileChooser();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            H5WebViewFragment.this.fileCallback = valueCallback;
            launchFileChooser();
        }
    }

    protected void onProgress100() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1023: returning from the login page
        if (requestCode == 1023){
            // Reloads with a fresh code only if login actually succeeded; a cancelled login leaves
            // the current page as it is.
            if (AccountManager.getInstance().hasUserLogined()) {
                getCodeAndLoadurl();
            }
        } else if (requestCode == REQUEST_CODE_PHOTO_RESULT) {
            handleFileChooserResult(resultCode, data);
        }
    }

    private void handleFileChooserResult(int resultCode, Intent data){
        // A result that arrives with no pending callback is ignored.
        if(fileCallback == null && filePathCallback == null){
            return;
        }
        // A cancelled pick is still answered with null, because the web view waits for one answer
        // on each chooser request.
        if (resultCode != Activity.RESULT_OK) {
            sendFileChooserResult(null);
            fileCallback = null;
            filePathCallback = null;
            return;
        }
        // A camera app that writes to the given output Uri returns no Intent, so the prepared
        // capture Uri stands in as the result.
        if (data == null) {
            sendFileChooserResult(captureImageUri==null?null:new Uri[]{captureImageUri});
        } else {
            Uri[] uris = null;
            if (filePathCallback != null) {
                // parseResult exists only from API 21, so on older systems the multi-Uri callback
                // receives null here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uris = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                }

            } else {
                Uri result = data.getData();
                if(result!=null){
                    uris = new Uri[]{result};
                }
            }
            sendFileChooserResult(uris);
        }

        // Clearing both callbacks lets the next chooser request start with no leftover state.
        fileCallback = null;
        filePathCallback = null;
    }

    private void sendFileChooserResult(Uri[] uris){
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);

        } else {
            // The single-Uri callback gets only the first entry, or null when nothing was picked.
            fileCallback.onReceiveValue(uris==null?null:uris[0]);
        }
    }

    /**
     * 显示可以选择图片的控件
     */
    private boolean launchFileChooser() {
        Intent chooserIntent = CropImage.getPickImageChooserIntent(MainApplication.getApplication());

        // A new capture Uri is prepared on each launch so that a data-less result refers to this
        // pick.
        captureImageUri = CropImage.getCaptureImageOutputUri(MainApplication.getApplication());
        try {
            startActivityForResult(chooserIntent, REQUEST_CODE_PHOTO_RESULT);
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            // Records every page start, redirects included, so getToken compares against the page
            // currently loading rather than the first one.
            startedUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mIsError = true;
            showErrorView();
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (!mIsError) {
                mIsError = false;
                showDataView();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    }


    private boolean isLoadPending = false;

    public void getCodeAndLoadurl(){
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService()
                .getAuthApi().getLoginCode(), new BaseSubscriber<Code>() {
            @Override
            public void onFailed(int code, String error, boolean isShowToast) {
                showErrorView();
                mCommonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        mIsError = false;
                        getCodeAndLoadurl();
                    }
                });
            }

            @Override
            public void onSuccess(Code data) {
                mCommonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        mIsError = false;
                        mWebView.reLoad();

                    }
                });
                showDataView();
                if(baseUrl.endsWith("?")) {
                    mWebView.loadUrl(baseUrl + "authCode=" + data.getCode());
                } else {
                    mWebView.loadUrl(baseUrl + (baseUrl.contains("?") ? "&" : "?") + "authCode=" + data.getCode());
                }
            }
        }));
    }



    private class JsBridge {

        @JavascriptInterface
        public void redirect(String type, String[] urls) {
            // Unknown types are ignored. Both known types open urls[0] in a new WebActivity, so
            // the page must pass at least one URL.
            switch (type) {
                case "CurriculumDetail":
                    WebActivity.start(getActivity(), urls[0]);
                    return;
                case "NewWeb":
                    WebActivity.start(getActivity(), urls[0]);
                    return;
            }
        }

        @JavascriptInterface
        public void backNative() {
            // Only posts an event; whichever screen subscribes to FinishPageEvent decides what to
            // close.
            RxBus.getInstance().post(new RxEvents.FinishPageEvent());
        }

        @JavascriptInterface
        public void finishPage() {

        }

        @JavascriptInterface
        public String getToken() {
            // A URL with no host, such as a relative or malformed one, gives null and so no token.
            // A page that has moved from a.com to b.com also gets null.
            String host = Uri.parse(baseUrl).getHost();
            return host != null && startedUrl != null && host.equals(Uri.parse(startedUrl).getHost()) ? AccountManager.getInstance().getLoginToken() : null;
        }

        @JavascriptInterface
        public String getHeaderHeight() {
            // Returns a JSON string such as {"statusbar": 72, "navbar": 0,"keybar": 0}, where the
            // navbar and keybar values are always 0.
            return String.format("{\"statusbar\": %d, \"navbar\": %d,\"keybar\": %d}", DisplayUtil.getStatusBarHeight(getContext()), 0, 0);
        }

        @JavascriptInterface
        public void inClassProcessSync(String data) {
            // The page's string is passed on unparsed; subscribers to the event interpret it.
            RxBus.getInstance().post(new RxEvents.InclassProcessEvent(data));
        }

        @JavascriptInterface
        public void testProcessSync(String data) {
            RxBus.getInstance().post(new RxEvents.TestProcessEvent(data));
        }

        @JavascriptInterface
        public void inClassCommitSuccess() {
            RxBus.getInstance().post(new RxEvents.InClassSubmitEvent());
        }

        @JavascriptInterface
        public void testCommitSuccess() {
            RxBus.getInstance().post(new RxEvents.TestSubmitEvent());
        }

        @JavascriptInterface
        public void afterClassCommitSuccess() {
            RxBus.getInstance().post(new RxEvents.AfterClassSubmitEvent());
        }

        @JavascriptInterface
        public void wrongbookCommitSuccess() {
            RxBus.getInstance().post(new RxEvents.WrongSubmitEvent());
        }
    }

    public void stopExercise() {
        if (mWebView != null) {
            // Calls the page's remoteStopExercise function by loading a javascript: URL. Nothing
            // happens once the web view has been released.
            mWebView.loadUrl("javascript:remoteStopExercise()");
        }
    }
}
