/*
 * Holds the event's content items, product name, numeric price and shown price behind getter and
 * setter pairs; this class sends nothing itself.
 */
package com.norsazo.model.fbevent

import com.norsazo.analytics.FacebookEventHelper

/** Content of the add-to-cart event sent to the social analytics for one priced pack. */
class AddToCartFBEvent {
    private var contents: List<FacebookEventHelper.ContentItem> = emptyList()
    private var name: String? = null
    /**
     * Until the setters run, the price is 0.0, the name and shown price are null, and the content
     * list is empty.
     */
    private var amount: Double = 0.0
    private var shownPrice: String? = null

    fun setFbContentList(list: List<FacebookEventHelper.ContentItem>) {
        contents = list
    }

    fun getFbContentList(): List<FacebookEventHelper.ContentItem> = contents

    fun setProductName(productName: String?) {
        name = productName
    }

    fun getProductName(): String? = name

    fun setPrice(price: Double) {
        amount = price
    }

    fun getPrice(): Double = amount

    fun setFriendlyPrice(friendlyPrice: String?) {
        shownPrice = friendlyPrice
    }

    fun getFriendlyPrice(): String? = shownPrice
}
