package com.norsazo.framework.base

import android.os.Handler
import android.os.Looper

/**
 * A screen whose buttons act after a short delay on the main thread: the delayed runnables call
 * [onScreenAction] with the button's action (1 for the button tagged 1, 0 for the others).
 */
abstract class BaseScreen : BaseFragment() {
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /** Runs the screen's action for a button; screens with such buttons override it. */
    open fun onScreenAction(action: Int) {
    }
}
