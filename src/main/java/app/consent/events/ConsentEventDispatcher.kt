package app.consent.events

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.consent.ConsentEvent
import app.ui.callbacks.DialogShowListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger

/** Sends consent UI events to the screen's listener; logs them when there is none. */
object ConsentEventDispatcher {
    @JvmStatic
    fun dispatch(event: ConsentEvent, listener: ConsentEventListener?) {
        if (listener != null) {
            listener.onEvent(event)
        } else {
            OTLogger.a(
                Log.ERROR, "Consent",
                "Error on sending UI events, listener set was found to be null. Event type " + event.type,
            )
        }
    }

    /** Consent bottom sheets open at full height. */
    fun configureBottomSheet(activity: FragmentActivity?, dialog: BottomSheetDialog) {
        if (activity != null) DialogShowListener(dialog, 1).onShow(dialog)
    }
}
