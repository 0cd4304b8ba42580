/*
 * Follows a class report from the curriculum's report list to its web page. The shortcut screen is
 * started for course c1, its first row is tapped, and the report activity is built from the
 * captured intent. The test checks the report URL and title. It then reports full load progress
 * through the web chrome client and checks that the share button appears only after that and opens
 * the share dialog.
 */
package com.syvatro.live.control.webreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvatro.live.AppTestRunner;
import com.syvatro.live.MainActivity;
import com.syvatro.live.R;
import com.syvatro.live.TestSession;
import com.syvatro.live.common.widget.ProgressWebView;
import com.syvatro.live.common.widget.titlebar.LImageRTextTitle;
import com.syvatro.live.control.api.XinghuoLineUrls;
import com.syvatro.live.control.curriculum.detail.zboo.ZbooCurriculumShortcutActivity;
import com.syvatro.live.wxapi.ShareDialog;
import com.tencent.smtt.sdk.WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * A class report opened from the curriculum's report list: once its page has loaded, the title bar
 * offers its share, which opens the share dialog.
 */
@RunWith(AppTestRunner.class)
public class ZBOOReportWebTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void theLoadedReportOffersItsShare() throws Exception {
        // the person agreed to the privacy terms: the share's WeChat API is set up then
        TestSession.agreeToPrivacy();
        TestSession.logIn();
        // The main screen only acts as the caller whose shadow records the shortcut screen's
        // intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ZbooCurriculumShortcutActivity.start(main, "c1", null, 3, "初一数学春季一对一");
        ZbooCurriculumShortcutActivity reports = Robolectric.buildActivity(ZbooCurriculumShortcutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View list = reports.findViewById(R.id.listview);
        // The list is filled after the reports arrive, so the first name row is waited for before
        // it is tapped.
        TestSession.waitFor(() -> list.findViewById(R.id.name_text) != null);
        // The tap goes to the text's parent, the whole row, which starts the report screen.
        TestSession.tap((View) list.findViewById(R.id.name_text).getParent());
        Intent opened = shadowOf(reports).getNextStartedActivity();
        assertEquals(ZBOOReportWebActivity.class.getName(), opened.getComponent().getClassName());

        ZBOOReportWebActivity report = Robolectric.buildActivity(ZBOOReportWebActivity.class, opened).setup().get();
        WebView page = ((ProgressWebView) report.findViewById(R.id.base_webview)).getWebView();
        // The URL is the H5 root plus the class-report path with lesson_id 501, the lesson of the
        // row tapped.
        assertEquals(XinghuoLineUrls.getXinghuoLineH5RootUrl() + "/app/class-report?lesson_id=501", page.getUrl());
        LImageRTextTitle title = report.findViewById(R.id.title_view);
        assertEquals("第1次课 课堂报告", title.getTitle().toString());
        TextView share = title.getRightTextView();
        // assertNotEquals accepts either INVISIBLE or GONE, so either counts as not yet offered.
        assertNotEquals(View.VISIBLE, share.getVisibility());

        // the page has loaded, as the web engine tells it
        shadowOf((android.webkit.WebView) page.getView()).getWebChromeClient().onProgressChanged((android.webkit.WebView) page.getView(), 100);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals("分享", share.getText().toString());
        TestSession.tap(share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        assertTrue(dialog.isShowing());
    }
}
