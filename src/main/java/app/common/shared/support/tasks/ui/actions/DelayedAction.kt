package app.common.shared.support.tasks.ui.actions

import android.view.View
import com.norsazo.views.fragments.AnimationHost

/** Delayed step of a screen; 4 = the animation overlay has played and is hidden. */
class DelayedAction(val host: Any, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 4) (host as AnimationHost).visibility = View.GONE
    }
}
