package com.norsazo.datamigrators

import com.norsazo.views.activities.SignOutResultHandler
import com.norsazo.views.fragments.shoppingcart.DeliveryMethodFragment
import io.reactivex.functions.Consumer

/**
 * Rx Consumer dispatcher; kind picks the caller. 3: the user's data was cleared on sign-out;
 * 8: the delivery-method update request started.
 */
class CallbackConsumer(private val target: Any?, private val kind: Int) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            3 -> (target as SignOutResultHandler).onSignedOut()
            8 -> (target as DeliveryMethodFragment).showProgress()
        }
    }
}
