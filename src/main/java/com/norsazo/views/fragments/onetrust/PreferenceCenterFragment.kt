/*
 * Lets the user review and change consent by category. A new OneTrust SDK instance is made for
 * each view, and a toggle row is built for each group object in the SDK's preference centre data.
 * Every toggle change is forwarded to the SDK as a purpose consent update, through a listener that
 * captures that instance. Confirm saves the consent, tells MainActivity and closes the dialog. The
 * vendor and purpose buttons open their own lists.
 */
package com.norsazo.views.fragments.onetrust

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.consent.events.ConsentEventListener
import app.localization.Localizer
import app.ui.callbacks.ConsentToggleFragment
import app.ui.callbacks.PurposeListFragment
import app.ui.callbacks.VendorListFragment
import com.norsazo.databinding.FragmentPreferenceCenterBinding
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

/**
 * The preference centre (tag "PreferenceCenter"): a switch per consent category, the vendor and
 * purpose lists, and "confirm" to save the choices.
 */
class PreferenceCenterFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentPreferenceCenterBinding.inflate(inflater, container, false)
        val sdk = OTPublishersHeadlessSDK(requireContext())
        b.titleText.text = Localizer.getString(context, "preference_center_manage")
        // Events without an itemId are ignored; a status of 1 counts as granted, and any other
        // value as withheld.
        val listener = ConsentEventListener { event ->
            event.itemId?.let { sdk.updatePurposeConsent(it, event.consentStatus == 1) }
        }
        // Rows are added only on first creation; after recreation the restored rows get the new
        // listener, because the listener is a plain field and is not restored with them.
        if (savedInstanceState == null) {
            val groups = sdk.getPreferenceCenterData()?.optJSONArray("Groups")
            val transaction = childFragmentManager.beginTransaction()
            // With no data or no "Groups" array the loop runs zero times, and an empty transaction
            // is committed.
            for (i in 0 until (groups?.length() ?: 0)) {
                // Entries that are not JSON objects are skipped.
                val group = groups!!.optJSONObject(i) ?: continue
                val id = group.optString("CustomGroupId")
                val row = ConsentToggleFragment()
                row.arguments = Bundle().apply {
                    putString("itemId", id)
                    // The group's name falls back to its id when no name is present.
                    putString("name", group.optString("GroupName", id))
                    // The switch starts on only when the SDK reports status 1 for the group.
                    putBoolean("checked", sdk.getConsentStatusForGroupId(id) == 1)
                }
                row.eventListener = listener
                // Each row is tagged "group_" plus the group id.
                transaction.add(b.groupContainer.id, row, "group_$id")
            }
            transaction.commit()
        } else {
            childFragmentManager.fragments.filterIsInstance<ConsentToggleFragment>().forEach { it.eventListener = listener }
        }
        // The lists are shown on the parent manager, so they open as sibling dialogs, not as
        // children of this one.
        b.vendorsButton.setOnClickListener { VendorListFragment().show(parentFragmentManager, "OT_VENDOR_LIST") }
        b.purposesButton.setOnClickListener { PurposeListFragment().show(parentFragmentManager, "OT_PURPOSE_LIST") }
        b.confirmButton.setOnClickListener {
            // The choices are saved before MainActivity is told and before the dialog closes.
            sdk.saveConsent("Preference Center - Confirm")
            (activity as? com.norsazo.views.activities.MainActivity)?.onConsentSaved()
            dismiss()
        }
        b.closeButton.setOnClickListener { dismiss() }
        return b.root
    }
}
