/*
 * Shows the subtotal, delivery, coupon and total of a cart. onViewCreated loads the cart through
 * CartViewModel on the io scheduler, notifies TaskDispatchConsumer on subscribe and hides the
 * loading view when the request finishes. Success goes to showTotals, and a failure puts the error
 * message in the total line. The request is disposed together with the view.
 */
package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.localization.Localizer
import com.norsazo.ar.views.fragments.TaskDispatchConsumer
import com.norsazo.databinding.FragmentCartSummaryBinding
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The totals of the cart given by "cart_number" and "cart_token". */
class CartSummaryFragment : Fragment() {

    lateinit var binding: FragmentCartSummaryBinding
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCartSummaryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        request = ViewModelProvider(this).get(CartViewModel::class.java)
            .loadCart(arguments?.getString("cart_number"), arguments?.getString("cart_token"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(TaskDispatchConsumer(this, 12))
            .doFinally { if (view != null) binding.loadingLayout.loadingView.visibility = View.GONE }
            .subscribe({ showTotals(it) }, { binding.totalText.text = it.message })
    }

    override fun onDestroyView() {
        // Disposing keeps a late result from touching the binding of a destroyed view.
        request?.dispose()
        super.onDestroyView()
    }

    fun showTotals(cart: ShoppingCart) {
        // A null currency leaves a single trailing space; item_total 49.99 with PLN gives 49.99
        // PLN.
        val currency = " " + (cart.currency ?: "")
        binding.subtotalText.text = getString(R.string.cart_subtotal, cart.item_total + currency)
        binding.deliveryText.text = getString(R.string.cart_delivery, cart.ship_total + currency)
        // Without a promo code value, the discount line is blank.
        binding.discountText.text = cart.promoCodeValue?.let { getString(R.string.cart_coupon_applied, it) } ?: ""
        // The label comes from Localizer's ecommerce_totaltitle entry, followed by a space and the
        // cart's displayTotal.
        binding.totalText.text = Localizer.getString(context, "ecommerce_totaltitle") + " " + cart.displayTotal
    }

    companion object {
        @JvmStatic
        fun newInstance(cartNumber: String?, cartToken: String?): CartSummaryFragment {
            val fragment = CartSummaryFragment()
            val args = Bundle()
            args.putString("cart_number", cartNumber)
            args.putString("cart_token", cartToken)
            fragment.arguments = args
            return fragment
        }
    }
}
