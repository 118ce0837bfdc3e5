/*
 * Shows one consent purpose and keeps its switches in step with the consent SDK. `onCreateView`
 * reads the fragment arguments and the SDK's stored statuses to set up the view. Check changes on
 * the consent switch are written straight to the SDK. The legitimate-interest switches hand their
 * clicks to the action listeners. When the purpose has child purposes, `updateChildSwitches`
 * copies the parent switch's state to every child, and can also write it to the SDK. `sdk` and
 * both lateinit switches are only assigned in `onCreateView`.
 */
package app.consent.fragment

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.consent.events.ConsentEventListener
import app.ui.callbacks.ClickDispatcher
import app.ui.callbacks.ObserverDispatcher
import app.ui.clicks.MultiActionClickListener
import app.ui.clicks.SingleActionClickListener
import com.norsazo.databinding.FragmentConsentBinding
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

/**
 * One purpose's consent (argument "purposeId", "name", "childIds"): its consent switch and its
 * legitimate-interest switch, or the parent switch that also sets the child purposes.
 */
class ConsentFragment : Fragment() {
    var binding: FragmentConsentBinding? = null
    lateinit var sdk: OTPublishersHeadlessSDK
    lateinit var parentLegitInterestSwitch: SwitchCompat
    lateinit var legitInterestSwitch: SwitchCompat
    var eventListener: ConsentEventListener? = null
    private val consentState = MutableLiveData<Boolean>()
    private val childSwitches = ArrayList<SwitchCompat>()

    /**
     * Every switch change goes through here, so the checked state and the thumb tint never
     * disagree: one fixed colour for checked and another for unchecked.
     */
    fun applySwitchState(checked: Boolean, switch: SwitchCompat) {
        switch.isChecked = checked
        switch.thumbTintList = ColorStateList.valueOf(Color.parseColor(if (checked) "#1F3A5F" else "#B0B0B0"))
    }

    /**
     * Child ids and switches are paired by position, in the order `onCreateView` added them;
     * `getOrNull` skips ids that have no switch. With `notify` false, only the UI changes and the
     * SDK is left alone.
     */
    fun updateChildSwitches(parent: SwitchCompat, notify: Boolean) {
        val ids = arguments?.getStringArrayList("childIds").orEmpty()
        ids.forEachIndexed { i, id ->
            if (notify) sdk.updatePurposeLegitInterest(id, parent.isChecked)
            childSwitches.getOrNull(i)?.let { applySwitchState(parent.isChecked, it) }
        }
    }

    fun onBackPressed() {
        parentFragmentManager.popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentConsentBinding.inflate(inflater, container, false)
        binding = b
        sdk = OTPublishersHeadlessSDK(requireContext())
        // A missing "purposeId" becomes the empty string, and every SDK call below uses that.
        val purposeId = arguments?.getString("purposeId") ?: ""
        b.titleText.text = arguments?.getString("name")
        parentLegitInterestSwitch = b.parentLegitInterestSwitch
        legitInterestSwitch = b.legitInterestSwitch
        val children = arguments?.getStringArrayList("childIds").orEmpty()
        // Only one of the two legitimate-interest switches is visible. With no children the plain
        // switch shows; with children the parent switch shows, e.g. childIds ["a","b"] shows the
        // parent and two child rows.
        b.parentLegitInterestSwitch.visibility = if (children.isEmpty()) View.GONE else View.VISIBLE
        b.legitInterestSwitch.visibility = if (children.isEmpty()) View.VISIBLE else View.GONE
        children.forEach { id ->
            val child = SwitchCompat(requireContext())
            child.text = id
            // Child switches are disabled, so their state only changes through the parent via
            // `updateChildSwitches`.
            child.isEnabled = false
            applySwitchState(sdk.getPurposeLegitInterestStatus(id) == 1, child)
            childSwitches.add(child)
            b.childContainer.addView(child)
        }
        // Both switches start from the purpose's stored legitimate-interest status; only status 1
        // counts as on, even for the hidden switch.
        listOf(b.parentLegitInterestSwitch, b.legitInterestSwitch).forEach { applySwitchState(sdk.getPurposeLegitInterestStatus(purposeId) == 1, it) }
        b.parentLegitInterestSwitch.setOnClickListener(MultiActionClickListener(2, this, purposeId))
        b.legitInterestSwitch.setOnClickListener(SingleActionClickListener(1, this, purposeId))
        // Each check change saves the purpose's consent at once, with no confirm step.
        b.content.switchControl.setOnCheckedChangeListener { _, checked -> sdk.updatePurposeConsent(purposeId, checked) }
        b.backButton.setOnClickListener(ClickDispatcher(this, 1))
        // The observer is tied to `viewLifecycleOwner`, so it stops receiving values once the view
        // is destroyed. The stored group consent, 1 meaning true, is the first value it receives.
        consentState.observe(viewLifecycleOwner, ObserverDispatcher(this, 0))
        consentState.value = sdk.getConsentStatusForGroupId(purposeId) == 1
        return b.root
    }

    override fun onDestroyView() {
        // The binding is cleared so the fragment holds no views between `onDestroyView` and a new
        // `onCreateView`.
        binding = null
        super.onDestroyView()
    }
}
