/*
 * Builds the purchase event bundle from PurchaseFBEvent, the cart's number and the list of
 * AnalyticsTracker.Item it receives, then logs it as fb_mobile_purchase.
 */
package com.norsazo.views.fragments.shoppingcart

import android.os.Bundle
import com.norsazo.analytics.AnalyticsTracker
import com.norsazo.model.fbevent.PurchaseFBEvent
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import io.reactivex.functions.Consumer

/** Sends the social purchase event of a placed order once the content items of all its lines are known. */
class CartPurchaseHandler(
    val fragment: ShoppingCartFragment,
    val cart: ShoppingCart,
    val event: PurchaseFBEvent,
) : Consumer<Any> {
    override fun accept(contentItems: Any) {
        val items = contentItems as List<*>
        val bundle = Bundle()
        bundle.putString("fb_content_type", event.contentType)
        bundle.putString("fb_content", event.content)
        // Each element must be an AnalyticsTracker.Item; ids p1 and p2 give p1,p2.
        bundle.putString("fb_content_id", items.joinToString(",") { (it as AnalyticsTracker.Item).id.toString() })
        // Counts list entries, not quantities: two lines of three units each give 2.
        bundle.putInt("fb_num_items", items.size)
        bundle.putString("fb_currency", event.currency)
        bundle.putDouble("_valueToSum", event.totalPrice)
        bundle.putString("fb_order_id", cart.cartNumber)
        AnalyticsTracker.getInstance().logEvent(bundle, "fb_mobile_purchase")
    }
}
