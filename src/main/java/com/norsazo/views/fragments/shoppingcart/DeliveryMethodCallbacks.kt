package com.norsazo.views.fragments.shoppingcart

import io.reactivex.functions.Action

/** Action dispatcher of the delivery-method step; [kind] picks the branch. 0: the update ended (progress hidden). */
class DeliveryMethodCallbacks(val fragment: DeliveryMethodFragment, val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> fragment.showProgress(false)
        }
    }
}
