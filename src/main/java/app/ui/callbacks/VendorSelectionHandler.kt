package app.ui.callbacks

import app.core.util.OptionMapper
import java.util.HashMap

/**
 * Applies a selected filter map to the owner's view model.
 */
class VendorSelectionHandler(val owner: VendorListFragment) {

    fun applySelection(selection: HashMap<*, *>) {
        val vm = owner.viewModel()

        // The IAB (Framework) list writes the selection to purposeMap; otherwise it goes to
        // generalPurposeMap.
        val activeMap = if (vm.isIabFilter)
            vm.purposeMap else vm.generalPurposeMap

        activeMap.value = selection as Map<String, String>

        vm.refreshVendorState()
        // An empty selection is reported to the owner as false.
        owner.updateSelectionState(selection.isNotEmpty(), OptionMapper.map(owner.viewModel().selectedOption))
    }
}
