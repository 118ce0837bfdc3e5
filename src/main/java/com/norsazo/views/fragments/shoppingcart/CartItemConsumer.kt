package com.norsazo.views.fragments.shoppingcart

import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.analytics.FacebookEventHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Turns the colour collection found for a purchased line item into the content item of the
 * purchase event: the product's content id (with the collection when there is one) and [quantity].
 */
class CartItemConsumer(val productId: String, val quantity: Int) : Function<Any, ObservableSource<Any>> {
    override fun apply(collection: Any): ObservableSource<Any> {
        val name = collection.toString()
        return Observable.just(AnalyticsTracker.Item(FacebookEventHelper.buildContentId(productId, name, name.isNotEmpty()), quantity))
    }
}
