/*
 * Lets the user pick the delivery option of the cart's first shipment. On view creation it copies
 * the cart number and token from the parent CheckoutFragment, loads the cart through a
 * fragment-scoped CartViewModel, and adds one radio button per shipping rate. Continue stays
 * disabled until a rate is checked. UpdateShipmentObserver calls onShipmentUpdated on success,
 * which moves the parent to the review step. showProgress and showError return early once the view
 * is gone, because asynchronous results can arrive after it.
 */
package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.ButtonClickListener
import app.ui.callbacks.SecondaryClickListener
import com.norsazo.databinding.FragmentDeliveryMethodBinding
import com.norsazo.model.shoppingcart.cartdetails.ShippingRate
import com.norsazo.model.shoppingcart.cartdetails.Shipment
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Checkout step: the delivery option of the cart's shipment. */
class DeliveryMethodFragment : Fragment() {

    lateinit var binding: FragmentDeliveryMethodBinding
    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var updateShipmentObserver: UpdateShipmentObserver
    var viewModel: CartViewModel? = null
    /**
     * Every shipment of the last loaded cart; shipmentId holds the id of the first one only.
     */
    var shipments: List<Shipment>? = null
    var shipmentId: String? = null
    var cartNumber: String? = null
    var cartToken: String? = null
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeliveryMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val checkout = parentFragment as CheckoutFragment
        cartNumber = checkout.cartNumber
        cartToken = checkout.cartToken
        // Fragment scope gives this step its own CartViewModel, separate from the activity-scoped
        // one the address step uses, so the cart is loaded again here.
        viewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        binding.continueButton.setOnClickListener(ButtonClickListener(this, 17))
        binding.summaryButton.setOnClickListener(SecondaryClickListener(this, 15))
        // Stays disabled until showShipments finds a preselected rate or the user checks one.
        binding.continueButton.isEnabled = false
        showProgress(true)
        // The !! cannot fail here because viewModel was assigned just above.
        request = viewModel!!.loadCart(cartNumber, cartToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { showProgress(false) }
            .subscribe({ showShipments(it) }, { showError(it) })
    }

    override fun onDestroyView() {
        // Stops the pending load so that its callbacks do not run after the view is torn down.
        request?.dispose()
        super.onDestroyView()
    }

    /** Lists the delivery options of the cart's first shipment, the selected one checked. */
    fun showShipments(cart: ShoppingCart) {
        shipments = cart.shipments
        // A cart with no shipments returns here: no options are listed and Continue stays
        // disabled.
        val shipment = cart.shipments.firstOrNull() ?: return
        shipmentId = shipment.getId()
        // Clears the options first so that a second load does not list them twice.
        binding.shippingOptions.removeAllViews()
        for (rate: ShippingRate in shipment.shippingRates) {
            val option = RadioButton(context)
            // RadioGroup tracks and checks its buttons by view id, so each button needs a unique
            // one.
            option.id = View.generateViewId()
            // The tag holds the shipping-rate id as a string, so the checked button identifies the
            // chosen rate.
            option.tag = rate.id.toString()
            // For example, name "Courier", cost "15.00" and currency "PLN" give "Courier (15.00
            // PLN)".
            option.text = rate.name + " (" + rate.cost + " " + cart.currency + ")"
            binding.shippingOptions.addView(option)
            // If several rates are marked selected, the last one ends up checked, because
            // RadioGroup.check unchecks the previous button.
            if (rate.selected) binding.shippingOptions.check(option.id)
        }
        // checkedRadioButtonId is View.NO_ID when nothing is checked, so Continue is enabled only
        // when a rate was preselected.
        binding.continueButton.isEnabled = binding.shippingOptions.checkedRadioButtonId != View.NO_ID
        // Set after the preselection, so only the user's later changes pass through it; any change
        // enables Continue.
        binding.shippingOptions.setOnCheckedChangeListener { _, _ -> binding.continueButton.isEnabled = true }
    }

    fun showProgress(show: Boolean = true) {
        // view is null after onDestroyView, when the binding's views are detached.
        if (view == null) return
        binding.progressLayout.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showError(error: Throwable) {
        if (view == null) return
        binding.errorText.text = error.message
        binding.errorText.visibility = View.VISIBLE
    }

    /** The chosen delivery option was saved: on to the review. */
    fun onShipmentUpdated() {
        (parentFragment as CheckoutFragment?)?.showStep(CheckoutFragment.STEP_REVIEW)
    }
}
