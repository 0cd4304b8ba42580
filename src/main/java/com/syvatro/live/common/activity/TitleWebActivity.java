/*
 * Opens a web page in a screen whose title stays fixed at the value passed to start. start puts
 * the url and title extras, and onCreate reads them before calling super.onCreate, so getTargetUrl
 * and pageTitle are already set for anything the base onCreate calls. setTitleBarTitle ignores its
 * argument and always shows pageTitle.
 */
package com.syvatro.live.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvatro.live.util.KeyBoardUtil;

/**
 * webView 带title
 */

public class TitleWebActivity extends BaseWebViewActivity {

    @Override
    public void finish() {
        super.finish();
        // Hides the soft keyboard once finish has run.
        KeyBoardUtil.hideKeyboard(this);
    }

    @Override
    protected String getStatisticTag() {
        return "TitleWebActivity";
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    private String url;
    private String pageTitle;

    private void readIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        pageTitle = intent.getStringExtra("title");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setTitleBarTitle(pageTitle);
    }

    @Override
    protected String getTargetUrl() {
        return url;
    }

    @Override
    protected void setTitleBarTitle(String title) {
        // Ignores the title passed in, so titles reported by the page never replace pageTitle.
        super.setTitleBarTitle(pageTitle);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, TitleWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
