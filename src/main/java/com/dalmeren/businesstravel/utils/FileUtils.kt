package com.dalmeren.businesstravel.utils

import android.content.Context
import android.os.Environment

/**
 * Storage helpers for file paths and names.
 */
object FileUtils {

    /**
     * 根据传入的Context获取合适的缓存路径.
     */
    fun getDiskCacheDir(context: Context): String {
        val cachePath: String
        // The external cache is used when storage is mounted or is built in and not removable.
        // Otherwise the app's internal cache is used.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            cachePath = context.externalCacheDir?.path ?: context.cacheDir.path
        } else {
            cachePath = context.cacheDir.path
        }
        return cachePath
    }

    /**
     * Returns the name between the last slash and the last dot, so "/a/b/photo.jpg" gives "photo".
     * It returns "" if either character is missing or the dot comes before the slash.
     */
    fun getFileName(path: String): String {
        val start: Int = path.lastIndexOf("/")
        val end: Int = path.lastIndexOf(".")
        if (start != -1 && end > start) {
            return path.substring(start + 1, end)
        }
        return ""
    }

}
