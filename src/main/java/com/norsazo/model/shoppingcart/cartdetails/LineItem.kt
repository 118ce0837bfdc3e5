package com.norsazo.model.shoppingcart.cartdetails

/** One line of a cart: a product variant (pack) and its quantity. */
class LineItem {
    var id: Int = 0
    var quantity: Int = 0
    var price: String? = null
    var total: String? = null
    var productVariant: ProductVariant = ProductVariant()
    var displayImage: String? = null
    var interiorOrExterior: String? = null
}

/** The product variant of a line item. */
class ProductVariant {
    var id: String = ""
    var santa_maria_product_id: String = ""
    var name: String? = null
    var color: String? = null
    var colorHex: String? = null
    var size: String? = null
    var optionValues: List<OptionValue> = ArrayList()
}

/** An option of a variant, e.g. its colour. */
class OptionValue {
    var id: String? = null
    var name: String = ""
    var presentation: String? = null
    var optionTypePresentation: String? = null
}
