package com.norsazo.model.shoppingcart.shipments

/** The delivery option chosen for one shipment. */
class ShipmentsAttribute {
    private var id: String? = null
    var selectedShippingRateId: Int = 0

    fun getId(): String? = id

    fun setId(id: String?) {
        this.id = id
    }
}
