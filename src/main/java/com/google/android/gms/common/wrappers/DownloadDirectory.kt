package com.google.android.gms.common.wrappers

import android.content.Context
import android.os.Environment

/** File helper of the app (relocated by the minifier). */
object DownloadDirectory {
    /** The app's download directory (created when missing). */
    @JvmStatic
    fun path(context: Context): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir
        dir.mkdirs()
        return dir.absolutePath
    }
}
