package com.norsazo.model.shoppingcart.cartdetails

/** A shipment of a cart with the delivery options it offers. */
class Shipment {
    private var id: String? = null
    var shippingRates: List<ShippingRate> = ArrayList()

    fun getId(): String? = id

    fun setId(id: String?) {
        this.id = id
    }
}
