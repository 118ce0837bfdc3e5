/*
 * Lists the consent purposes held by the activity-scoped PurposeListViewModel, each row with a
 * name and a consent switch. showItems rebuilds every row from the view model's items, narrowed by
 * the SDK filter ids and the search text, and runs again when the items, the query or that filter
 * change. Tapping a name opens a ConsentFragment for that purpose in the detail container, or,
 * when the dialog carries tag OT_VENDOR_FILTER, toggles that purpose as the vendor list's filter
 * and closes. binding is non-null only between onCreateView and onDestroyView, so the methods that
 * touch views return early outside that window.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.consent.fragment.ConsentFragment
import app.consent.model.PurposeItem
import app.consent.viewmodel.PurposeListViewModel
import app.core.ConsentItemHolder
import app.ui.clicks.SingleActionClickListener
import app.ui.model.SdkListData
import com.norsazo.databinding.FragmentPurposeListBinding
import com.onetrust.otpublishers.headless.Public.OTConfiguration
import org.json.JSONArray

/**
 * The consent purposes with a switch each and an "all" switch, a search and a filter. Opened from
 * the vendor list (tag OT_VENDOR_FILTER) a tap on a purpose filters the vendors by it.
 */
class PurposeListFragment : DialogFragment() {
    var binding: FragmentPurposeListBinding? = null
    var otConfiguration: OTConfiguration? = null
    lateinit var otSdkListFilterFragment: OtSdkFilterFragment
    /**
     * Id of the purpose chosen as vendor filter, or null; its row name gets a check mark prefix.
     */
    var selectedPurposeFilter: String? = null
    /** Purposes the SDK filter keeps; empty keeps all. */
    private var shownIds: List<String> = emptyList()

    /**
     * Scoped to the activity, so items, query and SDK handle outlive this dialog being closed and
     * reopened.
     */
    fun viewModel(): PurposeListViewModel =
        ViewModelProvider(requireActivity()).get(PurposeListViewModel::class.java)

    fun onSdkConsentChanged(checked: Boolean, data: SdkListData) {
        // Sends a one-element JSON array holding the row's id; when the view model has no SDK
        // nothing is sent.
        viewModel().sdk?.updateAllSDKConsentStatus(JSONArray().put(data.id), checked)
    }

    /** The SDK filter's choice: only those purposes are listed. */
    fun applySdkFilter(selected: List<String>) {
        shownIds = selected
        showItems()
    }

    private fun onPurposeTapped(item: PurposeItem) {
        if (tag != "OT_VENDOR_FILTER") {
            showPurpose(item)
            return
        }
        // Tapping the purpose already chosen clears the filter, any other replaces it. Example:
        // filter "p1", tap p1 gives null; tap p2 gives "p2".
        selectedPurposeFilter = if (selectedPurposeFilter == item.id) null else item.id
        val vendorList = parentFragmentManager.findFragmentByTag("OT_VENDOR_LIST") as? VendorListFragment
        // If no vendor list is found under that tag in the same fragment manager, nothing is
        // updated, but the dialog still closes.
        if (vendorList != null) {
            vendorList.viewModel().purposeFilter.value = selectedPurposeFilter
            // When the filter was cleared the map stays empty, so the handler gets either no entry
            // or exactly one id-to-name pair.
            val selection = HashMap<String, String>()
            selectedPurposeFilter?.let { selection[it] = item.name }
            VendorSelectionHandler(vendorList).applySelection(selection)
        }
        dismiss()
    }

    /** The purpose's consent and legitimate-interest switches, over the list. */
    private fun showPurpose(item: PurposeItem) {
        val b = binding ?: return
        // Children are the keys whose parent value equals this purpose's id; a purpose with none
        // gets an empty list.
        val children = viewModel().groupRepository.parents.filterValues { it == item.id }.keys
        val detail = ConsentFragment()
        detail.arguments = Bundle().apply {
            putString("purposeId", item.id)
            putString("name", item.name)
            putStringArrayList("childIds", ArrayList(children))
        }
        // Put on the child back stack, so popping it brings the purpose list back.
        childFragmentManager.beginTransaction()
            .replace(b.detailContainer.id, detail)
            .addToBackStack(null)
            .commit()
    }

    private fun showItems() {
        val b = binding ?: return
        val vm = viewModel()
        // Matching below is case-insensitive on the trimmed query; an empty query matches every
        // item.
        val query = vm.searchQuery.toString().trim()
        val container = b.mainInfoLayout.purposeContainer
        // Rows are rebuilt from scratch on each call, so no switch listener from an earlier build
        // stays attached.
        container.removeAllViews()
        // Checked over all items, not only the rows shown; with no items all() is true, so the all
        // switch shows on.
        b.allSwitch.isChecked = vm.items.value.orEmpty().all { vm.isConsented(it.id) }
        for (item in vm.items.value.orEmpty()) {
            // Example: shownIds ["a"] with items a and b lists only a; empty shownIds lists both.
            if (shownIds.isNotEmpty() && item.id !in shownIds) continue
            if (query.isNotEmpty() && !item.name.contains(query, true)) continue
            val row = LinearLayout(requireContext())
            val name = TextView(requireContext())
            name.text = if (item.id == selectedPurposeFilter) "✓ " + item.name else item.name
            name.setOnClickListener { onPurposeTapped(item) }
            val switch = SwitchCompat(requireContext())
            switch.isChecked = vm.isConsented(item.id)
            // The consented flag is read from the switch after it was set, so the listener carries
            // the state at build time.
            switch.setOnCheckedChangeListener(ConsentToggleListener(this, SdkListData(item.id, item.name, switch.isChecked)))
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(switch)
            container.addView(row)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentPurposeListBinding.inflate(inflater, container, false)
        binding = b
        val vm = viewModel()
        // Two observers on the same items: FilterListObserver and the row rebuild; each change
        // reaches both.
        vm.items.observe(viewLifecycleOwner, FilterListObserver(this))
        vm.items.observe(viewLifecycleOwner) { showItems() }
        // Reload is asked for after both observers are in place.
        vm.refresh()
        val holder = ConsentItemHolder(b.allSwitch, b.allSwitch)
        b.allSwitch.setOnClickListener(SingleActionClickListener(2, this, holder))
        b.filterButton.setOnClickListener(ClickListener(this, 2))
        b.closeButton.setOnClickListener { dismiss() }
        b.mainInfoLayout.purposeSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false
            override fun onQueryTextChange(newText: String?): Boolean {
                // Null text is stored as empty, which shows every row.
                vm.searchQuery = newText ?: ""
                showItems()
                return true
            }
        })
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted, so it runs once the view is attached rather than during creation.
        view.post(DispatchRunnable(this, 0))
    }

    override fun onDestroyView() {
        // Cleared so showItems and showPurpose stop touching views of a destroyed layout.
        binding = null
        super.onDestroyView()
    }
}
