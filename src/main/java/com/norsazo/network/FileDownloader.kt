package com.norsazo.network

import android.content.Context

/** Saves downloaded files into the app's download directory. */
class FileDownloader(@JvmField val context: Context)
