/*
 * Shows a consent item's description as a single padded `TextView` in the bottom sheet built by
 * the superclass.
 */
package app.ui.callbacks

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import app.consent.events.ConsentEventDispatcher
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.json.JSONObject

/** More about a consent item (name and description of its JSON) in a full-height sheet. */
class DetailsBottomSheetFragment : BottomSheetDialogFragment() {
    var bottomSheetDialog: BottomSheetDialog? = null
    val consentEventDispatcher = ConsentEventDispatcher
    /**
     * Must be set before the dialog is created; otherwise the sheet shows empty text.
     */
    var detailsJson: JSONObject? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val text = TextView(requireContext())
        text.setPadding(48, 48, 48, 48)
        // A missing "description" key reads as an empty string.
        text.text = detailsJson?.optString("description").orEmpty()
        dialog.setContentView(text)
        // `DialogShowListener` kind 0 runs when the sheet is shown, with this fragment as its
        // target.
        dialog.setOnShowListener(DialogShowListener(this, 0))
        return dialog
    }
}
