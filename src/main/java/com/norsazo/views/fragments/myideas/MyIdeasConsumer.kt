package com.norsazo.views.fragments.myideas

import io.reactivex.functions.Consumer

/** Results for My Ideas: type 1 = an idea was renamed (Boolean), so the list is reloaded. */
class MyIdeasConsumer(private val fragment: MyIdeasFragment, private val type: Int) : Consumer<Any?> {
    override fun accept(result: Any?) {
        if (type == 1 && result == true && fragment.context != null) fragment.reload()
    }
}
