package com.norsazo.datamigrators

import android.util.Log
import io.reactivex.functions.Consumer

/** Error consumer dispatcher; [kind] picks the branch. 8: the purchase analytics of a placed order failed (logged). */
class ErrorConsumer(val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        when (kind) {
            8 -> Log.e("ShoppingCart", "Purchase analytics failed", error)
            else -> error.printStackTrace()
        }
    }
}
