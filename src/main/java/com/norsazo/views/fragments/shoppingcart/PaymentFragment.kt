/*
 * Shows the amount to pay for the checkout's cart. It loads the cart with the parent
 * CheckoutFragment's number and token through a fragment-scoped CartViewModel. On success it
 * writes the localized total title followed by the cart's displayTotal; on failure the error's
 * message takes the same place. The load is disposed with the view.
 */
package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.localization.Localizer
import app.ui.callbacks.ButtonClickListener
import com.norsazo.databinding.FragmentPaymentBinding
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Checkout step: the amount to pay and the terms and conditions of the sale. */
class PaymentFragment : Fragment() {

    lateinit var binding: FragmentPaymentBinding
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.termsLink.setOnClickListener(ButtonClickListener(this, 18))
        // The as cast throws unless this fragment sits directly inside a CheckoutFragment.
        val checkout = parentFragment as CheckoutFragment
        request = ViewModelProvider(this).get(CartViewModel::class.java).loadCart(checkout.cartNumber, checkout.cartToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // For example, title "Total:" and displayTotal "99.00" give "Total: 99.00".
                binding.totalText.text = Localizer.getString(context, "ecommerce_totaltitle") + " " + it.displayTotal
            }, { binding.totalText.text = it.message })
    }

    override fun onDestroyView() {
        // Disposing keeps a late result from writing into a destroyed view.
        request?.dispose()
        super.onDestroyView()
    }
}
