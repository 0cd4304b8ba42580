/*
 * Hosts a web page in a fragment with a native title bar, a close button and an error view with a
 * retry button. The URL and title come from the arguments set by newInstance; onActivityCreated
 * reads them, then initViews and initWebview bind the views, attach the chrome and page clients
 * and load the URL. The page calls back through a JavaScript bridge that hands out the login
 * token, reports the status bar height and posts events on RxBus. The chrome client routes file
 * inputs to an image picker whose result comes back through onActivityResult, and after a login
 * result getCodeAndLoadurl reloads baseUrl with an auth code. mIsError is shared by both clients
 * and the retry buttons: once a load fails, the error view stays up until a retry clears the flag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * web容器
 *
 */
public class H5WebViewWithTitleFragment extends BaseFragment {

    /**
     * Wrapper view whose getWebView() gives the underlying web view that initWebview configures;
     * it is set to null once destroyed, and the null checks in later callbacks rely on that.
     */
    protected ProgressWebView mWebView;
    protected CommonTipsView mCommonTipsView;
    protected GifTipsView mGifTipsView;

    private TextView titleView ;
    private ImageView closeView ;

    /**
     * Pending callback from openFileChooser, delivering one Uri; invokeFileCallback uses it only
     * when filePathCallbacks is null, and handleFileChooserResult clears both after each result.
     */
    private ValueCallback<Uri> filePathCallback;
    /**
     * Pending callback from onShowFileChooser, delivering an array of Uris; it takes precedence
     * over filePathCallback.
     */
    private ValueCallback<Uri[]> filePathCallbacks;
    /* 图片选择 */
    private Uri captureImageUri;
    /**error 需要重新加载 */
    protected boolean mIsError = false;
    /**
     * 追加到H5 userAgent后的客户端标识
     */
    public static String getUserAgentString(Context context) {
        // Builds fixed tokens plus the app version code, e.g. version code 57 gives
        // xiaoAndroidWebview,version=57; initWebview appends this after a space to the default
        // user agent.
        StringBuilder sb = new StringBuilder();
        sb.append("xiao").append("Android").append("Webview").append(",").append("version=").append(AppInfoUtil.getVersionCode(context));
        return sb.toString();
    }

    /**
     * Created while the fragment is constructed, so an override of getJsInterface runs before a
     * subclass's own fields and constructor body are set and must not rely on them.
     */
    private Object jsInterface = getJsInterface();

    private class JsBridge {

        @JavascriptInterface
        public String getToken(){
            // Compares the host of the starting URL with the host of the last page started;
            // returns the login token only on a match, and null when baseUrl has no host, no page
            // has started yet, or the page has moved to another host.
            String host = Uri.parse(baseUrl).getHost();
            return host != null && startedUrl != null && host.equals(Uri.parse(startedUrl).getHost()) ? AccountManager.getInstance().getLoginToken() : null;
        }

        @JavascriptInterface
        public String getHeaderHeight(){
            // Returns a JSON object as a string with the status bar height from DisplayUtil and
            // navbar and keybar fixed at 0, e.g. a height of 72 gives {"statusbar": 72, "navbar":
            // 0,"keybar": 0}.
            return String.format("{\"statusbar\": %d, \"navbar\": %d,\"keybar\": %d}",
                    DisplayUtil.getStatusBarHeight(getContext()), 0, 0);
        }

        @JavascriptInterface
        public void redirect(String pageCode, String[] args){
            // Both known page codes open WebActivity on args[0], so args must hold at least one
            // element for them; any other code is ignored.
            switch (pageCode){
                case "NewWeb":
                    WebActivity.start(getActivity(),args[0]);
                    break;
                case "CurriculumDetail":
                    WebActivity.start(getActivity(),args[0]);
                    break;
            }
        }

        @JavascriptInterface
        public void backNative() {
            // Posts the same FinishPageEvent as the close button, leaving the actual closing to
            // whatever subscribes to it.
            RxBus.getInstance().post(new RxEvents.FinishPageEvent());
        }

        @JavascriptInterface
        public void finishPage() {
        }

