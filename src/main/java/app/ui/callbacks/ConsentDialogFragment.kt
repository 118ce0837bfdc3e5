/*
 * A dialog that shows the "message" argument and one close button; `eventListener` is the receiver
 * for its events.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.consent.events.ConsentEventListener
import com.norsazo.databinding.FragmentConsentDialogBinding

/** A consent message (argument "message") that closes with event 6. */
class ConsentDialogFragment : DialogFragment() {
    var eventListener: ConsentEventListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentConsentDialogBinding.inflate(inflater, container, false)
        // With no "message" argument, the text is null and the dialog shows no message.
        b.messageText.text = arguments?.getString("message")
        // The close button is the dialog's only control, and `ClickHandler` action 1 handles it.
        b.closeButton.setOnClickListener(ClickHandler(this, 1))
        return b.root
    }
}
