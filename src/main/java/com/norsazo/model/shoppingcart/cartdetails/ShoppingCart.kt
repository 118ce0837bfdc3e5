package com.norsazo.model.shoppingcart.cartdetails

/** A shopping cart (an order that is not completed yet) as the commerce service returns it. */
class ShoppingCart {
    var cartNumber: String = ""
    var token: String = ""
    /** Checkout state: "cart", "address", "delivery", "payment", "confirm" or "complete". */
    var state: String = "cart"
    var currency: String? = null
    var lineItems: List<LineItem> = ArrayList()
    var shipments: List<Shipment> = ArrayList()
    var item_total: String = "0.00"
    var ship_total: String = "0.00"
    var tax_total: String = "0.00"
    var total: String = "0.00"
    var displayTotal: String = ""
    var promoCodeValue: String? = null
    var channel: String? = null
}
