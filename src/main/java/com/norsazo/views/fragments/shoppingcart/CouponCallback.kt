package com.norsazo.views.fragments.shoppingcart

import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import com.norsazo.letscolourDulux_PolandPL.R
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/** Result of applying the discount [code] to the cart: the updated cart, or the code is refused. */
class CouponCallback(val fragment: ShoppingCartFragment, val code: String) : SingleObserver<ShoppingCart> {
    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(cart: ShoppingCart) {
        fragment.onCartLoaded(cart)
    }

    override fun onError(e: Throwable) {
        // 422: the service does not know the code; anything else is a failed request.
        if (e is HttpException && e.code() == 422) {
            fragment.showCouponError(fragment.getString(R.string.cart_coupon_invalid, code))
        } else {
            fragment.showError(e)
        }
    }
}
