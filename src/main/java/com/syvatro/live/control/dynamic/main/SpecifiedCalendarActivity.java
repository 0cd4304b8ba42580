/*
 * Opens a web calendar page for a chosen moment. start puts the timestamp string into the intent,
 * onCreate reads it back, and getTargetUrl builds the page address from the root URL, the login
 * token and that timestamp. When no timestamp is given, the current time in seconds is used
 * instead.
 */
package com.syvatro.live.control.dynamic.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvatro.live.control.api.RootUrls;
import com.syvatro.live.common.activity.BaseWebViewActivity;
import com.syvatro.live.domain.user.AccountManager;

/**
 * 指定日历界面
 */
public class SpecifiedCalendarActivity extends BaseWebViewActivity {
    /**
     * The raw extra from the intent. It may be null or empty when the caller passed none.
     */
    private String timestamp;

    public static void start(Context context, String timestamp) {
        Intent intent = new Intent(context, SpecifiedCalendarActivity.class);
        intent.putExtra("timestamp", timestamp);
        context.startActivity(intent);
    }

    @Override
    protected String getTargetUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(RootUrls.getXiaoRootUrl());
        builder.append("h5/calendar");
        builder.append("?token=");
        builder.append(AccountManager.getInstance().getLoginToken());
        builder.append("&timestamp=");
        String time;
        if(TextUtils.isEmpty(timestamp)){
            // The fallback is in whole seconds, matching the unit the page takes: 12345678 ms
            // becomes "12345".
            time = String.valueOf(System.currentTimeMillis() / 1000);
        }else {
            time = timestamp;
        }
        builder.append(time);
       return builder.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so getTargetUrl already sees it if the base
        // class builds the URL during its own onCreate.
        timestamp = getIntent().getStringExtra("timestamp");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getStatisticTag() {
        return "SpecifiedCalendarActivity";
    }
}
