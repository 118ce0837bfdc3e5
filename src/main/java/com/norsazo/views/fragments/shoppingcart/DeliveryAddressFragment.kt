/*
 * Collects the delivery address, stores it on the parent CheckoutFragment, and moves on only once
 * the cart has loaded again. It trims five fields, refuses the step if any of them is empty, and
 * then starts an asynchronous cart load through the activity-scoped CartViewModel. Success moves
 * the parent to the delivery step. Failure shows the error's message and keeps the user here. The
 * pending load is disposed with the view.
 */
package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norsazo.databinding.FragmentDeliveryAddressBinding
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.utils.ViewActionRunnable
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Checkout step: the delivery address. The cart is checked before the next step. */
class DeliveryAddressFragment : Fragment() {

    lateinit var binding: FragmentDeliveryAddressBinding
    /**
     * Disposed in onDestroyView so that a late result does not reach a binding whose view is gone.
     */
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDeliveryAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.continueButton.setOnClickListener { submit() }
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    private fun submit() {
        // The order of this list is the order of deliveryAddress (name, street, post code, city,
        // phone), which other code reads by position.
        val fields = listOf(binding.nameInput, binding.streetInput, binding.zipcodeInput, binding.cityInput, binding.phoneInput)
            .map { it.text.toString().trim() }
        // A field holding only spaces trims to "" and counts as missing.
        if (fields.any { it.isEmpty() }) {
            binding.errorText.setText(R.string.cart_address_missing)
            binding.errorText.visibility = View.VISIBLE
            return
        }
        binding.errorText.visibility = View.GONE
        // The as cast throws if this fragment is not hosted directly by a CheckoutFragment.
        val checkout = parentFragment as CheckoutFragment
        checkout.deliveryAddress = fields
        // Activity scope returns the same CartViewModel instance to every fragment of this
        // activity that asks at that scope.
        val viewModel = ViewModelProvider(requireActivity()).get(CartViewModel::class.java)
        binding.progressLayout.progressBar.visibility = View.VISIBLE
        // Loads on the io scheduler and delivers on the main thread. The doFinally step runs after
        // success, error or disposal.
        request = viewModel.loadCart(checkout.cartNumber, checkout.cartToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(ViewActionRunnable(this, 3)::run)
            .subscribe(
                { checkout.showStep(CheckoutFragment.STEP_DELIVERY) },
                {
                    // On failure the user stays on this step, with the error's message shown.
                    binding.errorText.text = it.message
                    binding.errorText.visibility = View.VISIBLE
                }
            )
    }
}
