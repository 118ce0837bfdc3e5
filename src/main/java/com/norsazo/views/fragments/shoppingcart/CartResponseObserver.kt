package com.norsazo.views.fragments.shoppingcart

import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** Receives a cart request's result for the cart screen; [lineItemId] is the line that changed ("" for a reload). */
class CartResponseObserver(val fragment: ShoppingCartFragment, val lineItemId: String) : SingleObserver<ShoppingCart> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(cart: ShoppingCart) {
        fragment.onCartLoaded(cart)
    }

    override fun onError(e: Throwable) {
        fragment.showError(e)
    }
}
