/*
 * Holds three loosely typed slots that serve two uses. One constructor fills them with an int
 * array, a float array and an a0 mode, while the no-argument one leaves them for showMessageDialog
 * to fill with the close view, the dialog and the settings button. dismissDialog reads the dialog
 * slot, so it must follow a successful showMessageDialog; otherwise the cast to Dialog throws.
 */
package com.norsazo.framework.base

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.utils.AnalyticsHelper
import com.norsazo.utils.DialogUtils
import com.nixsensor.universalsdk.a0

class MessageDialogHolder {
    @JvmField
    var closeLayout: Any? = null

    @JvmField
    var dialog: Any? = null

    @JvmField
    var settingsButton: Any? = null

    constructor(intValues: IntArray?, floatValues: FloatArray?, mode: a0) {
        closeLayout = intValues
        dialog = floatValues
        settingsButton = mode
    }

    constructor()

    fun showMessageDialog(activity: FragmentActivity?, header: String, message: String?) {
        // A null activity makes the call a no-op and leaves every field unchanged.
        if (activity == null) {
            return
        }
        val messageDialog = Dialog(activity)
        dialog = messageDialog
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps cannot close the dialog, so it stays up until code
        // dismisses it.
        messageDialog.setCancelable(false)
        messageDialog.setContentView(R.layout.layout_custom_message_dialog)
        closeLayout = messageDialog.findViewById<View>(R.id.close_LL)
        val textHeader = messageDialog.findViewById<TextView>(R.id.header)
        val textBody = messageDialog.findViewById<TextView>(R.id.body)
        settingsButton = messageDialog.findViewById<TextView>(R.id.cookies_setting_button)
        // An empty header hides the header view rather than showing a blank line.
        if (header.isEmpty()) {
            textHeader.visibility = View.GONE
        } else {
            textHeader.text = header
        }
        textBody.text = message
        DialogUtils.setupDialog(activity, messageDialog)
        messageDialog.show()
        AnalyticsHelper.getInstance().onDialogShown(messageDialog)
    }

    fun dismissDialog() {
        // The isShowing check makes repeated calls do nothing after the first, so the dismissal is
        // reported to analytics only once per shown dialog.
        if ((dialog as Dialog).isShowing) {
            (dialog as Dialog).dismiss()
            AnalyticsHelper.getInstance().onDialogDismissed(dialog as Dialog)
        }
    }
}
