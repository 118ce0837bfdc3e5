package com.norsazo.datamigrators

import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import io.reactivex.functions.Action

/** Action dispatcher (finally); [kind] picks the branch. 4: a cart reload ended (loading hidden). */
class IndexedAction(val target: Any, val kind: Int) : Action {
    override fun run() {
        when (kind) {
            4 -> (target as ShoppingCartFragment).showLoading(false)
        }
    }
}
