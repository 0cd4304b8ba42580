package com.syvatro.live.control.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.syvatro.live.common.activity.BaseWebViewActivity
import com.syvatro.live.config.api.ApiHost
import com.syvatro.live.util.KLog

class HumanVerificationActivity : BaseWebViewActivity() {

    companion object {

        const val KEY_RESULT_DATA = "data"

        /**
         * Built once when the companion object loads, so a later change to the base URL is not
         * picked up.
         */
        private var captchaUrl: String = ApiHost.getBaseUrl() + "app/nc-captcha"

        @JvmStatic
        fun start(context: Context?) {
            context?.apply {
                val intent = Intent(this, HumanVerificationActivity::class.java)
                // Only an Activity can get the result back; from any other context the page opens
                // and its result goes nowhere.
                if (this is Activity) {
                    // The captcha result is handed back through onActivityResult
                    this.startActivityForResult(intent, 1094)
                } else
                    this.startActivity(intent)
            }
        }
    }

    override val pageName: String?
        get() = "HumanVerificationActivity"

    override val url: String
        get() = captchaUrl

    override fun onCreate(savedInstanceState: Bundle?) {
        setTitleBarHidden(true)
        super.onCreate(savedInstanceState)

    }

    override fun createJsInterface(): Any =
            CaptchaJsBridge()

    inner class CaptchaJsBridge {

        @JavascriptInterface
        fun redirect(apiName: String, data: Array<String>) {
            KLog.i(pageName, "H5回调,方法名为:" + apiName)
            // Any other apiName is logged and then ignored.
            when (apiName) {
                "sendCaptchaResult" -> {
                    KLog.i(pageName, "成功获取验证码:" + data[0])
                    // JavascriptInterface calls arrive off the main thread, so setResult and
                    // finish are posted to the UI thread.
                    runOnUiThread(CaptchaResultRunnable(data))
                }
            }
        }

        inner class CaptchaResultRunnable(private val data: Array<String>) : Runnable {

            override fun run() {
                val intent = Intent().apply {
                    // Only the first element is returned, under KEY_RESULT_DATA.
                    putExtra(KEY_RESULT_DATA, data.first())
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

}
