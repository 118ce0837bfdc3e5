package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.callbacks.ClickActionListener
import com.norsazo.databinding.FragmentCartReviewBinding
import com.norsazo.framework.base.MessageDialogHolder
import com.norsazo.letscolourDulux_PolandPL.R

/** Checkout step: the cart's items and totals before payment. */
class CartReviewFragment : Fragment() {

    lateinit var binding: FragmentCartReviewBinding
    val messageDialog = MessageDialogHolder()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCartReviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val checkout = parentFragment as CheckoutFragment
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.review_container, CartListFragment.newInstance(checkout.cartNumber, checkout.cartToken))
                .add(R.id.review_container, CartSummaryFragment.newInstance(checkout.cartNumber, checkout.cartToken))
                .commit()
        }
        binding.backButton.setOnClickListener(ClickActionListener(this, 17))
        binding.continueButton.setOnClickListener { checkout.showStep(CheckoutFragment.STEP_PAYMENT) }
    }

    /** Back to the previous checkout step. */
    fun onBackPressed() {
        val checkout = parentFragment as CheckoutFragment? ?: return
        checkout.childFragmentManager.popBackStack()
    }
}
