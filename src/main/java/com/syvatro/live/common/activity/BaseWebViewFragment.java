/*
 * Hosts an X5 web page in a fragment: it first fetches a login code from the auth API, then loads
 * the URL a subclass builds from that code. onActivityCreated finds the views and configures the
 * web view, runs the subclass's initOther, shows the loading tip, and only then calls loadData. A
 * successful request loads the page, and PageClient's finish and error callbacks choose between
 * the web view, the loading gif and the error tip. A JavaScript object named
 * WebViewJavascriptBridge gives pages the login token when their host matches the target URL, and
 * can open new web screens. Scroll offsets go to an optional OnScrollListener.
 */
package com.syvatro.live.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.fragment.BaseFragment;
import com.syvatro.live.common.widget.OnSingleClickListener;
import com.syvatro.live.common.widget.ScrollWebView;
import com.syvatro.live.common.widget.tipslayout.CommonTipsView;
import com.syvatro.live.common.widget.tipslayout.GifTipsView;
import com.syvatro.live.control.api.retrofit.BaseSubscriber;
import com.syvatro.live.control.api.retrofit.KRetrofit;
import com.syvatro.live.domain.user.AccountManager;
import com.syvatro.live.domain.user.Code;
import com.syvatro.live.util.NetworkUtil;
import com.syvatro.live.util.XToast;

public abstract class BaseWebViewFragment extends BaseFragment {

    /**
     * Nulled and destroyed in onDestroyView; every view-state helper and the request callback
     * check it for null, so late callbacks after teardown do nothing.
     */
    private ScrollWebView webView;

    private CommonTipsView commonTipsView;

    private GifTipsView gifTipsView;

    /**
     * Stays null until the first successful code request; getToken and getCode read whatever value
     * is current.
     */
    private String loginCode;

    /**
     * Set by onReceivedError so that the onPageFinished which still follows a failed load does not
     * replace the error tip with the blank web view; the retry button clears it.
     */
    private boolean loadFailed = false;

    /** The page now shown, from onPageStarted; the bridge hands the token to a page on the target's host alone. */
    private volatile String startedUrl;

    private JsBridge jsBridge = new JsBridge();

    /**
     * 课程详情 跳转协议
     */
    public static final String CurriculumDetail = "CurriculumDetail";

    private IWXAPI wxApi;

    /**
     * The one in-flight code request; loadData cancels it before starting another, so repeated
     * retries never leave two requests racing to load the page.
     */
    private BaseSubscriber subscriber;

    private OnScrollListener listener;

    /**
     * initViews must run before showLoadingView and loadData, because both return or skip early
     * while webView is still null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(getView());

        initOther();

        showLoadingView();

        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_scroll_web_view, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops child views and history before destroy, then nulls the field so later callbacks
        // see the fragment as torn down.
        if (null != webView) {
            this.webView.removeAllViews();
            this.webView.clearHistory();
            this.webView.destroy();
            this.webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is resumed only when NetworkUtil reports a type other than -1; otherwise it
        // stays paused from onPause.
        if (NetworkUtil.getNetWorkType(getActivity()) != -1) {
            if (null != webView) {
                webView.onResume();
            }
        }
    }

    private void initViews(View view) {
        webView = view.findViewById(R.id.web_view);
        commonTipsView = view.findViewById(R.id.common_tips_view);
        commonTipsView.setData(R.drawable.tips_not_net, getString(R.string.net_error), getString(R.string.tips_onClick_refresh));
        gifTipsView = view.findViewById(R.id.gifTipsView);
        wxApi = MainApplication.getApplication().getIwxapi();
        initWebView();
    }

    protected abstract void initOther();

    protected WebSettings getWebSettings() {
        if (webView == null) {
            return null;
        }
        return webView.getSettings();
    }

    protected WebView getWebView() {
        return webView;
    }

    protected CommonTipsView getCommonTipsView() {
        return commonTipsView;
    }

    protected GifTipsView getGifTipsView() {
        return gifTipsView;
    }

    @Override
    public String getStatisticTag() {
        return "BaseWebViewFragment";
    }

    protected String getCode() {
        return loginCode;
    }

    protected void initWebView() {
        // A zero color plus zero background alpha makes the web view transparent, so the
        // fragment's own background shows until the page paints.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new PageClient());
        //添加错误页点击监听
        commonTipsView.getButtonTextView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                loadFailed = false;
                showLoadingView();
                showLoadingView();
                loadData();
            }
        });
        // Pages reach the JsBridge methods under this global name; only methods marked
        // @JavascriptInterface are visible to them.
        webView.addJavascriptInterface(jsBridge, "WebViewJavascriptBridge");

        // Both scroll and reach-top events report the vertical offset, so the listener always
        // receives the current top position; reaching the end reports nothing.
        webView.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                if (null != listener) {
                    listener.scrollTop(scrollY);
                }
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                if (null != listener) {
                    listener.scrollTop(t);
                }
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }
        });

        WebSettings settings = webView.getSettings();
        //将图片调整到适合WebView的大小
        settings.setUseWideViewPort(true);
        //关闭缩放
        settings.setSupportZoom(false);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setBuiltInZoomControls(false);
        //支持内容重新布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollbarOverlay(true);
        //启用滚动条
        webView.setHorizontalScrollBarEnabled(true);
        //开启DOM storage API功能
        settings.setDomStorageEnabled(true);
        //开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        // Keeps the engine's default user agent and appends the app-specific part that
        // BaseWebViewActivity builds for this activity.
        settings.setUserAgentString(settings.getUserAgentString() + " " + BaseWebViewActivity.getUserAgentString(getActivity()));
        webView.requestFocus();
    }

    protected abstract String getTargetUrl(String code);

    /**
     * 获取code码
     */
    protected void loadData() {
        // Cancels any earlier request, and with no logged-in user goes straight to the error tip
        // without calling the network.
        KRetrofit.unsubscriber(subscriber);
        if (!AccountManager.getInstance().hasUserLogined()) {
            showErrorView();
            return;
        }
        subscriber = KRetrofit.subscriber(KRetrofit.getInstance()
                .getXiaoHttpService()
                .getAuthApi()
                .getLoginCode(), new BaseSubscriber<Code>() {
            @Override
            public void onSuccess(Code code) {
                if (null == webView) {
                    return;
                }
                loginCode = code.getCode();
                webView.loadUrl(getTargetUrl(loginCode));
            }

            @Override
            public void onFailed(int errorCode, String message, boolean isDataEmpty) {
                if (null != webView && webView.getVisibility() != View.VISIBLE) {
                    showErrorView();
                }
            }
        });
        // Registers the subscriber with the base fragment's Retrofit subscriber handling.
        addRetrofitSubscriber(subscriber);
    }

