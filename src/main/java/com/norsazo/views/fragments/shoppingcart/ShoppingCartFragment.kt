package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.t
import app.localization.Localizer
import app.ui.callbacks.ClickActionListener
import app.ui.callbacks.ClickActionListenerAlt
import app.ui.callbacks.ClickDispatcher2
import com.norsazo.adapters.CartAdapter
import com.norsazo.adapters.DiscountAdapter
import com.norsazo.adapters.ShoppingCartAdapter
import com.norsazo.ar.views.fragments.CartItemFunction
import com.norsazo.ar.views.fragments.ResultConsumer2
import com.norsazo.databinding.FragmentShoppingCartBinding
import com.norsazo.framework.base.MessageDialogHolder
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import com.norsazo.persistance.SharedPreferenceManager
import com.norsazo.utils.UiUpdateConsumer
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel
import com.norsazo.views.activities.MainActivity
import io.reactivex.SingleObserver
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The shopping cart (tag "ecommerce_fragment"): the line items with their quantities, a discount
 * code field, the totals and the way to the order summary. The cart is the one whose number and
 * token are stored in "norsazo_preferences".
 */
class ShoppingCartFragment : Fragment() {

    /** Whether a user is signed in, and whether the screen can still report events. */
    inner class SessionManager {
        fun isSignedIn(): Boolean = isSignedIn(requireContext())

        fun isReady(): Boolean = isAdded && !isRemoving
    }

    lateinit var binding: FragmentShoppingCartBinding
    lateinit var cartViewModel: CartViewModel
    lateinit var pendingCallback: CouponCallback
    lateinit var cartObserver: CartResponseObserver
    val messageDialog = MessageDialogHolder()
    val sessionManager = SessionManager()

    var cartNumber: String? = null
    var cartToken: String? = null
    val cartId: String? get() = cartNumber

    /** Localizer key of the order-confirmation line; "%d" stands for the order number. */
    var itemCountTitleKey: String = "ecommerce_orderplaced_title"
    var transactionId: String = ""

    private lateinit var itemsAdapter: DiscountAdapter
    private lateinit var couponAdapter: ShoppingCartAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShoppingCartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cartViewModel = ViewModelProvider(this).get(CartViewModel::class.java)
        cartViewModel.mainActivity = activity as? MainActivity
        val preferences = SharedPreferenceManager(requireContext(), "norsazo_preferences", 0)
        cartNumber = preferences.getString("cart_number", null)
        cartToken = preferences.getString("cart_token", null)
        binding.titleText.text = Localizer.getString(context, "ecommerce_shoppingcarttitle")
        itemsAdapter = DiscountAdapter(this)
        couponAdapter = ShoppingCartAdapter(this)
        binding.cartList.layoutManager = LinearLayoutManager(context)
        binding.cartList.adapter = ConcatAdapter(itemsAdapter, couponAdapter, CartAdapter(this))
        binding.checkoutButton.setOnClickListener(ClickDispatcher2(this, 15))
        binding.backButton.setOnClickListener(ClickActionListenerAlt(this, 16))
        showCart(null)
        if (!cartNumber.isNullOrEmpty()) {
            refresh()
        }
    }

    /** Reloads the cart from the commerce service. */
    fun refresh() {
        cartObserver = CartResponseObserver(this, "")
        cartViewModel.fetchCart(cartNumber!!, cartToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(ResultConsumer2(this, 8))
            .doFinally { showLoading(false) }
            .subscribe(cartObserver)
    }

    /** Sets a line item's quantity; [remove] (or a quantity of 0) takes the line out of the cart. */
    fun updateQuantity(lineItemId: String, quantity: String, remove: Boolean) {
        val number = cartNumber ?: return
        val newQuantity = if (remove) 0 else quantity.toInt()
        cartViewModel.cartRepository.updateQuantity(number, cartToken, lineItemId, newQuantity)
            .flatMap { CartItemFunction(cartViewModel, number, cartToken).apply(it) as SingleSource<ShoppingCart> }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(UiUpdateConsumer(this, 7))
            .doFinally { showLoading(false) }
            .subscribe(CartResponseObserver(this, lineItemId))
    }

    fun showLoading(show: Boolean) {
        if (view == null) return
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.progressLayout.progressBar.visibility = visibility
        binding.loadingLayout.loadingOverlay.visibility = visibility
        binding.loadingLayout.loadingIndicator.visibility = visibility
        binding.summaryLayout.loadingView.visibility = visibility
    }

    /** Shows the cart's items and totals; null shows an empty cart. */
    fun showCart(cart: ShoppingCart?) {
        if (view == null) return
        val items = cart?.lineItems ?: emptyList()
        itemsAdapter.items = items
        itemsAdapter.notifyDataSetChanged()
        couponAdapter.couponCode = cart?.promoCodeValue
        couponAdapter.message = null
        couponAdapter.notifyDataSetChanged()
        binding.emptyText.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        binding.checkoutButton.isEnabled = items.isNotEmpty()
        if (cart == null || items.isEmpty()) {
            binding.totalContainer.visibility = View.GONE
            return
        }
        binding.itemCountValue.text = items.size.toString() + " " + Localizer.getString(context, "ecommerce_item_title")
        binding.itemCountLabel.text = ""
        binding.totalLabel.text = Localizer.getString(context, "ecommerce_totaltitle") + " " +
            Localizer.getString(context, "ecommerce_including_delivery_msg") + " " + cart.displayTotal
        binding.totalContainer.visibility = View.VISIBLE
    }

    /** The cart was paid: shows the confirmation and reports the purchase. */
    fun showOrderPlaced(cart: ShoppingCart) {
        transactionId = cart.cartNumber
        showCart(cart)
        t(2, this, cart).run()
    }

    /** Shows why the discount code was refused under the code field. */
    fun showCouponError(message: String) {
        if (view == null) return
        couponAdapter.message = message
        couponAdapter.notifyDataSetChanged()
    }

    fun showError(error: Throwable) {
        if (activity == null) return
        messageDialog.showMessageDialog(activity, Localizer.getString(context, "ecommerce_shoppingcarttitle"), error.message)
        (messageDialog.settingsButton as View?)?.visibility = View.GONE
        (messageDialog.closeLayout as View?)?.setOnClickListener(ClickActionListener(this, 19))
    }

    /** Leaves the cart screen. */
    fun onBackPressed() {
        activity?.onBackPressed()
    }

    /** Observer of a cart request: shows the cart and stores it. */
    internal fun onCartLoaded(cart: ShoppingCart) {
        cartViewModel.updateCart(cart)
        if (cart.state == "complete") {
            showOrderPlaced(cart)
        } else {
            showCart(cart)
        }
    }

    companion object {
        /** A user is signed in when the account e-mail is stored. */
        @JvmStatic
        fun isSignedIn(context: android.content.Context): Boolean =
            !SharedPreferenceManager(context, "norsazo_preferences", 0).getString("user_email_id", "").isNullOrEmpty()

        /** Adapter flags of the cart list (none). */
        const val flags = 0
    }
}
