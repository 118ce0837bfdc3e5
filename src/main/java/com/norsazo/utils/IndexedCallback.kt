package com.norsazo.utils

import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import io.reactivex.functions.Consumer

/** Consumer dispatcher; [kind] picks the branch. 7: a cart reload started (loading shown). */
class IndexedCallback(val target: Any, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            7 -> (target as ShoppingCartFragment).showLoading(true)
        }
    }
}
