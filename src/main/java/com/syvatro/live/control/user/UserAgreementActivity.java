/*
 * Shows the page returned by getTargetUrl in the base web-view screen, sets the base ignoreUpdate
 * flag, and closes on back.
 */
package com.syvatro.live.control.user;

import android.os.Bundle;
import android.view.KeyEvent;

import com.syvatro.live.common.activity.BaseWebViewActivity;

public class UserAgreementActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ignoreUpdate = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, and false is returned for every key, so no key is reported as
        // consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }

    @Override
    protected boolean hasFragment() {
        return false;
    }

    @Override
    protected String getStatisticTag() {
        return "UserAgreementActivity";
    }

    @Override
    protected String getTargetUrl() {
        return "https://upload-cdn.example/product/protocol/privacyPolicy.html";
    }


}
