package com.norsazo.framework.base

import android.os.Handler
import android.os.Looper

/** A screen that posts delayed work to the main thread. */
abstract class BaseScreen : BaseFragment() {
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
}