        @JavascriptInterface
        public void testProcessSync(String percent) {
            // Forwards the page's progress string unchanged on RxBus; no parsing or range check
            // happens here.
            RxBus.getInstance().post(new RxEvents.TestProcessEvent(percent));
        }

        @JavascriptInterface
        public void testCommitSuccess() {
            RxBus.getInstance().post(new RxEvents.TestSubmitEvent());
        }

        /*课中互动*/
        @JavascriptInterface
        public void inClassProcessSync(String percent){
            RxBus.getInstance().post(new RxEvents.InclassProcessEvent(percent));
        }

        @JavascriptInterface
        public void inClassCommitSuccess(){
            RxBus.getInstance().post(new RxEvents.InClassSubmitEvent());
        }

        /*课后互动*/
        @JavascriptInterface
        public void afterClassCommitSuccess(){
            RxBus.getInstance().post(new RxEvents.AfterClassSubmitEvent());
        }

        /*错题*/
        @JavascriptInterface
        public void wrongbookCommitSuccess(){
            RxBus.getInstance().post(new RxEvents.WrongSubmitEvent());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must be non-null, which newInstance guarantees.
        url = getArguments().getString("url");
        // baseUrl keeps the unmodified starting URL, so getCodeAndLoadurl appends authCode to a
        // clean URL on every attempt and retries never stack parameters; getToken also compares
        // hosts against it.
        baseUrl = url;
        title=getArguments().getString("title");
        KLog.i("BaseWebViewActivity", url, false);
        // getView() is the layout returned by onCreateView, so views are bound only once it
        // exists.
        initViews(getView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the login screen returns, the page is reloaded with a fresh auth code only if the
        // user is now logged in; otherwise the current page stays as it is.
        if(requestCode== RequestCode.CODE_LOGIN){
            if (AccountManager.getInstance().hasUserLogined()) {
                getCodeAndLoadurl();
            }
        }else if (requestCode == 4130) {
            // 图片选择器返回
            handleFileChooserResult(resultCode, data);
        }
    }

    private void handleFileChooserResult(int resultCode, Intent data) {
        // Returns early when no file chooser request is waiting, which also keeps
        // invokeFileCallback from running with both callbacks null.
        if (filePathCallback == null && filePathCallbacks == null) {
            return;
        }

        // A cancelled picker still answers the page with null, and both callbacks are dropped.
        if (resultCode != Activity.RESULT_OK) {
            invokeFileCallback(null);
            filePathCallback = null;
            filePathCallbacks = null;
            return;
        }

        // A missing data Intent is treated as a camera capture: the result is the output Uri that
        // launchImagePicker prepared, or null if it prepared none.
        if (data == null) {
            Uri uri = captureImageUri;
            invokeFileCallback(uri == null ? null : new Uri[]{uri});
        } else {
            Uri[] uris = null;
            if (filePathCallbacks != null) {
                // Below API 21 no parsing is attempted, so the multi-select callback receives
                // null.
                if (Build.VERSION.SDK_INT >= 21) {
                    uris = WebChromeClient.FileChooserParams.parseResult(
                            resultCode, data);
                }
            } else {
                // The single-file path uses only the Intent's data Uri; a result without one
                // delivers null.
                Uri uri = data.getData();

                if (uri != null) {
                    uris = new Uri[]{uri};
                }
            }
            invokeFileCallback(uris);
        }

        // Clearing both after delivery means a later result with this request code finds nothing
        // pending and returns early.
        filePathCallback = null;
        filePathCallbacks = null;
    }

    /**
     * Delivers to the multi-select callback when it is set, otherwise to the single callback with
     * the first Uri; callers must ensure that one of them is non-null.
     */
    private void invokeFileCallback(Uri[] uris) {
        // 多选回调
        if (filePathCallbacks != null) {
            filePathCallbacks.onReceiveValue(uris);
        } else {
            // 单选回调
            filePathCallback.onReceiveValue(uris == null ? null : uris[0]);
        }
    }

    /**
     * Keeps the title bar in step with the page and turns file inputs into an image picker launch.
     */
    protected class XWebChromeClient implements ProgressWebView.KWebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only the final progress step updates the title and fires onProgress100, and the hook
            // is skipped while mIsError is set, so subclasses see completion only for loads
            // without error.
            if (newProgress == 100) {
                setTitleBarTitle(view.getTitle());
                if(!mIsError){
                    onProgress100();
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            setTitleBarTitle(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Stored before the picker starts so handleFileChooserResult can answer it; the
            // boolean returned tells the web view whether the picker actually started.
            H5WebViewWithTitleFragment.this.filePathCallbacks = filePathCallback;
            return launchImagePicker();
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback,
                                    String acceptType, String capture) {
            // On this entry point the result of the picker launch is not reported back.
            H5WebViewWithTitleFragment.this.filePathCallback = filePathCallback;
            launchImagePicker();
        }
    }

    /**获取登录code后加载页面*/
    public void getCodeAndLoadurl() {
        // Requests a login code through the retrofit service; on success it shows the page and
        // loads baseUrl with authCode appended, and on failure it shows the error view.
        addRetrofitSubscriber(KRetrofit.subscriber(KRetrofit.getInstance().getXiaoHttpService().
                getAuthApi().getLoginCode(), new BaseSubscriber<Code>() {
            @Override
            public void onSuccess(Code code) {
                // Points the retry button back to a plain reload, replacing the fetch-the-code
                // listener that an earlier failure may have installed.
                mCommonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mIsError = false;
                        mWebView.reLoad();
                    }
                });
                showDataView();
                // Example with code c: a base ending in ? gets authCode=c directly, a base that
                // already has a query gets &authCode=c, and a base with no query gets ?authCode=c.
                if(baseUrl.endsWith("?")){
                    mWebView.loadUrl(baseUrl+"authCode="+code.getCode());
                }else{
                    mWebView.loadUrl(baseUrl +(baseUrl.contains("?") ? "&" : "?")+"authCode="+code.getCode());
                }
            }
            @Override
            public void onFailed(int rt, String msg, boolean hasResult) {
                showErrorView();
                // After a failure, retry fetches a new code instead of reloading, since no URL
                // with an auth code was loaded.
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

    /**
     * Hook for subclasses to supply a different bridge object; see the note on jsInterface about
     * when it runs.
     */
    protected Object getJsInterface(){
        return new H5WebViewWithTitleFragment.JsBridge();
    }

    /**
     * Binds the views, sets up the close and retry buttons and sizes the web view, then configures
     * and loads it through initWebview.
     */
    protected void initViews(View parseView) {
        mGifTipsView = parseView.findViewById(R.id.loading_view);
        mWebView = parseView.findViewById(R.id.web_view);
        titleView = parseView.findViewById(R.id.title);
        closeView = parseView.findViewById(R.id.close);
        closeView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Closing goes through RxBus rather than finishing an activity directly; the
                // receiver of FinishPageEvent decides what ends.
                RxBus.getInstance().post(new RxEvents.FinishPageEvent());
            }
        });
        mCommonTipsView = (CommonTipsView) parseView.findViewById(R.id.common_tips_view);
        mCommonTipsView.setData(R.drawable.tips_not_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
        showDataView();

        // The web view width is the shorter display side, so landscape keeps the portrait width: a
        // 1920 by 1080 display gives a width of 1080 in both orientations.
        int width = DisplayUtil.getDisplayWidth(getContext());
        int height = DisplayUtil.getDisplayHeight(getContext());
        if(width >height){
            mWebView.setLayoutParams(new LinearLayout.LayoutParams(height, LinearLayout.LayoutParams.MATCH_PARENT));
        }else{
            mWebView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Default retry clears the error flag first, so the next onPageFinished can show the page
        // again, and then reloads.
        mCommonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mIsError = false;
                mWebView.reLoad();
            }
        });
        titleView.setText(title);
        initWebview();
    }

