package com.norsazo.datamigrators

import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import io.reactivex.functions.Consumer

/** Consumer dispatcher (on subscribe); [kind] picks the branch. 15: a coupon request started (loading shown). */
class MigratorCallbacks(val target: Any, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            15 -> (target as ShoppingCartFragment).showLoading(true)
        }
    }
}
