/*
 * Starts the shared backend once for the class, opens a titled web screen from the main screen
 * with an address and a title, and checks that the page loads that address and that the title bar
 * shows the given title. It then delivers a title from the page itself and checks that the title
 * bar still shows the given one.
 */
package com.syvatro.live.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.tencent.smtt.sdk.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.Backend;

/**
 * A titled web page loads its address and keeps the title it was given when the page names its own.
 */
@RunWith(AppTestRunner.class)
public class TitleWebActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void thePageKeepsItsGivenTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TitleWebActivity.start(main, "https://m.vip.example/app/patriarch-service-h5", "家长服务");
        // The intent that TitleWebActivity.start recorded on the main screen's shadow builds the
        // web screen, so the address and title extras reach it as they would in a real launch.
        TitleWebActivity web = Robolectric.buildActivity(TitleWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView page = ((ProgressWebView) web.findViewById(R.id.base_webview)).getWebView();
        assertEquals("https://m.vip.example/app/patriarch-service-h5", page.getUrl());
        LImageRTextTitle title = web.findViewById(R.id.title_view);
        assertEquals("家长服务", title.getTitle().toString());

        // the page tells its own title, as the web engine hands it
        android.webkit.WebView engine = (android.webkit.WebView) page.getView();
        // The engine's chrome client is reached through the shadow of the underlying platform web
        // view and called directly, delivering a page title as the engine would.
        shadowOf(engine).getWebChromeClient().onReceivedTitle(engine, "服务中心");
        assertEquals("家长服务", title.getTitle().toString());
    }
}
