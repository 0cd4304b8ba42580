/*
 * Shows a captcha web page without a title bar and hands the solved result back to whoever opened
 * it. start opens the screen for a result when it gets an Activity, and opens it plainly
 * otherwise. The page calls redirect through the JavaScript bridge. A "sendCaptchaResult" call is
 * passed to the UI thread, where its first data element becomes the RESULT_OK extra and the screen
 * finishes.
 */
package com.syvatro.live.control.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.syvatro.live.common.activity.BaseWebViewActivity
import android.view.View
import com.syvatro.live.control.api.RootUrls
import com.syvatro.live.util.KLog

class HumanVerificationActivity : BaseWebViewActivity() {

    companion object {

        const val KEY_RESULT_DATA = "data"

        /**
         * Built once, when the companion object is first used, from the root URL plus the captcha
         * path.
         */
        private var captchaUrl: String = RootUrls.getXiaoRootUrl() + "app/nc-captcha"

        @JvmStatic
        fun start(context: Context?) {
            context?.apply {
                val intent = Intent(this, HumanVerificationActivity::class.java)
                // Only an Activity can receive a result, so any other context just starts the
                // screen.
                if (this is Activity) {
                    // The captcha result is handed back through onActivityResult
                    this.startActivityForResult(intent, 1094)
                } else
                    this.startActivity(intent)
            }
        }
    }

    override fun getStatisticTag(): String = "HumanVerificationActivity"

    override fun getTargetUrl(): String = captchaUrl

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTitleBar.visibility = View.GONE

    }

    override fun getJsInterface(): Any =
            CaptchaJsBridge()

    inner class CaptchaJsBridge {

        @android.webkit.JavascriptInterface
        fun redirect(apiName: String, data: Array<String>) {
            KLog.i(statisticTag, "H5回调,方法名为:" + apiName)
            when (apiName) {
                "sendCaptchaResult" -> {
                    KLog.i(statisticTag, "成功获取验证码:" + data[0])
                    // Bridge calls arrive off the main thread, so setResult and finish are posted
                    // to the UI thread.
                    runOnUiThread(CaptchaResultRunnable(data))
                }
            }
        }

        inner class CaptchaResultRunnable(private val data: Array<String>) : Runnable {

            override fun run() {
                val intent = Intent().apply {
                    putExtra(KEY_RESULT_DATA, this@CaptchaResultRunnable.data.first())
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

}
