package com.norsazo.viewmodels.fragmentviewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import app.consent.viewmodel.CallbackDispatcher
import com.norsazo.ar.views.fragments.ArCartPersister
import com.norsazo.ar.views.fragments.CartItemFunction
import com.norsazo.datamigrators.MarketDataProcessor
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import com.norsazo.persistance.SharedPreferenceManager
import com.norsazo.persistance.repository.CartRepository
import com.norsazo.views.activities.MainActivity
import com.norsazo.views.activities.MainActivitySectionRunnable
import com.norsazo.views.fragments.stores.utils.StoreEventBus
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The shopping cart of the app: creates the cart, adds items, reloads it, and keeps its number,
 * token and item count in the "norsazo_preferences" preferences ("cart_number", "cart_token",
 * "CART_COUNT"), where the menu badge reads the count.
 */
class CartViewModel(application: Application) : AndroidViewModel(application) {

    /** Implemented by the activity that shows the cart badge; the count reaches it through [updateCartCount]. */
    interface CartCountCallback

    @JvmField
    val cartRepository = CartRepository(application)

    @JvmField
    val repository = cartRepository

    @JvmField
    val productsRepository = cartRepository

    @JvmField
    val colorFamilyRepository = cartRepository

    @JvmField
    val colourRepository = cartRepository

    var mainActivity: MainActivity? = null

    private val preferences = SharedPreferenceManager(application, "norsazo_preferences", Context.MODE_PRIVATE)

    /** Creates a cart for the signed-in user (if any); failures are also posted on the cart bus. */
    fun createCart(): Single<ShoppingCart> =
        cartRepository.createCart(preferences.getString("user_email_id", null))
            .doOnError { StoreEventBus.getInstance().createCartStream.onNext(it) }

    /** Adds the items (made by [createCartItem]) and reloads the cart; the result goes to the cart bus. */
    fun addItemsToCart(cartNumber: String, cartToken: String?, items: ArrayList<Any>): Disposable =
        cartRepository.addItems(cartNumber, cartToken, items)
            .flatMap { CartItemFunction(this, cartNumber, cartToken).apply(it) as SingleSource<ShoppingCart> }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cart ->
                    updateCart(cart)
                    StoreEventBus.getInstance().addItemsResults.post(cart)
                },
                { StoreEventBus.getInstance().addItemsStream.onNext(it) }
            )

    /** Stores the cart's number and token and shows its item count. */
    fun updateCart(cart: ShoppingCart) {
        preferences.setString("cart_number", cart.cartNumber)
        preferences.setString("cart_token", cart.token)
        updateCartCount(cart.lineItems.size)
    }

    fun updateCartCount(count: Int) {
        preferences.setInt("CART_COUNT", count)
        val activity = mainActivity ?: return
        activity.runOnUiThread(MainActivitySectionRunnable(activity, count))
    }

    /** The cart with images and interior/exterior of its items; a cart in "confirm" state is reloaded. */
    fun fetchCart(cartNumber: String, cartToken: String?): Single<ShoppingCart> =
        loadCart(cartNumber, cartToken)
            .flatMap { ArCartPersister(this, cartNumber, cartToken).apply(it) as SingleSource<ShoppingCart> }

    /** The cart with the pack-shot image and category of each item. */
    fun loadCart(cartNumber: String?, cartToken: String?): Single<ShoppingCart> =
        cartRepository.loadCart(cartNumber, cartToken)
            .map { CallbackDispatcher(this, 2).apply(it) as ShoppingCart }

    companion object {
        /**
         * The cart is shown when the market supports e-commerce: the "ecommerceSupported" flag of the
         * "norsazo_configurations" preferences, by default the market data's configuration value.
         */
        @JvmStatic
        fun isCartEnabled(context: Context?): Boolean {
            if (context == null) return false
            val item = MarketDataProcessor.item(context.applicationContext, "configuration", "ecommerceSupported")
            return SharedPreferenceManager(context, "norsazo_configurations", Context.MODE_PRIVATE)
                .getBoolean("ecommerceSupported", item != null && item.optBoolean("value", false))
        }

        /** One item for [addItemsToCart]: [quantity] packs of the article [articleNumber] in the colour [colourUid]. */
        @JvmStatic
        fun createCartItem(quantity: Int, articleNumber: String, colourUid: String?): Any =
            CartRepository.CartItem(articleNumber, quantity, colourUid)
    }
}
