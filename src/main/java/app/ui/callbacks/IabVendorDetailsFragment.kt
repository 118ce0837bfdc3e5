package app.ui.callbacks

import android.view.View

/** An IAB vendor's details: its switch is reported through ClickListener action 3. */
class IabVendorDetailsFragment : GeneralVendorDetailsFragment() {
    override fun switchListener(): View.OnClickListener = View.OnClickListener {
        headlessSdk.updateVendorConsent("iab", vendorId, consentSwitch.isChecked)
        ClickListener(this, 3).onClick(it)
    }
}
