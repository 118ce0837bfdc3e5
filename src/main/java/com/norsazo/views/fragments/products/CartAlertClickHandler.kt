package com.norsazo.views.fragments.products

import android.view.View
import app.ui.callbacks.ActionClickListener

/** Buttons of the product screen's "added to cart" alert: close it, or open the cart. */
class CartAlertClickHandler(@JvmField val hostFragment: ProductDetailFragment) {
    fun listener(): View.OnClickListener = ActionClickListener(this, 17)
}
