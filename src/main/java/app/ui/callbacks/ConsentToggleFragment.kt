/*
 * A fragment whose whole view is one switch built in code, with no layout inflated. Its state
 * comes from the arguments, and clicks go to `ActionClickListener` action 1 with this fragment as
 * target.
 */
package app.ui.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import app.consent.events.ConsentEventListener

/** One consent item (arguments "itemId", "name", "checked") with its switch; toggles go to [eventListener]. */
class ConsentToggleFragment : Fragment() {
    var itemId: String? = null
    lateinit var consentSwitch: CompoundButton
    var eventListener: ConsentEventListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The id is kept on the fragment so the click handler can tell which item was toggled.
        itemId = arguments?.getString("itemId")
        val switch = SwitchCompat(requireContext())
        switch.text = arguments?.getString("name")
        // A missing "checked" argument, or no arguments at all, leaves the switch unchecked.
        switch.isChecked = arguments?.getBoolean("checked") == true
        // The padding values are pixels, not dp.
        switch.setPadding(0, 16, 0, 16)
        consentSwitch = switch
        switch.setOnClickListener(ActionClickListener(this, 1))
        return switch
    }
}
