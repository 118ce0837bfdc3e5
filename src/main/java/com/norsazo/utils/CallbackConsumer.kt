package com.norsazo.utils

import com.norsazo.views.fragments.shoppingcart.DeliveryMethodFragment
import io.reactivex.functions.Consumer

/** Consumer dispatcher; [kind] picks the branch. 8: the delivery-method update started (progress shown). */
class CallbackConsumer(val target: Any, val kind: Int) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            8 -> (target as DeliveryMethodFragment).showProgress(true)
        }
    }
}
