/*
 * Lists the line items of a cart without edit controls. onViewCreated loads the cart through
 * CartViewModel on the io scheduler and notifies TaskDispatchConsumer when the subscription
 * starts. It hides the loading view once the request ends in success, error or disposal, and
 * showItems renders the cart. A failed load leaves the list as it was.
 */
package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.norsazo.ar.views.fragments.TaskDispatchConsumer
import com.norsazo.databinding.FragmentCartListBinding
import com.norsazo.databinding.ItemCartLineBinding
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** The items of the cart given by "cart_number" and "cart_token", read-only. */
class CartListFragment : Fragment() {

    lateinit var binding: FragmentCartListBinding
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCartListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // doFinally also fires when onDestroyView disposes the request.
        request = ViewModelProvider(this).get(CartViewModel::class.java)
            .loadCart(arguments?.getString("cart_number"), arguments?.getString("cart_token"))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(TaskDispatchConsumer(this, 11))
            .doFinally { if (view != null) binding.loadingLayout.loadingView.visibility = View.GONE }
            .subscribe({ showItems(it) }, { })
    }

    override fun onDestroyView() {
        request?.dispose()
        super.onDestroyView()
    }

    fun showItems(cart: ShoppingCart) {
        // Clearing first lets a repeated call replace the rows instead of stacking them.
        binding.itemsList.removeAllViews()
        for (item in cart.lineItems) {
            // With attachToParent set to true, each row is added to itemsList as it is inflated.
            val row = ItemCartLineBinding.inflate(layoutInflater, binding.itemsList, true)
            row.nameText.text = item.productVariant.name
            // A null colour or size is left out: colour White with no size gives White, and both
            // give White | 5L.
            row.detailsText.text = listOfNotNull(item.productVariant.color, item.productVariant.size).joinToString(" | ")
            row.priceText.text = item.total
            row.quantityText.text = item.quantity.toString()
            // The quantity controls are hidden because this list is read-only.
            row.increaseButton.visibility = View.GONE
            row.decreaseButton.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(cartNumber: String?, cartToken: String?): CartListFragment {
            val fragment = CartListFragment()
            val args = Bundle()
            args.putString("cart_number", cartNumber)
            args.putString("cart_token", cartToken)
            fragment.arguments = args
            return fragment
        }
    }
}
