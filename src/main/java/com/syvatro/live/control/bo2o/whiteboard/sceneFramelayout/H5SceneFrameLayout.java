/*
 * Shows a course web page as the scene's background. The web view loads the base url with a
 * from=student parameter, and each message the page sends back is posted on the RxBus as an
 * H5MessageEvent. The scene constructor takes size, position, id and z-order from the scene but
 * adds no whiteboard canvas, so the inherited pen setters do nothing. updateH5 tells the loaded
 * page to reload a slide through JavaScript instead of loading a new URL. Detaching destroys the
 * web view.
 */
package com.syvatro.live.control.bo2o.whiteboard.sceneFramelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvatro.live.MainApplication;
import com.syvatro.live.R;
import com.syvatro.live.common.rxbus.RxBus;
import com.syvatro.live.control.bo2o.h5.BO2OCourseH5WebView;
import com.syvatro.live.control.event.RxEvents;
import com.syvatro.live.util.URLUtil;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pb.Canvas2;

public class H5SceneFrameLayout extends BaseSceneFrameLayout {

    public BO2OCourseH5WebView bo2OCourseH5WebView;
    private String baseUrl;

    /**
     * A JavaScript object literal, with the slide id placed between single quotes.
     */
    private String slideIdTemplate = "{id:'%s'}";

    /**
     * These flags are set only by the add methods below, and nothing in this class clears them.
     */
    public boolean hasH5VideoView = false;
    public boolean hasH5AudioView = false;

    public H5SceneFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }



    public H5SceneFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * baseUrl must be assigned before addBackgroundScene, because that method reads it to build
     * the page URL.
     */
    public H5SceneFrameLayout(@NonNull Context context, String baseUrl, Canvas2.Scene scene) {
        super(context);
        setBackgroundResource(R.drawable.white_radius_bottomleft_bottomright);
        this.baseUrl = baseUrl;
        addBackgroundScene();
        setzIndex(scene.getZIndex());
        LayoutParams params = new LayoutParams(scene.getWidth(), scene.getHeight());
        setLayoutParams(params);
        setCanvasId(scene.getId());
        setX((int) (scene.getPos().getX()));
        setY((int) (scene.getPos().getY()));
    }


    @Override
    public void addBackgroundScene() {
        // The web view is built on the application context, not on this layout's context.
        bo2OCourseH5WebView = new BO2OCourseH5WebView(MainApplication.getApplication());

        this.addView(bo2OCourseH5WebView);

        Map<String, String> map = new HashMap<>();
        map.put("from", "student");
        String splicedUrl = URLUtil.appendParams(baseUrl, map);
        bo2OCourseH5WebView.loadUrl(splicedUrl);
        // This replaces the rounded background set in the constructor, so the scene ends up black
        // behind the page.
        setBackgroundResource(R.color.black);


        bindH5Callback();

    }

    private void bindH5Callback() {
        if (null != getCourseWebView()) {
            getCourseWebView().setReceiveCallBack(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String message) {
                    RxBus.getInstance().post(new RxEvents.H5MessageEvent(message));
                    return null;
                }
            });
        }
    }


    @Override
    public boolean isMainWhiteBoard() {
        return false;
    }

    public BO2OCourseH5WebView getCourseWebView() {
        return bo2OCourseH5WebView;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Child views are removed first. The field is then set to null, so updateH5 after detach
        // skips the JavaScript call and getCourseWebView returns null.
        removeAllViews();
        if(bo2OCourseH5WebView!=null){
            bo2OCourseH5WebView.removeAllWebViewView();
            bo2OCourseH5WebView.clearHistory();
            bo2OCourseH5WebView.destroy();
            bo2OCourseH5WebView =null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 更新h5页面
     */
    public void updateH5(String url, Canvas2.Scene scene) {
        Log.e("xxxxxxx",url);
        // This log shows the slide id unescaped and in double quotes, which is not the exact call
        // sent below.
        Log.e("xxxxxxx",String.format("javascript:window.reload(\"%s\")",String.format(slideIdTemplate, readValueFromUrlStrByParamName(url, "slideId"))));
        if (null != bo2OCourseH5WebView) {
            bo2OCourseH5WebView.loadUrl(String.format("javascript:window.reload(%s)",String.format(slideIdTemplate, escapeJsString(readValueFromUrlStrByParamName(url, "slideId")))));
        }
        setzIndex(scene.getZIndex());
        LayoutParams params = new LayoutParams(scene.getWidth(), scene.getHeight());
        setLayoutParams(params);
        setCanvasId(scene.getId());
        setX((int) (scene.getPos().getX()));
        setY((int) (scene.getPos().getY()));
    }

    private static String escapeJsString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * 从URL字符串中解析参数值
     */
    public static String readValueFromUrlStrByParamName(String urlStr, String paramName) {
        if (urlStr != null && urlStr.length() > 0) {
            int begin = urlStr.indexOf("?");
            if (begin >= 0) {
                urlStr = urlStr.substring(begin + 1);
            }
            String[] params = urlStr.split("&");
            String searchStr = paramName + "=";
            for (String v :
                    params) {
                if (v.indexOf(searchStr) == 0) {
                    String result = v.substring(searchStr.length());
                    return result;
                }
            }
        }
        return null;
    }

    public void addH5AudioView(View view) {
        addView(view);
        hasH5AudioView = true;
    }

    public void addH5VideoView(View view) {
        addView(view);
        hasH5VideoView = true;
    }
}
