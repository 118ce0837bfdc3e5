/*
 * Lists vendors from the activity-scoped VendorConsentViewModel under three tabs: iab, google and
 * general. selectTab stores the tab as the filter category, refreshes vendor state, puts the
 * matching adapter on the list and calls showList, which picks that category's vendors, filters
 * them by the search text and submits them. Toggling a row's switch writes consent through the
 * SDK, refreshes and redraws; tapping a name opens an IAB or general details dialog. The google
 * tab has its own adapter while iab and general share one, so switching between those two replaces
 * its rows by submitList.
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
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.consent.adapter.ToggleGroup
import app.consent.events.ConsentEventListener
import app.consent.model.OptionData
import app.consent.model.VendorItem
import app.consent.model.VendorListData
import app.consent.viewmodel.CallbackDispatcher
import app.consent.viewmodel.VendorConsentViewModel
import app.ui.clicks.MultiActionClickListener
import com.norsazo.databinding.FragmentVendorListBinding
import com.onetrust.otpublishers.headless.Public.uiutils.OTVendorUtils

/**
 * The vendor list: three vendor tabs (iab, google, general as the SDK names them), a search, a purpose filter and a consent switch
 * per vendor; "confirm" saves, the close button leaves without saving.
 */
class VendorListFragment : DialogFragment() {
    private var binding: FragmentVendorListBinding? = null
    var eventListener: ConsentEventListener? = null
    /**
     * Created on first use and then reused while the fragment lives.
     */
    val purposeListFragment: PurposeListFragment by lazy { PurposeListFragment() }
    val googleVendorAdapter = VendorAdapter(this)
    /** The Framework and General tabs' rows; the Ad network tab has [googleVendorAdapter]. */
    private val vendorAdapter = VendorAdapter(this)
    private val tabs = ToggleGroup()
    /** How the list closed: 1 confirmed, 3 closed. */
    var closeStatus = 0

    /**
     * Throws outside the onCreateView to onDestroyView window, where binding is null.
     */
    fun requireBinding(): FragmentVendorListBinding = binding!!

    fun viewModel(): VendorConsentViewModel = ViewModelProvider(
        requireActivity(), VendorConsentViewModel.ViewModelFactory(requireActivity().application),
    ).get(VendorConsentViewModel::class.java)

    fun dismissWithStatus(status: Int) {
        closeStatus = status
        dismiss()
    }

    fun onVendorChecked(checked: Boolean, data: VendorListData) {
        viewModel().sdk?.updateVendorConsent(data.mode, data.id, checked)
        // Refresh then redraw, so the rows show the state the view model now reports, not just the
        // switch position.
        viewModel().refreshVendorState()
        showList()
    }

    fun onVendorSelected(data: VendorListData) {
        // Only mode "iab" gets the IAB subclass; google and general vendors use the general
        // screen, which reads the mode back from "vendorMode".
        val details = if (data.mode == "iab") IabVendorDetailsFragment() else GeneralVendorDetailsFragment()
        details.arguments = Bundle().apply {
            putString("vendorId", data.id)
            putString("vendorMode", data.mode)
        }
        details.show(parentFragmentManager, "OT_VENDOR_DETAILS")
    }

    /** After the purpose filter changed: the filter marker shows whether a filter is on. */
    fun updateSelectionState(filtered: Boolean, selectedOption: String?) {
        // Without a binding the marker update is skipped, yet showList still runs.
        binding?.mainInfoLayout?.filterButton?.isSelected = filtered
        showList()
    }

    private fun selectTab(mode: String) {
        viewModel().filterCategory.value = mode
        viewModel().selectedOption.value = OptionData(mode)
        viewModel().refreshVendorState()
        // Example: "google" attaches googleVendorAdapter; "iab" or "general" attaches the shared
        // vendorAdapter.
        requireBinding().mainInfoLayout.vendorList.adapter = if (mode == "google") googleVendorAdapter else vendorAdapter
        showList()
    }

    private fun showList() {
        val vm = viewModel()
        // Any category other than google or general, null included, uses the iab list; a null list
        // becomes empty.
        val items = when (vm.filterCategory.value) {
            "google" -> vm.googleVendors.value
            "general" -> vm.generalVendors.value
            else -> vm.iabVendors.value
        } ?: emptyList()
        val query = vm.searchQuery.toString().trim()
        (if (vm.filterCategory.value == "google") googleVendorAdapter else vendorAdapter).submitList(items.filter { query.isEmpty() || it.name.contains(query, true) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentVendorListBinding.inflate(inflater, container, false)
        binding = b
        val vm = viewModel()
        // Set only when missing, so a reopened list reuses the SDK and vendor utils already held
        // by the view model.
        if (vm.sdk == null) vm.sdk = vm.consentManager.sdk
        if (vm.vendorUtils == null) vm.vendorUtils = OTVendorUtils(CallbackDispatcher(vm, 0))
        b.mainInfoLayout.vendorList.layoutManager = LinearLayoutManager(requireContext())
        b.mainInfoLayout.filterButton.setOnClickListener(ClickActionListener(this, 1))
        b.closeButton.setOnClickListener(ButtonClickListener(this, 1))
        b.confirmButton.setOnClickListener(SecondaryClickListener(this, 1))
        // Each tab first updates the toggle group, then switches the list.
        listOf(b.iabTab to "iab", b.googleTab to "google", b.generalTab to "general").forEach { (button, mode) ->
            button.setOnClickListener {
                MultiActionClickListener(1, tabs, ToggleGroup.Item(button)).onClick(it)
                selectTab(mode)
            }
        }
        b.mainInfoLayout.vendorSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false
            override fun onQueryTextChange(newText: String?): Boolean {
                vm.searchQuery = newText ?: ""
                showList()
                return true
            }
        })
        vm.googleVendors.observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
        // A null value counts as not all selected.
        vm.allSelected.observe(viewLifecycleOwner) { all -> b.allConsentSwitch.isChecked = all == true }
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.post(DispatchRunnable(this, 1))
        // Starts on the iab tab, checked both on the button and in the group, then its list is
        // shown.
        requireBinding().iabTab.isChecked = true
        tabs.checkedButton = requireBinding().iabTab
        selectTab("iab")
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The vendor rows: name and consent switch; a tap opens the vendor's details. */
    class VendorAdapter(val owner: VendorListFragment) : ListAdapter<Any?, VendorAdapter.Holder>(Diff) {
        class Holder(val row: LinearLayout, val name: TextView, val switch: SwitchCompat) : RecyclerView.ViewHolder(row)

        /**
         * Items must be VendorItem; rows match by id, and their contents compare with equals.
         */
        object Diff : DiffUtil.ItemCallback<Any?>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = (oldItem as VendorItem).id == (newItem as VendorItem).id
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val row = LinearLayout(parent.context)
            val name = TextView(parent.context)
            val switch = SwitchCompat(parent.context)
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(switch)
            return Holder(row, name, switch)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = getItem(position) as VendorItem
            // A null or empty category is treated as iab.
            val mode = owner.viewModel().filterCategory.value?.takeIf { it.isNotEmpty() } ?: "iab"
            val data = VendorListData(item.id, item.name, mode, item.consentState == 1)
            // Detached first so setting isChecked on a recycled row does not fire the previous
            // vendor's listener.
            holder.switch.setOnCheckedChangeListener(null)
            holder.name.text = item.name
            holder.switch.isChecked = item.consentState == 1
            holder.switch.setOnCheckedChangeListener(VendorCheckListener(owner, data))
            holder.name.setOnClickListener(MultiActionClickListener(3, owner, data))
        }
    }
}
