/*
 * Shows HTML content in a WebView and turns calls from page script into listener callbacks. Every
 * constructor runs initWebView, which registers a JavascriptInterface as WebViewJavascriptBridge,
 * enables JavaScript, and installs a page client and a long-press handler. Page script calls
 * clickAnswerImage, clickOption, imageview and toast with JSON strings, and each call posts its
 * work to the view's UI thread. setMaxHeight caps the measured height, and OnSizeChangeListener
 * hears size changes. clear() detaches the listeners and destroys the view, so it must be the last
 * call made on it.
 */
package com.syvatro.live.common.widget.timu;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.syvatro.live.control.others.ImagesPreviewHorizontalActivity;
import com.syvatro.live.util.XToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebView extends WebView {

    /**
     * Receives answer-image and option taps from page script. It may be null, and each posted
     * callback checks it at the moment it runs.
     */
    private TikuTimuWebListener timuWebListener;
    /**
     * Loaded when any page finishes, if non-empty; setHtml resets it to null.
     */
    private String pendingUrl;
    /**
     * Cap in pixels on the measured height; -1 means no cap.
     */
    private int maxHeight = -1;
    private OnSizeChangeListener sizeChangeListener = null;

    public BaseWebView(Context context) {
        super(context);
        initWebView();
    }

    private void initWebView() {
        // Page script reaches the JavascriptInterface methods through a global object named
        // WebViewJavascriptBridge.
        addJavascriptInterface(new JavascriptInterface(), "WebViewJavascriptBridge");
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(false);
        settings.setSupportZoom(false);
        settings.setBlockNetworkImage(false);
        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(0);
        }
        setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // setHtml clears pendingUrl before loading, so the finish of its own HTML does not
                // trigger a URL load.
                if(!TextUtils.isEmpty(pendingUrl)){
                    loadUrl(pendingUrl);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the web view's default long-press
                // handling does not run.
                return true;
            }
        });
    }

    /**
     * Listeners are detached before loading stops, so callbacks already posted find them null.
     * destroy() comes last, and the view must not be used after it.
     */
    public void clear(){
        setHtml(null);
        setTikuTimuWebListener(null);
        setOnSizeChangeListener(null);
        stopLoading();
        removeAllViewsInLayout();
        removeAllViews();
        setWebViewClient(null);
        destroy();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: with maxHeight 600 and content measuring 900, the height becomes 600 and the
        // width is kept. Content measuring 400 is left unchanged.
        if(maxHeight > -1 && getMeasuredHeight() > maxHeight){
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        if(sizeChangeListener != null){
            sizeChangeListener.onSizeChanged(w, h, ow, oh);
        }
    }

    public void setHtml(String html){
        // Clearing pendingUrl first keeps onPageFinished from replacing this HTML with an older
        // URL.
        pendingUrl = null;
        loadDataWithBaseURL(null, html, "text/html",  "utf-8", null);
    }

    public void setMaxHeight(int maxHeight){
        this.maxHeight = maxHeight;
    }

    public void setOnSizeChangeListener(OnSizeChangeListener sizeChangeListener){
        this.sizeChangeListener = sizeChangeListener;
    }

    public void setTikuTimuWebListener(TikuTimuWebListener listener){
        timuWebListener = listener;
    }

    public class JavascriptInterface{

        @android.webkit.JavascriptInterface
        public void clickAnswerImage(String data){
            // post runs the listener call on the view's UI thread instead of the thread that
            // delivered the bridge call.
            post(new Runnable() {
                @Override
                public void run() {
                    if(timuWebListener != null){
                        timuWebListener.onAnswerImageClick();
                    }
                }
            });

        }

        @android.webkit.JavascriptInterface
        public void clickOption(String data){
            // On malformed JSON the stack trace is printed, and any options parsed so far,
            // possibly none, are still sent.
            final ArrayList<String> options = new ArrayList<>();
            try {
                JSONObject item = new JSONObject(data);
                JSONArray optionsArr = item.getJSONArray("options");
                int count = optionsArr.length();
                for (int i = 0; i < count; i++) {
                    int opt = optionsArr.getInt(i);
                    // Indices become letters counted from 'A': {"options":[0,2]} yields ["A","C"].
                    options.add((char)(65 + opt) + "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if(timuWebListener != null){
                        timuWebListener.onOptionClick(options);
                    }
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void imageview(final String data){
            post(new Runnable() {
                @Override
                public void run() {
                    // The JSON is read on the UI thread, and only its url string is used. The
                    // preview opens with that single image at index 0.
                    JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
                    String url = jsonObject.get("url").getAsString();
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(url);
                    ImagesPreviewHorizontalActivity.start((Activity) getContext(),
                            urls, 0, false, new ArrayList<>(), 0L, 0, 0, "", "", false);
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void toast(String data){
            try {
                JSONObject item = new JSONObject(data);
                // A missing, null or empty msg means no toast is shown.
                final String msg = item.optString("msg", null);
                if(TextUtils.isEmpty(msg)){
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        XToast.show(getContext(), msg, null, 0);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Callbacks for taps in the page, delivered on the UI thread through post.
     */
    public interface TikuTimuWebListener{
        void onAnswerImageClick();
        void onOptionClick(ArrayList<String> items);
    }

    /**
     * What a wrong question's analysis page reports: its question and analysis loaded, a tapped
     * question image, a new scale, and a video of the analysis to preview or download. Each
     * listener overrides the reports it uses.
     */
    public interface TikuWebListener {
        default void onTimuFinish() {
        }

        default void onAnalysisFinish() {
        }

        default void onImgTikuClick(int tikuId, String subjectId, String imgId, View view) {
        }

        default void onViewScale(int width, int height) {
        }

        default void onAnalysisVideoPreview(String videoUrl) {
        }

        default void onAnalysisDownloadVideo(String videoUrl) {
        }
    }

    /**
     * Forwarded from onSizeChanged with the new width and height first, then the old ones.
     */
    public interface OnSizeChangeListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }
}
