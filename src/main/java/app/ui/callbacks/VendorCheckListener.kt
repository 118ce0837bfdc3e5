/*
 * Logs each vendor toggle's new checked state at debug level, then forwards it with the
 * VendorListData captured when this listener was created; the button itself is not passed on.
 */
package app.ui.callbacks

import android.util.Log
import android.widget.CompoundButton
import app.consent.model.VendorListData
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger

/**
 * CompoundButton.OnCheckedChangeListener for vendor toggle.
 * Calls owner.onVendorChecked(checked, vendorListData).
 */
class VendorCheckListener(
    val owner: VendorListFragment,
    val vendorListData: VendorListData
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        OTLogger.a(Log.DEBUG, "OneTrust", "onCreateViewSetOnCheckedChangeListener $isChecked")
        owner.onVendorChecked(isChecked, vendorListData)
    }
}
