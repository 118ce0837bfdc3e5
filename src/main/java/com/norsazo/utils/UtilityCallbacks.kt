package com.norsazo.utils

import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import io.reactivex.functions.Action

/** Action dispatcher; [kind] picks the branch. 4: a coupon request ended (loading hidden). */
class UtilityCallbacks(val target: Any, val kind: Int) : Action {
    override fun run() {
        when (kind) {
            4 -> (target as ShoppingCartFragment).showLoading(false)
        }
    }
}
