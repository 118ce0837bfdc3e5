/*
 * Each action expects `target` to be a specific type; a target of another type throws
 * `ClassCastException`, and any other action number does nothing.
 */
package app.ui.callbacks

import android.app.Dialog
import android.view.View
import com.norsazo.framework.base.CancelCallback
import com.norsazo.utils.AnalyticsHelper

/** Click dispatcher of dialog buttons. 2: cancel the error dialog; 7: close the dialog. */
class CreateAccountClickListener(private val target: Any?, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            2 -> (target as CancelCallback).onCancel()
            7 -> {
                val dialog = target as Dialog
                // The dialog is dismissed before the analytics helper is told about the dismissal.
                dialog.dismiss()
                AnalyticsHelper.getInstance().onDialogDismissed(dialog)
            }
        }
    }
}
