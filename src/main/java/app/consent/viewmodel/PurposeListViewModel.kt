/*
 * Reads the consent SDK's preference-centre groups into a flat list of `PurposeItem` rows and
 * records each sub-group's parent id. `refresh` walks the "Groups" tree depth-first: a parent is
 * listed before its sub-groups. The result is published through `items`.
 */
package app.consent.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.consent.model.PurposeItem
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.json.JSONArray

/** The consent purposes (groups) of the consent SDK, their parent groups and the ones selected. */
class PurposeListViewModel(application: Application) : AndroidViewModel(application) {
    /** Parent group of each purpose id. */
    class GroupRepository {
        /**
         * Only sub-groups get an entry, so `groupIdFor` returns null for top-level ids. Entries
         * are never removed, only overwritten by a later refresh.
         */
        val parents = HashMap<String, String>()
        fun groupIdFor(id: String): String? = parents[id]
    }

    /**
     * When this is null, `refresh` publishes an empty list and `isConsented` returns false.
     */
    var sdk: OTPublishersHeadlessSDK? = OTPublishersHeadlessSDK(application)
    var searchQuery: CharSequence = ""
    val selectedIds: MutableList<String> = ArrayList()
    val idsByGroup: MutableMap<String, MutableList<String>> = HashMap()
    val items = MutableLiveData<List<PurposeItem>>()
    val groupRepository = GroupRepository()

    /** Re-reads the purposes from the SDK (top-level groups and their sub-groups). */
    fun refresh() {
        val result = ArrayList<PurposeItem>()
        // Example: [{"CustomGroupId":"A","SubGroups":[{"CustomGroupId":"B"}]}] yields rows A then
        // B and parents {B=A}. A group with no "GroupName" takes its id as its name.
        fun read(groups: JSONArray?, parent: String?) {
            if (groups == null) return
            for (i in 0 until groups.length()) {
                val group = groups.optJSONObject(i) ?: continue
                val id = group.optString("CustomGroupId")
                result.add(PurposeItem(id, group.optString("GroupName", id)))
                if (parent != null) groupRepository.parents[id] = parent
                read(group.optJSONArray("SubGroups"), id)
            }
        }
        read(sdk?.getPreferenceCenterData()?.optJSONArray("Groups"), null)
        // This uses `setValue`, so `refresh` must run on the main thread.
        items.value = result
    }

    /**
     * Only status 1 counts as consented; any other value, or a null SDK, gives false.
     */
    fun isConsented(id: String): Boolean = sdk?.getConsentStatusForSDKId(id) == 1
}
