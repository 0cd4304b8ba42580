package com.syvatro.live.util

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Image paths come either as content Uris (from the system picker) or as plain file paths.
 */
class UriUtil {

    companion object {

        fun isUri(path: String?): Boolean {
            return path != null && path.startsWith("content://")
        }

        /**
         * True when the Uri (or the plain path it was parsed from) points at something readable.
         */
        fun isUriValid(context: Context, uri: Uri?): Boolean {
            uri ?: return false
            if (uri.scheme == null || uri.scheme == "file") {
                val path = uri.path ?: return false
                return File(path).isFile
            }
            return try {
                context.contentResolver.openInputStream(uri)?.use { true } ?: false
            } catch (e: Exception) {
                false
            }
        }
    }
}
