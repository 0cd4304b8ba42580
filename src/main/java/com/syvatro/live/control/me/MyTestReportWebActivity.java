/*
 * Opens a test report in the base web view activity. onCreate reads the url extra and the optional
 * title extra before calling super.onCreate, so both fields are already set if the base class asks
 * for getTargetUrl during its own setup. The title bar text is replaced only when a non-empty
 * title was passed.
 */
package com.syvatro.live.control.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvatro.live.common.activity.BaseWebViewActivity;
import com.syvatro.live.common.activity.WebActivity;
import com.syvatro.live.util.KLog;
import com.syvatro.live.util.XiaoTrackingUtil;

/**
 * 测试报告
 */
public class MyTestReportWebActivity extends BaseWebViewActivity {

    private String url;
    private String title;

    @Override
    protected String getStatisticTag() {
        return "MyTestReportWebActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    /**
     * Builds an Intent for WebActivity, carrying url and title under the same extra keys that
     * onCreate here reads.
     */
    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected String getTargetUrl() {
        return this.url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        XiaoTrackingUtil.addActivityPageProperty(this, "examination_result_page");
        //获取参数
        this.url = getIntent().getStringExtra("url");
        KLog.i("MyTestReportWebActivity", url, false);
        if (getIntent().hasExtra("title")) {
            this.title = getIntent().getStringExtra("title");
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. When no title extra is given, title stays null and the base
        // title bar is left as it was.
        if (!TextUtils.isEmpty(title)) {
            setTitleBarTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
