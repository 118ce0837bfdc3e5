/*
 * Passes the result of saving the delivery option to DeliveryMethodFragment: success moves on to
 * the review step, and failure shows the error.
 */
package com.norsazo.views.fragments.shoppingcart

import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/** Result of saving the delivery option. */
class UpdateShipmentObserver(val fragment: DeliveryMethodFragment) : SingleObserver<ShoppingCart> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(cart: ShoppingCart) {
        fragment.onShipmentUpdated()
    }

    override fun onError(e: Throwable) {
        fragment.showError(e)
    }
}
