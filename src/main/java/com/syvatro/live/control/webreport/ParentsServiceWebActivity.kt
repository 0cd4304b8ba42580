/*
 * Shows a web page whose URL the caller supplies under the "url" extra, titled with the
 * parent-link string. onCreate reads that extra into urlParam, and getTargetUrl returns it. It
 * then installs a chrome client and sets the title.
 */
package com.syvatro.live.control.webreport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrivel.student.R
import com.syvatro.live.common.activity.BaseWebViewActivity

class ParentsServiceWebActivity : BaseWebViewActivity() {
    companion object {
        const val TAG = "ParentsServiceWebActivity"

        @JvmStatic
        fun start(context: Context, url: String) {
            // The context must be an Activity, or this cast throws.
            val intent = Intent(context as Activity, ParentsServiceWebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

    }

    override fun getTargetUrl(): String? = urlParam
    private var urlParam: String? = null

    // the base page's chrome client (progress, titles, file choosing, share check)
    private val webChromeClient = object : XWebChromeClient() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so urlParam is already set if the base setup reads
        // getTargetUrl.
        loadUrlFromIntent()
        super.onCreate(savedInstanceState)
        mWebView.setWebChromeClient(webChromeClient)
        setTitleBarTitle(resources.getString(R.string.link_parent))
    }

    private fun loadUrlFromIntent() {
        urlParam = intent.getStringExtra("url")
    }

}