    /**
     * Attaches the clients and the bridge before the first load, so callbacks and
     * window.WebViewJavascriptBridge are in place when the page starts.
     */
    protected void initWebview(){
        mWebView.setWebChromeClient(new XWebChromeClient());
        mWebView.setWebViewClient(new H5WebViewClient());
        mWebView.addJavascriptInterface(jsInterface, "WebViewJavascriptBridge");
        WebSettings mWebSettings = mWebView.getWebView().getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true); // 开启DOM Storage
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);//隐藏缩放控件
        mWebSettings.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setUseWideViewPort(true); //支持viewport
        mWebSettings.setMediaPlaybackRequiresUserGesture(false); //自动播放
        mWebSettings.setBlockNetworkImage(false);//不屏蔽网络图片

        // https加载http图片
        if (Build.VERSION.SDK_INT >= 21) {
            // Allows an https page to load http resources such as images; this is set only on API
            // 21 and later.
            mWebSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.getWebView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条贴边
        mWebView.getWebView().setHorizontalScrollbarOverlay(false);
        mWebView.getWebView().setHorizontalScrollBarEnabled(false);
        // Example: a default agent A and version code 57 give A, a space, then
        // xiaoAndroidWebview,version=57.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + " " + H5WebViewWithTitleFragment.getUserAgentString(getContext()));// 添加User-Agent

        // The first load uses the plain url without an auth code; only getCodeAndLoadurl adds one.
        mWebView.loadUrl(url);
        mWebView.getWebView().requestFocus();
    }

