/*
 * Runs a step-by-step checkout. It reads the cart number and token from its arguments, picks the
 * first step from whether a user is signed in, and swaps each step's fragment into
 * checkout_container. The child steps read cartNumber, cartToken and deliveryAddress from this
 * parent and call showStep to move on, so this fragment holds the state that the steps share. A
 * step value is both the key in showStep's when and the index into STEP_TITLES, so the constants
 * and the title array must stay in the same order.
 */
package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.localization.Localizer
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.ClickActionListener
import com.norsazo.databinding.FragmentCheckoutBinding
import com.norsazo.letscolourDulux_PolandPL.R

/**
 * Checkout of the cart given by the arguments "cart_number" and "cart_token", step by step:
 * sign-in prompt (guests only), delivery address, delivery method, review, payment.
 */
class CheckoutFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    lateinit var binding: FragmentCheckoutBinding
    /**
     * Filled from the arguments in onViewCreated; null when the fragment was not built through
     * newInstance.
     */
    var cartNumber: String? = null
    var cartToken: String? = null

    /** The delivery address entered in the address step (name, street, post code, city, phone). */
    var deliveryAddress: List<String> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCheckoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cartNumber = arguments?.getString("cart_number")
        cartToken = arguments?.getString("cart_token")
        binding.deliveryInfoText.text = Localizer.getString(context, "ecommerce_standarddeliverytitle")
        binding.deliveryInfoText.setOnClickListener(ClickActionListener(this, 18))
        binding.summaryButton.setOnClickListener(ActionClickListener(this, 19))
        // Runs only on first creation. After recreation the child fragment manager restores the
        // current step and its back stack, so showing a step again would stack a duplicate.
        if (savedInstanceState == null) {
            val signedIn = ShoppingCartFragment.isSignedIn(requireContext())
            // Signed-in users start at STEP_ADDRESS (1) and skip the sign-in prompt at
            // DEFAULT_STEP (0).
            showStep(if (signedIn) STEP_ADDRESS else DEFAULT_STEP)
        }
    }

    /** Shows a checkout step (one of the STEP_ constants). */
    fun showStep(step: Int) {
        // Any value that is not one of the four named steps falls to the sign-in prompt.
        val fragment: Fragment = when (step) {
            STEP_ADDRESS -> DeliveryAddressFragment()
            STEP_DELIVERY -> DeliveryMethodFragment()
            STEP_REVIEW -> CartReviewFragment()
            STEP_PAYMENT -> PaymentFragment()
            else -> CartLoginFragment()
        }
        // The step value indexes the title array, so showStep(2) shows cart_step_delivery.
        binding.stepTitle.text = getString(STEP_TITLES[step])
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.checkout_container, fragment)
        // The check runs before commit, so it sees the step shown now. The first step goes in with
        // no back-stack entry, which makes Back leave the checkout; each later step is recorded so
        // that Back returns to the step before it.
        if (childFragmentManager.findFragmentById(R.id.checkout_container) != null) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    companion object {
        /** The first step: the sign-in prompt. */
        const val DEFAULT_STEP = 0
        const val STEP_ADDRESS = 1
        const val STEP_DELIVERY = 2
        const val STEP_REVIEW = 3
        const val STEP_PAYMENT = 4
        /**
         * Titles in step order, from index 0 (sign-in) to index 4 (payment).
         */
        private val STEP_TITLES = intArrayOf(
            R.string.cart_step_login, R.string.cart_step_address, R.string.cart_step_delivery,
            R.string.cart_step_review, R.string.cart_step_payment,
        )

        /** A checkout screen for the cart. */
        @JvmStatic
        fun newInstance(cartNumber: String?, cartToken: String?): CheckoutFragment {
            // Both values go into the arguments, where they survive recreation; a null value is
            // stored and read back as null.
            val fragment = CheckoutFragment()
            val args = Bundle()
            args.putString("cart_number", cartNumber)
            args.putString("cart_token", cartToken)
            fragment.arguments = args
            return fragment
        }
    }
}
