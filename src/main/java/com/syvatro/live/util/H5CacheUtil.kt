/*
 * Builds a web-view resource response from a cached file. The remote URL is asked only for its
 * content type and charset, and the body is streamed from the local file after a length-prefixed
 * header block is skipped. readBlock reads that block with toInt, which decodes a 4-byte
 * little-endian length, and toByteArray encodes an int the same way.
 */
package com.syvatro.live.util

import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL

object H5CacheUtil {

    /**
     * Returns null if any step throws, including the content-type request or opening the file; the
     * returned stream stays open for whoever reads the response.
     */
    fun getWebResource(uFile: File, url: String): WebResourceResponse? {
        try {
            val url = URL(url)
            val conn = url.openConnection()

            var type: String = conn.contentType ?: ""
            (conn as? HttpURLConnection)?.disconnect()
            var encoding: String = "utf-8"

            if (type != "") {
                // "text/html; charset=gbk" gives type "text/html" and encoding "gbk"; with more
                // than one parameter the charset is not read and utf-8 stays.
                if (type.indexOf(";") != -1) {
                    val t = type.split(";")
                    type = t[0]

                    val s = t[1].trim()
                    val s1 = s.split("=")
                    if (t.size == 2) {
                        val name = s1[0].trim().lowercase()
                        if (name == "charset") {
                            encoding = s1[1].trim()
                        }
                    }
                }
            } else {
                type = ""
                encoding = ""
            }

            val stream = FileInputStream(uFile)
            // skip the length-prefixed header block so the stream starts at the cached content
            readBlock(stream)

            return WebResourceResponse(
                type, encoding,
                stream
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    fun readBlock(input: InputStream): String? {
        try {
            val intArr = ByteArray(4)
            input.read(intArr)
            // Bytes 0x10 0x00 0x00 0x00 give a length of 16.
            var totalLen = toInt(intArr)

            val output = ByteArrayOutputStream()
            val block = ByteArray(totalLen)
            var readLen: Int
            do {
                readLen = input.read(block, 0, totalLen)
                // If the stream ends early the loop stops and returns whatever was read.
                if (readLen <= 0) {
                    break
                }
                totalLen -= readLen
                output.write(block, 0, readLen)
            } while (totalLen > 0)
            val arr = output.toByteArray()
            output.close()

            return String(arr, Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun toByteArray(iSource: Int, iArrayLen: Int): ByteArray? {
        val bLocalArr = ByteArray(iArrayLen)
        var i = 0
        while (i < 4 && i < iArrayLen) {
            // Byte i takes bits 8*i to 8*i+7, least significant first, so 300 becomes 0x2C 0x01
            // 0x00 0x00; positions past the fourth stay zero.
            bLocalArr[i] = (iSource shr 8 * i and 0xFF).toByte()
            i++
        }
        return bLocalArr
    }

    fun toInt(bRefArr: ByteArray): Int {
        var iOutcome = 0
        var bLoop: Byte
        for (i in bRefArr.indices) {
            bLoop = bRefArr[i]
            iOutcome += (bLoop.toInt() and 0xFF) shl 8 * i
        }
        return iOutcome
    }

}
