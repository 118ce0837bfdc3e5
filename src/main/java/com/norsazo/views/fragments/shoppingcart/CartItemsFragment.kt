/*
 * Shows one order's items inside a child container. onViewCreated sets the title from the cart
 * number, loads the cart through CartViewModel on the io scheduler and handles the result on the
 * main thread. A successful load only confirms the cart: the rows come from a CartListFragment,
 * which loads the cart again itself. A failure shows an alert with the error message, or a
 * fallback string when the message is null. The request is disposed in onDestroyView, so no
 * callback runs after the view is gone.
 */
package com.norsazo.views.fragments.shoppingcart

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.ClickHandler
import com.norsazo.databinding.DialogCartAlertBinding
import com.norsazo.databinding.FragmentCartItemsBinding
import com.norsazo.letscolourDulux_PolandPL.R
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The items of one order ("cart_number", "cart_token"); an alert says when it cannot be loaded. */
class CartItemsFragment : Fragment() {

    lateinit var binding: FragmentCartItemsBinding
    /**
     * lateinit, and set only once showAlert has run.
     */
    lateinit var alertDialog: Dialog
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCartItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cartNumber = arguments?.getString("cart_number")
        val cartToken = arguments?.getString("cart_token")
        binding.titleText.text = getString(R.string.cart_order_title, cartNumber)
        request = ViewModelProvider(this).get(CartViewModel::class.java).loadCart(cartNumber, cartToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // After a re-creation the restored child fragment is already in items_container,
                // so it is added only on first creation.
                if (savedInstanceState == null) {
                    childFragmentManager.beginTransaction()
                        .replace(R.id.items_container, CartListFragment.newInstance(cartNumber, cartToken))
                        .commit()
                }
            }, { showAlert(it.message ?: getString(R.string.cart_order_unavailable)) })
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    private fun showAlert(message: String) {
        val alert = DialogCartAlertBinding.inflate(layoutInflater)
        alert.messageText.text = message
        alertDialog = AlertDialog.Builder(requireContext()).setView(alert.root).create()
        alert.closeButton.setOnClickListener(ClickHandler(this, 16))
        alertDialog.show()
    }

    companion object {
        @JvmStatic
        fun newInstance(cartNumber: String?, cartToken: String?): CartItemsFragment {
            val fragment = CartItemsFragment()
            val args = Bundle()
            args.putString("cart_number", cartNumber)
            args.putString("cart_token", cartToken)
            fragment.arguments = args
            return fragment
        }
    }
}