    /**加载页面*/
    public void loadData(){
        // Loads the original url again, not the variant with the auth code.
        mWebView.loadUrl(url);
    }

    /**进度条到100后的回调*/
    protected void onProgress100(){

    }

    /**
     * Records the page being loaded for getToken and switches between the data and error views as
     * loads finish or fail.
     */
    private class H5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // An error reported earlier in the same load keeps the error view up; only a load
            // without error shows the page.
            if(!mIsError){
                mIsError = false;
                showDataView();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start updates startedUrl, so getToken checks the page now loading rather
            // than the first one.
            startedUrl = url;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The flag stays set until a retry button clears it, which suppresses onPageFinished
            // and onProgress100 for this load.
            mIsError = true;
            showErrorView();
        }
    }

    /**
     * Prepares a camera output Uri before starting the chooser so that a capture returning no data
     * can still be answered; returns false if starting throws, and the stored callback stays in
     * place.
     */
    private boolean launchImagePicker() {
        Intent chooserIntent = CropImage.getPickImageChooserIntent(MainApplication.getApplication());
        captureImageUri = CropImage.getCaptureImageOutputUri(MainApplication.getApplication());
        try {
            // 4130 is the request code that onActivityResult routes to handleFileChooserResult.
            startActivityForResult(chooserIntent, 4130);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is resumed only when NetworkUtil reports a network type other than -1,
        // while onPause pauses it unconditionally.
        if(NetworkUtil.getNetWorkType(getActivity())!= -1){
            if(mWebView != null){
                mWebView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mWebView != null){
            mWebView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // onDestroyView and onDestroy both tear down the web view; the null check and reset let
        // whichever runs first do the work and the other skip it.
        if(mWebView != null){
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if(mWebView != null){
            mWebView.removeAllViews();
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public String getStatisticTag() {
        return "BaseWebViewActivity";
    }

    protected void setTitleBarTitle(String title){
        // Titles starting with http, such as a page reporting its URL as its title, are blanked,
        // and longer ones are cut at 16 characters plus an ellipsis, e.g. a 20-character title
        // shows its first 16 characters followed by ….
        if(title != null && title.startsWith("http")){
            title = null;
        }
        if(title!= null && title.length() > 16){
            title = title.substring(0, 16)+"…";
        }
        titleView.setText(title);
    }

    protected void showDataView(){
        // mWebView is null before initViews and after destruction, so late load callbacks do
        // nothing here.
        if(mWebView == null){
            return;
        }
        mCommonTipsView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    protected void showErrorView(){
        if(mWebView == null){
            return;
        }
        mCommonTipsView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    /**
     * The argument keys must match the ones read in onActivityCreated.
     */
    public static H5WebViewWithTitleFragment newInstance(String url, String title) {
        H5WebViewWithTitleFragment fragment = new H5WebViewWithTitleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_base_web_view_with_title, container, false);
    }

    private boolean isInitialized = false;


    private String url;
    private String title;
    private String baseUrl;
    /** The page now shown, from onPageStarted; the bridge hands the token to a page on baseUrl's host alone. */
    private volatile String startedUrl;
}
