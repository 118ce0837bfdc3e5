/*
 * Shows how many items the cart holds, using the count stored under "CART_COUNT" in
 * "norsazo_preferences" and a plural string resource.
 */
package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.callbacks.ClickListener
import com.norsazo.databinding.DialogCartAlertBinding
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.persistance.SharedPreferenceManager

/** Tells how many items the cart holds after an add; closed with its button. */
class ShoppingCartDialogFragment : DialogFragment() {

    lateinit var binding: DialogCartAlertBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCartAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no count was ever stored, the default 0 is used and the message takes the plural
        // form for zero.
        val count = SharedPreferenceManager(requireContext(), "norsazo_preferences", 0).getInt("CART_COUNT", 0)
        // The count goes in twice: once to choose the plural form and once as the format argument.
        binding.messageText.text = resources.getQuantityString(R.plurals.cart_item_count, count, count)
        binding.closeButton.setOnClickListener(ClickListener(this, 21))
    }
}
