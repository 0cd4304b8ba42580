/*
 * Keeps a disk cache of font files, each named by the MD5 of its URL inside the font storage
 * directory. getFont is the entry point. If the hashed file exists, it returns an open stream.
 * Otherwise it queues a background FileDownloader task and returns null, so a caller only gets the
 * font on a later call after the download has finished. The download listener only logs. getSuffix
 * works on its own: it extracts a suffix from a URL after removing its query string.
 */
package com.syvatro.live.control.bo2o.font

import android.text.TextUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.syvatro.live.MainApplication
import com.syvatro.live.util.FileUtil
import com.syvatro.live.util.KLog
import com.syvatro.live.util.MD5Util
import com.syvatro.live.util.StoragePathUtil
import java.io.File
import java.io.InputStream

object FontDownloadHelper {

    /**
     * Resolved once, when the object is first used. Paths are built by plain concatenation with
     * the hashed URL, so the files land inside this directory only if this value ends with a
     * separator.
     */
    private val fontDir = StoragePathUtil.getFont(MainApplication.getApplication())

    private fun addDownloadTask(url: String?) {
        if (url == null) {
            KLog.d("FontDownloadHelper", "添加下载任务" + url + " 失败：url为空")
            return
        }
        // Skips queuing when the cached file is already present; this is the same check
        // isDownloaded makes.
        if (File(fontDir + MD5Util.encode(url)).exists()) {
            return
        }
        // Writes to the same hashed path that isDownloaded and openFontStream look for. The task
        // retries up to 2 times automatically and reports progress at most once per 1000 ms.
        val baseDownloadTask = FileDownloader.getImpl().create(url)
                .setPath(fontDir + MD5Util.encode(url))
                .setAutoRetryTimes(2)
                .setCallbackProgressMinInterval(1000)
                .setListener(object : FileDownloadListener() {
                    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                        KLog.d("FontDownloadHelper", "任务" + task.url + "准备开始")
                    }

                    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                        // A zero total is guarded against; otherwise, for example, 512 of 2048
                        // bytes logs 25%.
                        KLog.d("FontDownloadHelper", "任务进度:" + (if (totalBytes == 0) 0 else (soFarBytes * 1.0 / totalBytes * 100).toInt()) + "%")
                    }

                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                        KLog.d("FontDownloadHelper", "任务" + task?.url + "暂停")
                    }

                    override fun completed(task: BaseDownloadTask) {
                        KLog.d("FontDownloadHelper", "任务" + task.url + "下载完成")
                    }

                    override fun error(task: BaseDownloadTask, e: Throwable) {
                        KLog.d("FontDownloadHelper", "任务" + task.url + "下载失败，失败原因:" + e.message)
                    }

                    override fun warn(task: BaseDownloadTask) {
                        KLog.d("FontDownloadHelper", "任务" + task.url + "重复下载")
                    }

                    override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes)
                        KLog.d("FontDownloadHelper", "任务" + task?.url + "连接成功")
                    }
                })
        baseDownloadTask?.start()
    }

    private fun isDownloaded(url: String?): Boolean {
        return File(fontDir + MD5Util.encode(url)).exists()
    }

    private fun openFontStream(url: String): InputStream {
        return FileUtil.getFileInputStream(fontDir + MD5Util.encode(url))
    }

    /**
     * Returns null for a null or empty URL. It also returns null whenever the file is not cached
     * yet, and in that case it starts a download instead, so callers must ask again later to get
     * the stream.
     */
    fun getFont(url: String?): InputStream? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        var inputStream: InputStream? = null
        if (isDownloaded(url)) {
            // The non-null assertion holds because TextUtils.isEmpty returned false above.
            inputStream = openFontStream(url!!)
        } else {
            addDownloadTask(url)
        }
        return inputStream
    }

    fun getSuffix(url: String): String {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        var strPage: String? = null
        val lowerUrl = url.trim { it <= ' ' }.lowercase()
        val url1 = lowerUrl.split("[?]".toRegex()).toTypedArray()
        // lowerUrl can be empty after whitespace is trimmed, and then strPage stays null when it
        // reaches FileUtil.getSuffix.
        if (lowerUrl.isNotEmpty()) {
            strPage = if (url1.size > 1) {
                url1[0]
            } else {
                lowerUrl
            }
        }
        return FileUtil.getSuffix(strPage)
    }
}
