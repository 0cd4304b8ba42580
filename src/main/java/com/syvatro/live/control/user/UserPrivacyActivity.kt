/*
 * Shows a fixed privacy-policy web page in the shared web-view screen without a fragment, and tags
 * statistics with the class name.
 */
package com.syvatro.live.control.user

import android.view.KeyEvent
import android.view.View
import com.syvatro.live.common.activity.BaseWebViewActivity

class UserPrivacyActivity: BaseWebViewActivity() {
    /**
     * Back finishes the activity directly. Every key, back included, returns false without calling
     * the superclass handler, so the event is reported as not consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                finish()
                return false
            }
        }
        return false
    }

    override fun hasFragment(): Boolean {
        return false
    }

    override fun getTargetUrl(): String {
        return "https://oss-pdf.example/protocol/privacyPolicy.htm"
    }

    override fun getStatisticTag(): String {
        return TAG
    }

    companion object {
        const val TAG = "UserPrivacyActivity"
    }
}
