/*
 * Shows a cart as a bottom sheet. It embeds a cart list and a cart summary as child fragments, and
 * both get the cart number and token from the sheet's own arguments. The optional title comes from
 * the secondary constructor and survives recreation only through the saved state, because the
 * framework recreates fragments through the no-argument constructor. When the sheet's parent is a
 * ShoppingCartFragment, a checkout button opens CheckoutFragment through MainActivity and closes
 * the sheet.
 */
package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.callbacks.ActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norsazo.databinding.DialogOrderSummaryBinding
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.views.activities.MainActivity

/**
 * Order summary sheet (tag "order_summary") of the cart given by "cart_number" and "cart_token":
 * its items and totals, under an optional [title]. Opened from the cart, it leads to checkout.
 */
class OrderSummaryDialog() : BottomSheetDialogFragment() {

    lateinit var binding: DialogOrderSummaryBinding
    /**
     * Kept out of the arguments, so onSaveInstanceState is the only thing that carries it across
     * recreation.
     */
    var title: String? = null

    constructor(title: String) : this() {
        this.title = title
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogOrderSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The saved value wins. On first creation there is no bundle, so the constructor value is
        // used; after a rotation the new instance starts with null and takes the title back from
        // the bundle.
        title = savedInstanceState?.getString("title") ?: title
        // A null title leaves the layout's own title text.
        if (title != null) binding.titleText.text = title
        val cartNumber = arguments?.getString("cart_number")
        val cartToken = arguments?.getString("cart_token")
        binding.closeButton.setOnClickListener(ActionClickListener(this, 20))
        // Children are added only on first creation. After recreation the child manager restores
        // them, so adding them again would stack duplicates.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.list_container, CartListFragment.newInstance(cartNumber, cartToken))
                .add(R.id.summary_container, CartSummaryFragment.newInstance(cartNumber, cartToken))
                .commit()
        }
        // With any other parent, the checkout button keeps the visibility the layout gives it and
        // gets no listener.
        if (parentFragment is ShoppingCartFragment) {
            binding.checkoutButton.visibility = View.VISIBLE
            binding.checkoutButton.setOnClickListener {
                (activity as MainActivity?)?.showFragmentWithTag(CheckoutFragment.newInstance(cartNumber, cartToken), CheckoutFragment::class.java.name)
                // Closes the sheet after asking the activity to show the checkout.
                dismiss()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null title is saved as null, and onViewCreated then falls back to the field.
        outState.putString("title", title)
    }
}
