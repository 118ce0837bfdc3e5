/*
 * Sets up a dialog at the moment it is shown, and setupKind picks one of two routes. Kind 0 stores
 * the shown dialog on a DetailsBottomSheetFragment, makes it non-cancelable, titles it and
 * attaches a key listener. Any other kind makes the BottomSheetDialog held in target open fully
 * expanded at full height, with dragging turned off.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.norsazo.letscolourDulux_PolandPL.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Dialog show listener that runs one of several set-up actions, chosen by [setupKind].
 */
class DialogShowListener(
    val target: View.OnCreateContextMenuListener,
    val setupKind: Int,
) : DialogInterface.OnShowListener {

    override fun onShow(shownDialog: DialogInterface) {

        // setupKind 0 expects target to be a DetailsBottomSheetFragment. Any other value treats it
        // as a BottomSheetDialog.
        when (setupKind) {
            0 -> with(target as DetailsBottomSheetFragment) {
                // The shown dialog is stored on the fragment first, so the later !! uses of
                // bottomSheetDialog see it. It must be a BottomSheetDialog.
                bottomSheetDialog = shownDialog as BottomSheetDialog
                consentEventDispatcher.configureBottomSheet(activity, bottomSheetDialog!!)
                bottomSheetDialog!!.setCancelable(false)
                val dialog = bottomSheetDialog
                if (dialog != null) {
                    val json = detailsJson
                    // A null detailsJson leaves the title unset. A missing Name key gives
                    // optString's default.
                    if (json != null) {
                        dialog.setTitle(json.optString("Name"))
                    }
                }
                bottomSheetDialog!!.setOnKeyListener(DialogKeyListener(this, 0))
            }
            else -> /* expanded bottom-sheet-dialog */ {
                // Every later step uses ?., so if there is no design_bottom_sheet view the dialog
                // is left unchanged.
                val bottomSheet = (target as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val layoutParams = bottomSheet?.layoutParams
                val b = bottomSheet?.let { BottomSheetBehavior.from(it) }
                b?.isDraggable = false
                layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                // The params are assigned back to the view so the MATCH_PARENT height takes
                // effect.
                bottomSheet?.layoutParams = layoutParams
                b?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
