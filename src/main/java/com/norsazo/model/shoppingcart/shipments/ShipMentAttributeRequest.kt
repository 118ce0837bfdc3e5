/*
 * Holds the delivery choices for each shipment that a shipment update carries.
 */
package com.norsazo.model.shoppingcart.shipments

class ShipMentAttributeRequest {
    var shipmentsAttributes: List<ShipmentsAttribute> = ArrayList()
}
