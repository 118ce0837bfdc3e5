/*
 * Holds the state of a vendor consent screen as LiveData: the vendor type shown, one vendor list
 * per type, purpose filters and an all-selected flag. refreshVendorState reads the list for the
 * current filterCategory from the SDK, optionally narrows it by purpose, filters it by mode,
 * publishes the parsed items to the matching LiveData and derives allSelected from them. sdk must
 * be set before refreshing, or the lists come out empty. The nested factory builds each instance
 * with a new ConsentRepository.
 */
package app.consent.viewmodel

import app.consent.data.ConsentRepository
import app.consent.data.VendorFilterUtils
import app.consent.model.OptionData
import app.consent.model.VendorItem
import app.consent.util.ConsentUtils

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.uiutils.OTVendorUtils

import org.json.JSONObject

class VendorConsentViewModel(application: Application,
                             val consentManager: ConsentRepository) : AndroidViewModel(application) {
    val selectedOption: MutableLiveData<OptionData> = MutableLiveData()

    /**
     * The vendor type whose list is shown.
     */
    val filterCategory: MutableLiveData<String> = MutableLiveData("")

    /**
     * True when no vendor of the shown list has consent state 2.
     */
    val allSelected: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Purpose filter for the iab list; a non-empty map narrows that list through vendorUtils.
     */
    val purposeMap: MutableLiveData<Map<String, String>> = MutableLiveData(LinkedHashMap())

    /**
     * Purpose filter for the general list; a non-empty map narrows it through VendorFilterUtils.
     */
    val generalPurposeMap: MutableLiveData<Map<String, String>> = MutableLiveData(LinkedHashMap())

    /**
     * Each vendor type has its own list, and refreshVendorState writes only the list of the type
     * being refreshed.
     */
    val iabVendors: MutableLiveData<List<VendorItem>> = MutableLiveData()

    val googleVendors: MutableLiveData<List<VendorItem>> = MutableLiveData()

    val generalVendors: MutableLiveData<List<VendorItem>> = MutableLiveData()

    /**
     * SDK instance the vendor lists are read from.
     */
    var sdk: OTPublishersHeadlessSDK? = null

    var vendorUtils: OTVendorUtils? = null

    /**
     * Passed to ConsentUtils.filterVendorList for every vendor type.
     */
    var mode: String? = ""

    var caseId: Int = 0

    /** The vendor search text, restored into the search view. */
    var searchQuery: CharSequence = ""

    /** The purpose the vendor list is filtered by. */
    val purposeFilter: MutableLiveData<String?> = MutableLiveData()

    /**
     * Returns the value of the selected option, or `""` when it is null or empty.
     */
    val selectedOptionValue: String
        get() {
            var value: String? = ConsentUtils.requireValue(selectedOption).value
            if (value.isNullOrEmpty()) {
                value = null
            }
            if (value == null) {
                if (caseId == 11) value = ""
                else value = ""
            }
            return value
        }

    /**
     * Returns `true` when [filterCategory] is the IAB (Framework) list.
     */
    val isIabFilter: Boolean
        get() = "iab" == ConsentUtils.requireValue(filterCategory)

    /**
     * Rebuilds the vendor list of the selected vendor type and updates [allSelected].
     */
    fun refreshVendorState() {
        val selectedType: String? = filterCategory.value
        // The vendor type is matched by hash code first, then by equality.
        val filteredVendors: JSONObject = run select@{
            // The type is dispatched by hash code and then confirmed by equality against "iab",
            // "general" or "google". A null or unmatched type publishes nothing and yields an
            // empty JSONObject.
            if (selectedType != null) {
                val hashCode = selectedType.hashCode()
                if (hashCode != -1240244679) {
                    if (hashCode != -80148248) {
                        if (hashCode == 104010 && selectedType == "iab") {
                            // With no purpose filter the full iab list is used. With a purpose
                            // filter but no vendorUtils, the result is an empty list.
                            val base: JSONObject? = if (!ConsentUtils.requireValue(purposeMap).isEmpty()) {
                                val utils = vendorUtils
                                if (utils != null) {
                                    utils.getVendorsByPurpose(ConsentUtils.requireValue(purposeMap),
                                            sdk?.getVendorListUI("iab"))
                                } else null
                            } else sdk?.getVendorListUI("iab")

                            // The boolean is false for the iab and google lists and true for the
                            // general list, matching the flag passed to parseVendors.
                            val vendors = if (base != null) ConsentUtils.filterVendorList(false, mode, base, base
                            ) else JSONObject()
                            iabVendors.value = ConsentUtils.parseVendors(vendors, false)
                            return@select vendors
                        }
                    } else if (selectedType == "general") {
                        val base: JSONObject? = if (!ConsentUtils.requireValue(generalPurposeMap).isEmpty()) {
                            VendorFilterUtils.filterByPurpose(ConsentUtils.requireValue(generalPurposeMap),
                                    sdk?.getVendorListUI("general"))
                        } else sdk?.getVendorListUI("general")

                        val vendors = if (base != null) ConsentUtils.filterVendorList(true, mode, base, base
                        ) else JSONObject()
                        generalVendors.value = ConsentUtils.parseVendors(vendors, true)
                        return@select vendors
                    }
                } else if (selectedType == "google") {
                    val base: JSONObject? = sdk?.getVendorListUI("google")
                    val vendors = if (base != null) ConsentUtils.filterVendorList(false, mode, base, base
                    ) else JSONObject()
                    googleVendors.value = ConsentUtils.parseVendors(vendors, false)
                    return@select vendors
                }
            }
            JSONObject()
        }

        // filterCategory is read again here, after the matching list has been published.
        val type: String? = filterCategory.value
        if (type != null) {
            vendorUtils?.setFilteredList(type, filteredVendors, true)
            val currentList: List<VendorItem>?
            when (type) {
                "google" -> currentList = googleVendors.value
                "general" -> currentList = generalVendors.value
                else -> currentList = iabVendors.value
            }
            // Example: consent states [1, 2] give hasStateTwo true and allSelected false. A null
            // current list sets allSelected to null, not false.
            val hasStateTwo: Boolean? = currentList?.any { item -> item.consentState == 2 }
            allSelected.value = if (hasStateTwo != null) !hasStateTwo else null
        }
    }

    /**
     * Returns a VendorConsentViewModel whatever modelClass is requested, so it is only usable for
     * this view model.
     */
    class ViewModelFactory(val application: Application) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val repository = ConsentRepository(application)
            @Suppress("UNCHECKED_CAST")
            return VendorConsentViewModel(application, repository) as T
        }
    }
}
