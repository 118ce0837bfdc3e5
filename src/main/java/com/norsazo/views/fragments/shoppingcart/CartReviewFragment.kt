/*
 * Review step nested in CheckoutFragment, whose cartNumber and cartToken it reads. On first
 * creation it adds a CartListFragment and a CartSummaryFragment to review_container. It then loads
 * the cart itself and enables Continue only when the cart has line items. Continue asks the
 * checkout to show the payment step, and back pops the checkout's child back stack. A failed load
 * disables Continue and shows a message dialog.
 */
package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.ClickActionListener
import com.norsazo.databinding.FragmentCartReviewBinding
import com.norsazo.framework.base.MessageDialogHolder
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** Checkout step: the cart's items and totals before payment. */
class CartReviewFragment : Fragment() {

    lateinit var binding: FragmentCartReviewBinding
    val messageDialog = MessageDialogHolder()
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCartReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires a CheckoutFragment parent; the cast throws otherwise.
        val checkout = parentFragment as CheckoutFragment
        // Restored children come back with the fragment manager, so adding them again would show
        // them twice.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.review_container, CartListFragment.newInstance(checkout.cartNumber, checkout.cartToken))
                .add(R.id.review_container, CartSummaryFragment.newInstance(checkout.cartNumber, checkout.cartToken))
                .commit()
        }
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.continueButton.setOnClickListener { checkout.showStep(CheckoutFragment.STEP_PAYMENT) }
        // The same cart is loaded three times: here and once in each child.
        request = ViewModelProvider(this).get(CartViewModel::class.java).loadCart(checkout.cartNumber, checkout.cartToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.continueButton.isEnabled = it.lineItems.isNotEmpty() }, { showError(it) })
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    /** The cart cannot be reviewed: a message whose close button goes back a step. */
    private fun showError(error: Throwable) {
        // Continue stays off, so a cart that could not be loaded cannot move on to payment.
        binding.continueButton.isEnabled = false
        messageDialog.showMessageDialog(activity, getString(R.string.cart_step_review), error.message)
        (messageDialog.settingsButton as View?)?.visibility = View.GONE
        (messageDialog.closeLayout as View?)?.setOnClickListener(ClickActionListener(this, 17))
    }

    /** Back to the previous checkout step. */
    fun onBackPressed() {
        // Without a parent, nothing happens.
        val checkout = parentFragment as CheckoutFragment? ?: return
        checkout.childFragmentManager.popBackStack()
    }
}
