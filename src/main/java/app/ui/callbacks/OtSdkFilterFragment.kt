/*
 * Builds one checkbox per PurposeItem in filterItems and keeps the ids of ticked boxes in a set.
 * Apply passes the ticked ids to filterListener, clear empties the set and passes an empty list,
 * and both then dismiss. filterItems must be set before the view is created, since the boxes are
 * built only in onCreateView.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import app.consent.model.PurposeItem
import com.norsazo.databinding.FragmentSdkFilterBinding
import com.onetrust.otpublishers.headless.Public.OTConfiguration
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

/** Picks which purposes the SDK list shows; "apply" hands the chosen ids to [filterListener]. */
class OtSdkFilterFragment : DialogFragment() {
    /**
     * Untyped; only entries that are PurposeItem become checkboxes, all others are skipped.
     */
    var filterItems: List<*> = emptyList<Any>()
    var initialFilterItems: List<*> = emptyList<Any>()
    var otConfiguration: OTConfiguration? = null
    lateinit var otPublishersHeadlessSDK: OTPublishersHeadlessSDK
    var filterListener: ((List<String>) -> Unit)? = null
    /**
     * Kept on the fragment, not the view, so boxes rebuilt for the same instance come back ticked
     * for ids chosen before.
     */
    private val checked = HashSet<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentSdkFilterBinding.inflate(inflater, container, false)
        for (item in filterItems) {
            val purpose = item as? PurposeItem ?: continue
            val box = CheckBox(requireContext())
            box.text = purpose.name
            box.isChecked = purpose.id in checked
            box.setOnCheckedChangeListener { _, isChecked -> if (isChecked) checked.add(purpose.id) else checked.remove(purpose.id) }
            b.filterContainer.addView(box)
        }
        b.applyButton.setOnClickListener {
            // The list comes from a HashSet, so its order need not follow filterItems.
            filterListener?.invoke(checked.toList())
            dismiss()
        }
        b.clearButton.setOnClickListener {
            checked.clear()
            // Restores the starting item list, so the next view built shows those purposes with no
            // box ticked.
            filterItems = initialFilterItems
            filterListener?.invoke(emptyList())
            dismiss()
        }
        return b.root
    }
}
