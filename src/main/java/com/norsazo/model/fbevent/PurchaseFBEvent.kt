package com.norsazo.model.fbevent

/** Content of the purchase event sent to the social analytics. */
class PurchaseFBEvent {
    var contentType: String = ""
    var content: String = ""
    var totalPrice: Double = 0.0
    var currency: String? = null
}
