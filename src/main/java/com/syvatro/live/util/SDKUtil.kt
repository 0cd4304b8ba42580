/*
 * Starts every third-party SDK the app uses from one entry point, initSDK, which calls each setup
 * in a fixed order on the application object. The WeChat API handle is stored on the application,
 * and Bugly gets a crash callback that attaches X5 web-view crash details. FileDownloader gets its
 * own timeouts and id scheme, and X5 initialization only logs its callbacks.
 */
package com.syvatro.live.util

import android.app.Application
import cn.welvitor.player.PlayerSDK
import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.liulishuo.filedownloader.util.FileDownloadLog
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.xiao.tracking.Config
import com.xiao.tracking.XiaoTracking
import com.syvatro.live.MainActivity
import com.syvatro.live.MainApplication
import com.syvatro.live.domain.user.AccountManager

class SDKUtil {

    companion object {

        /**
         * 初始化所有第三方SDK
         */
        @JvmStatic
        fun initSDK(application: MainApplication?) {
            // A null application skips all initialization silently.
            application ?: return

            initWxApi(application)
            // The tracking library is configured with debug mode off.
            XiaoTracking.initWithConifg(
                application, Config("zb_oto", "xhvip-app-s-android")
                    .setDebug(false)
            )
            initGrowingIO(application)
            initPlayer(application)
            initBugly(application)
            // Offline login runs after the crash and analytics setup and before the downloader and
            // X5 setup.
            AccountManager.offlineLogin(application)

            initFileDownloader(application)
            initX5(application)
        }

        private fun initBugly(application: MainApplication) {
            //渠道
            val channel = AppInfoUtil.getChannel(application)
            // Bugly upgrade prompts are allowed only on MainActivity.
            Beta.canShowUpgradeActs.add(MainActivity::class.java)
            val buildProperties = application.packageName ?: ""
            // A package name that contains "debug" selects the debug Bugly app id.
            val buglyID = if (buildProperties.indexOf("debug") >= 0) "YOUR_BUGLY_DEBUG_APP_ID" else "YOUR_BUGLY_APP_ID"
            val userStrategy = CrashReport.UserStrategy(application)
            userStrategy.setAppChannel(channel)
            userStrategy.setUploadProcess(true)
            userStrategy.setCrashHandleCallback(object : CrashReport.CrashHandleCallback() {
                // Returns extra key-value pairs that Bugly attaches to the crash report; here that
                // is only the X5 crash message under x5crashInfo.
                override fun onCrashHandleStart(
                    crashType: Int,
                    errorType: String,
                    errorMessage: String,
                    errorStack: String
                ): MutableMap<String, String> {
                    val map = LinkedHashMap<String, String>()
                    var x5CrashInfo: String = WebView.getCrashExtraMessage(application)
                    map["x5crashInfo"] = x5CrashInfo
                    return map
                }
            })

            Bugly.init(application, buglyID, false, userStrategy)
        }

        /**
         * FileDownloader下载器
         */
        private fun initFileDownloader(application: Application) {
            // Turns off FileDownloader's internal logging.
            FileDownloadLog.NEED_LOG = false
            val configuration =
                FileDownloadUrlConnection.Configuration()
            // Both timeouts are 15000 ms and apply to each connection made by the creator
            // registered below.
            configuration.readTimeout(15000)
            configuration.connectTimeout(15000)
            FileDownloader.setupOnApplicationOnCreate(application)
                .idGenerator(object : FileDownloadHelper.IdGenerator {
                    override fun generateId(
                        url: String,
                        path: String,
                        pathAsDirectory: Boolean
                    ): Int {
                        // Ids depend only on the path, never the URL, so two downloads to the same
                        // file share an id; the @dir suffix keeps a directory path from getting
                        // the same id as a file at that path.
                        return if (pathAsDirectory) {
                            FileDownloadUtils.md5(FileDownloadUtils.formatString("%s@dir", path))
                                .hashCode()
                        } else {
                            FileDownloadUtils.md5(FileDownloadUtils.formatString("%s", path))
                                .hashCode()
                        }
                    }

                    override fun transOldId(
                        oldId: Int,
                        url: String,
                        path: String,
                        pathAsDirectory: Boolean
                    ): Int {
                        // Ids from an earlier scheme are kept unchanged.
                        return oldId
                    }
                })
                .connectionCreator(FileDownloadUrlConnection.Creator(configuration))
                .commit()
        }

        /**
         * GrowingIO
         */
        private fun initGrowingIO(application: MainApplication) {
            //编写自定义Configuration类对SDK进行配置
            val configuration = Configuration()
                .setChannel(AppInfoUtil.getChannel(application)) // 渠道名称
                .setHashTagEnable(true)
                .trackAllFragments() // 是否自动埋点所有Fragment，默认不自动埋点;
                .setDebugMode(false)
            //启动SDK
            GrowingIO.startWithConfiguration(application, configuration)
        }

        /**
         * 微信
         */
        private fun initWxApi(application: MainApplication) {
            application.iwxapi = WXAPIFactory.createWXAPI(application, "YOUR_WX_APP_ID", true)
        }

        /**
         * 播放器
         */
        private fun initPlayer(application: MainApplication) {
            PlayerSDK.init(application, 4, 5)
        }

        /**
         * X5UI
         */
        private fun initX5(application: MainApplication) {
            // On Android 10 (API 29) and above the system WebView is forced instead of the X5
            // core.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                QbSdk.forceSysWebView();
            }
            // Lets the X5 core download over mobile data, not only Wi-Fi.
            QbSdk.setDownloadWithoutWifi(true)
            // Both callbacks only log, so the init result does not change app behavior here.
            QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
                override fun onCoreInitFinished() {
                    KLog.i("x5", "onCoreInitFinished", false)
                }

                override fun onViewInitFinished(isInitSuccess: Boolean) {
                    KLog.i("x5", "onViewInitFinished $isInitSuccess", false)
                }
            })
        }

    }

}
