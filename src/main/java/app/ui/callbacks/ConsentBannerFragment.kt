package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.consent.events.ConsentEventListener
import app.consent.viewmodel.BannerViewModel
import app.helpers.ConsentHelper
import com.norsazo.databinding.FragmentConsentBannerBinding
import com.norsazo.utils.LinkUtils
import com.norsazo.utils.onetrust.OneTrustDialogs

/**
 * The consent banner: allow all, reject all, continue without accepting, customise (preference
 * centre), the vendor list and the privacy policy.
 */
open class ConsentBannerFragment : DialogFragment() {
    var binding: FragmentConsentBannerBinding? = null
    var eventListener: ConsentEventListener? = null
    val vendorsListFragment: DialogFragment by lazy { VendorListFragment() }

    fun bannerViewModel(): BannerViewModel = ViewModelProvider(this).get(BannerViewModel::class.java)

    /** After consent was saved under [interactionType]: the banner closes. */
    fun handleConsentAction(interactionType: String) {
        handleInteraction(interactionType, true)
    }

    fun handleInteraction(interactionType: String, close: Boolean) {
        (activity as? com.norsazo.views.activities.MainActivity)?.onConsentSaved()
        if (close && isAdded) dismissAllowingStateLoss()
    }

    /** Only the necessary categories: consent is saved as it stands and the banner closes. */
    fun onContinueWithoutAccepting(interactionType: String, close: Boolean) {
        bannerViewModel().headlessSdk.saveConsent(interactionType)
        handleInteraction(interactionType, close)
    }

    /** The banner's link: the privacy policy. */
    fun onActionClicked() {
        LinkUtils.openLink(requireContext(), ConsentHelper(requireContext()).getPrivacyPolicyUrl())
    }

    /** Customise: the preference centre replaces the banner. */
    fun onCustomizeClick() {
        ClickHandler(requireActivity(), 5).onClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        OneTrustDialogs.bannerDialog = this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentConsentBannerBinding.inflate(inflater, container, false)
        binding = b
        b.allowAllButton.setOnClickListener(ClickListener(this, 0))
        b.rejectAllButton.setOnClickListener(SecondaryClickListener(this, 0))
        b.closeButton.setOnClickListener(ClickActionListener(this, 0))
        b.continueWithoutAcceptingText.setOnClickListener(ClickDispatcher(this, 0))
        b.customizeButton.setOnClickListener(ClickDispatcher2(this, 0))
        b.actionButton.setOnClickListener(ActionClickListener(this, 0))
        b.vendorsLink.setOnClickListener(ButtonClickListener(this, 0))
        return b.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
