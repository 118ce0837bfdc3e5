/*
 * Closes a DetailsBottomSheetFragment when Back is released, only for kind 0; every other kind,
 * key or action returns false and is left to the dialog.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.view.KeyEvent

/** Back on the details sheet closes it (kind 0). */
class DialogKeyListener(val fragment: DetailsBottomSheetFragment, val kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // The key-down half of Back is not consumed; only the release dismisses.
        if (kind == 0 && keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            fragment.dismiss()
            return true
        }
        return false
    }
}
