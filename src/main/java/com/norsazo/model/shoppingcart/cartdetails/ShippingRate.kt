package com.norsazo.model.shoppingcart.cartdetails

/** A delivery option offered for a shipment. */
class ShippingRate {
    var id: Int = 0
    var name: String = ""
    var cost: String = "0.00"
    var selected: Boolean = false
}
