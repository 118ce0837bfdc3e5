package com.norsazo.utils

import com.norsazo.entity.brands.Products
import com.norsazo.views.fragments.products.ProductDetailFragment
import io.reactivex.functions.Consumer

/** Consumer of the product screen (ActionConsumer; not ar.views.fragments.FragmentResultConsumer). A product screen's product was loaded (type 6): it is shown. */
class FragmentResultConsumer(private val fragment: ProductDetailFragment, private val type: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        if (fragment.context != null && value is Products) fragment.showProduct(value)
    }
}
