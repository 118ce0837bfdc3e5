/*
 * Shows one vendor's name, description and consent switch, read from the OneTrust headless SDK's
 * vendor list for the mode given in the arguments. onCreateView builds the SDK, looks the vendor
 * up by id, fills the views, tints the switch thumb by its state and attaches switchListener(),
 * which a subclass can override. The lateinit fields and vendor data set there are what that
 * listener works with, so they are usable only after onCreateView has run. The "more" button opens
 * a DetailsBottomSheetFragment with the same vendor JSON.
 */
package app.ui.callbacks

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import app.consent.events.ConsentEventListener
import com.norsazo.databinding.FragmentVendorDetailsBinding
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.json.JSONObject

/** One vendor's details with its consent switch (general vendors; IAB ones in the subclass). */
open class GeneralVendorDetailsFragment : DialogFragment() {
    lateinit var headlessSdk: OTPublishersHeadlessSDK
    lateinit var consentSwitch: SwitchCompat
    /**
     * Empty until onCreateView reads the "vendorId" argument, and it stays empty if that argument
     * is missing.
     */
    var vendorId: String = ""
    var vendorJson: JSONObject = JSONObject()
    var eventListener: ConsentEventListener? = null

    fun applyCheckedStyle(switch: SwitchCompat) {
        switch.thumbTintList = ColorStateList.valueOf(Color.parseColor("#1F3A5F"))
    }

    fun applyUncheckedStyle(switch: SwitchCompat) {
        switch.thumbTintList = ColorStateList.valueOf(Color.parseColor("#B0B0B0"))
    }

    /** The dispatcher that handles this screen's switch. */
    open fun switchListener(): View.OnClickListener = ClickListener(this, 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentVendorDetailsBinding.inflate(inflater, container, false)
        // A new SDK instance is built each time the view is created.
        headlessSdk = OTPublishersHeadlessSDK(requireContext())
        vendorId = arguments?.getString("vendorId") ?: ""
        val mode = arguments?.getString("vendorMode") ?: "general"
        // A missing list or an id not in it gives an empty JSONObject, so the name falls back to
        // the id, the description is empty and the switch starts off.
        vendorJson = headlessSdk.getVendorListUI(mode)?.optJSONObject(vendorId) ?: JSONObject()
        consentSwitch = b.consentSwitch
        b.vendorName.text = vendorJson.optString("Name", vendorId)
        b.vendorDescription.text = vendorJson.optString("description")
        // Only a consent value of exactly 1 turns the switch on; 0, a missing key or any other
        // number leaves it off.
        consentSwitch.isChecked = vendorJson.optInt("consent", 0) == 1
        if (consentSwitch.isChecked) applyCheckedStyle(consentSwitch) else applyUncheckedStyle(consentSwitch)
        consentSwitch.setOnClickListener(switchListener())
        b.moreButton.setOnClickListener {
            DetailsBottomSheetFragment().also { it.detailsJson = vendorJson }.show(parentFragmentManager, "OT_VENDOR_MORE")
        }
        b.closeButton.setOnClickListener { dismiss() }
        return b.root
    }
}
