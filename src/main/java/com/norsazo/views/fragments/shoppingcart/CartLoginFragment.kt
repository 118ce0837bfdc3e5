package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.callbacks.ClickDispatcher2
import com.norsazo.databinding.FragmentCartLoginBinding
import com.norsazo.views.activities.MainActivity

/** Checkout step for guests: sign in, or go on without an account. */
class CartLoginFragment : Fragment() {

    lateinit var binding: FragmentCartLoginBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCartLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.signInButton.setOnClickListener(ClickDispatcher2(this, 16))
        binding.guestButton.setOnClickListener { (parentFragment as CheckoutFragment).showStep(CheckoutFragment.STEP_ADDRESS) }
    }

    /** Opens the sign-in screen; checkout goes on from the cart afterwards. */
    fun openLogin() {
        (activity as MainActivity?)?.openLoginOrProfile("cart", null)
    }
}
