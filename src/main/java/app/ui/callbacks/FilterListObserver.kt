package app.ui.callbacks

import androidx.lifecycle.Observer
import android.os.Bundle
import java.util.Collections

/**
 * Observer that builds the owner's SDK list filter fragment (OT_SDK_FILTER tag) from the emitted list,
 * passes on the SDK instance if there is one and sets MultiCallbackListener(owner, 0) as its listener.
 */
class FilterListObserver(val owner: PurposeListFragment) :
    Observer<List<*>> {

    override fun onChanged(vendors: List<*>) {
        val otConfiguration = owner.otConfiguration

        val otSdkFilterFragment = OtSdkFilterFragment().apply {
            arguments = Bundle().apply { putString("FRAGMENT_TAG", "OT_SDK_FILTER") }
        }
        // Both fields are read-only views of the same emitted list, so changes to that list show
        // through both.
        otSdkFilterFragment.filterItems = Collections.unmodifiableList(vendors)
        otSdkFilterFragment.initialFilterItems = Collections.unmodifiableList(vendors)
        // Configure with OTConfiguration information from parent fragment
        otSdkFilterFragment.otConfiguration = otConfiguration
        // The owner's field is set first because the SDK and listener below are assigned through
        // it.
        owner.otSdkListFilterFragment = otSdkFilterFragment
        val otPublishersHeadlessSDK = owner.viewModel().sdk
        // If the view model has no SDK instance, the new fragment's field is left as it was.
        if (otPublishersHeadlessSDK != null) {
            owner.otSdkListFilterFragment.otPublishersHeadlessSDK = otPublishersHeadlessSDK
        }
        // Each emission builds a new fragment, so each one gets its own listener.
        owner.otSdkListFilterFragment.filterListener = owner::applySdkFilter
    }
}
