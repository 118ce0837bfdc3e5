package androidx.activity

import com.norsazo.framework.base.BaseScreen

/** App runnable posted after a short delay (relocated by the minifier). 3: screen button with a tag other than 1. */
class h_2(private val target: Any?, private val kind: Int) : Runnable {

    override fun run() {
        if (kind == 3) {
            (target as BaseScreen).onScreenAction(0)
        }
    }
}
