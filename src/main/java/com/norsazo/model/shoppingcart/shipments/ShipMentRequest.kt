package com.norsazo.model.shoppingcart.shipments

/** Body of a shipment update: the delivery option chosen for each shipment. */
class ShipMentRequest {
    var shipMentAttributeRequest: ShipMentAttributeRequest = ShipMentAttributeRequest()
}