    /**
     * 显示正在加载页面
     */
    protected void showLoadingView() {
        if (webView == null) {
            return;
        }
        webView.setVisibility(View.GONE);
        gifTipsView.showLoading(R.drawable.tips_timu_gif, null);
        commonTipsView.setVisibility(View.GONE);
    }

    /**
     * 显示加载成功页面
     */
    protected void showSuccessView() {
        if (webView == null) {
            return;
        }
        webView.setVisibility(View.VISIBLE);
        gifTipsView.hide();
        commonTipsView.setVisibility(View.GONE);
    }

    /**
     * 显示加载失败页面
     */
    protected void showErrorView() {
        if (webView == null) {
            return;
        }
        webView.setVisibility(View.GONE);
        commonTipsView.setVisibility(View.VISIBLE);
        gifTipsView.hide();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The VdsAgent start and end calls bracket the app's own handling; at 100 percent the
            // listener is told the page is at top 0.
            VdsAgent.onProgressChangedStart(view, newProgress);
            if (newProgress == 100) {
                if (null != listener) {
                    listener.scrollTop(0);
                }
            }
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * 加载监听
     */
    private class PageClient extends WebViewClient {

        /**
         * Every resource the page pulls in resets the reported scroll offset to 0.
         */
        @Override
        public void onLoadResource(WebView webView, String s) {
            super.onLoadResource(webView, s);
            if (null != listener) {
                listener.scrollTop(0);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (loadFailed == false) {
                loadFailed = false;
                showSuccessView();
            }
            pageFinished();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            // Remembers the URL that is now loading so getToken can compare its host against the
            // target's.
            startedUrl = s;
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            loadFailed = true;
            showErrorView();
            receivedError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("weixin://wap/pay?")) {
                if (wxApi.isWXAppInstalled()) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    XToast.show(getActivity(), "未安装微信", null, 0);
                }
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Empty hook that subclasses may override; it runs after every page finish, including failed
     * loads.
     */
    protected void pageFinished() {

    }

    protected void receivedError() {

    }

    private class JsBridge {
        /**
         * 获取登录token
         */
        @JavascriptInterface
        public String getToken() {
            // The target URL is rebuilt from the current loginCode just to get its host. If the
            // target host is h and the last started page is also on h, the token is returned; any
            // other host, or no page started yet, yields null.
            String host = Uri.parse(getTargetUrl(loginCode)).getHost();
            return host != null && startedUrl != null && host.equals(Uri.parse(startedUrl).getHost()) ? AccountManager.getInstance().getLoginToken() : null;
        }

        @JavascriptInterface
        public void redirect(String action, String[] param) {
            // NewWeb and CurriculumDetail both open WebActivity with the first parameter, so param
            // needs at least one element for them; any other action is ignored.
            switch (action) {
                case "NewWeb":
                    WebActivity.start(getActivity(), param[0]);
                    break;
                case CurriculumDetail:
                    WebActivity.start(getActivity(), param[0]);
                    break;
                default:
                    break;
            }
        }
    }

    public OnScrollListener getListener() {
        return listener;
    }

    public void setListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the vertical offset of the web content, or 0 when a page finishes loading or pulls
     * in a resource.
     */
    public interface OnScrollListener {
        void scrollTop(int top);
    }

    public BaseSubscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(BaseSubscriber subscriber) {
        this.subscriber = subscriber;
    }
}
