package com.norsazo.persistance.repository

import android.content.Context
import app.commerceservice.CommerceService
import com.norsazo.datamigrators.MarketDataProcessor
import com.norsazo.entity.brands.Products
import com.norsazo.model.shoppingcart.cartdetails.LineItem
import com.norsazo.model.shoppingcart.cartdetails.OptionValue
import com.norsazo.model.shoppingcart.cartdetails.ShippingRate
import com.norsazo.model.shoppingcart.cartdetails.Shipment
import com.norsazo.model.shoppingcart.cartdetails.ShoppingCart
import com.norsazo.model.shoppingcart.shipments.ShipMentRequest
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The cart, shipment, coupon and order calls of the commerce service, with the product and colour
 * look-ups the cart screens need from the market data (sections "cart_variants", "products",
 * "colours").
 */
class CartRepository(context: Context) {

    private val context: Context = context.applicationContext

    /** One item to add: a variant (article number), its quantity and the chosen colour. */
    class CartItem(val variantId: String, val quantity: Int, val colourUid: String?)

    fun createCart(userId: String?): Single<ShoppingCart> =
        Single.fromCallable { toShoppingCart(CommerceService.createCart(userId)) }

    fun loadCart(cartNumber: String?, cartToken: String?): Single<ShoppingCart> =
        Single.fromCallable { toShoppingCart(CommerceService.cart(cartNumber, cartToken)) }

    fun addItems(cartNumber: String?, cartToken: String?, items: List<Any>): Single<ShoppingCart> =
        Single.fromCallable {
            var cart = CommerceService.cart(cartNumber, cartToken)
            for (item in items) {
                item as CartItem
                val variant = MarketDataProcessor.item(context, "cart_variants", item.variantId)
                val price = variant?.optString("price", "0.00") ?: "0.00"
                cart = CommerceService.addItem(cartNumber, cartToken, item.variantId, item.quantity, price, item.colourUid)
            }
            toShoppingCart(cart)
        }

    fun updateQuantity(cartNumber: String?, cartToken: String?, lineItemId: String, quantity: Int): Single<ShoppingCart> =
        Single.fromCallable { toShoppingCart(CommerceService.setQuantity(cartNumber, cartToken, lineItemId.toInt(), quantity)) }

    /** The body holds the code under "coupon_code". */
    fun applyCoupon(cartNumber: String?, cartToken: String?, body: HashMap<String, String>): Single<ShoppingCart> =
        Single.fromCallable { toShoppingCart(CommerceService.applyCoupon(cartNumber, cartToken, body["coupon_code"])) }

    fun updateShipment(cartNumber: String?, cartToken: String?, request: ShipMentRequest): Single<ShoppingCart> =
        Single.fromCallable {
            var cart = CommerceService.cart(cartNumber, cartToken)
            for (attribute in request.shipMentAttributeRequest.shipmentsAttributes) {
                cart = CommerceService.selectShippingRate(cartNumber, cartToken, attribute.getId(), attribute.selectedShippingRateId)
            }
            toShoppingCart(cart)
        }

    fun getOrders(userId: String?): Single<List<ShoppingCart>> =
        Single.fromCallable { CommerceService.orders(userId).map { toShoppingCart(it) } }

    fun getProductImage(productId: String): Single<Products> =
        Single.fromCallable { toProduct(MarketDataProcessor.item(context, "products", productId) ?: JSONObject().put("id", productId)) }

    fun getProductInteriororExterior(lineItems: List<LineItem>): Single<List<Products>> =
        Single.fromCallable {
            lineItems.mapNotNull { MarketDataProcessor.item(context, "products", it.productVariant.santa_maria_product_id) }
                .map { toProduct(it) }
        }

    /** Names of the colour families (collections) the product is offered in. */
    fun getAllColorFamilies(productId: String): Observable<List<String>> =
        Observable.fromCallable {
            val families = MarketDataProcessor.item(context, "products", productId)?.optJSONArray("colourFamilies")
            (0 until (families?.length() ?: 0)).map { families!!.getString(it) }
        }

    /** Colours named [colour] (ignoring case) that belong to one of the given collections, if any given. */
    fun getAllSearchedColours(colour: String?, collections: Set<String>?): Observable<List<JSONObject>> =
        Observable.fromCallable {
            MarketDataProcessor.items(context, "colours").filter {
                it.optString("name").equals(colour, ignoreCase = true) &&
                    (collections.isNullOrEmpty() || it.optString("collection", "") in collections || !it.has("collection"))
            }
        }

    private fun toProduct(json: JSONObject): Products {
        val product = Products()
        product.productId = json.optString("id")
        product.name = json.optString("name")
        product.categoryName = json.optString("categoryName", "")
        product.packshotFilepath = json.optString("packshotFilepath", "")
        return product
    }

    private fun toShoppingCart(cart: CommerceService.Cart): ShoppingCart {
        val currency = "PLN"
        var itemTotal = BigDecimal.ZERO
        val lineItems = ArrayList<LineItem>()
        for (line in cart.lines) {
            val variant = MarketDataProcessor.item(context, "cart_variants", line.variantId)
            val colour = MarketDataProcessor.item(context, "colours", line.colourUid)
            val price = BigDecimal(line.price)
            val lineTotal = price.multiply(BigDecimal(line.quantity))
            itemTotal = itemTotal.add(lineTotal)
            val item = LineItem()
            item.id = line.id
            item.quantity = line.quantity
            item.price = price.setScale(2, RoundingMode.HALF_UP).toPlainString()
            item.total = lineTotal.setScale(2, RoundingMode.HALF_UP).toPlainString()
            item.productVariant.id = line.variantId
            item.productVariant.santa_maria_product_id = variant?.optString("product_id") ?: line.variantId
            item.productVariant.name = variant?.optString("name") ?: line.variantId
            item.productVariant.size = variant?.optString("size")
            item.productVariant.color = colour?.optString("name") ?: line.colourUid
            item.productVariant.colorHex = colour?.optString("hex")
            if (line.colourUid != null) {
                val option = OptionValue()
                option.id = line.colourUid
                option.name = colour?.optString("collection", "") ?: ""
                option.presentation = item.productVariant.color
                option.optionTypePresentation = "Color"
                item.productVariant.optionValues = listOf(option)
            }
            lineItems.add(item)
        }
        val discount = itemTotal.multiply(BigDecimal(cart.discountPercent)).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
        val rate = CommerceService.RATES.first { it.id == cart.selectedRateId }
        val shipping = if (lineItems.isEmpty()) BigDecimal.ZERO else BigDecimal(rate.cost)
        val total = itemTotal.subtract(discount).add(shipping).setScale(2, RoundingMode.HALF_UP)
        // Prices include 23% VAT; the tax total is the VAT part of the total.
        val tax = total.multiply(BigDecimal(23)).divide(BigDecimal(123), 2, RoundingMode.HALF_UP)
        val shipment = Shipment()
        shipment.setId(cart.shipmentId)
        shipment.shippingRates = CommerceService.RATES.map {
            val shippingRate = ShippingRate()
            shippingRate.id = it.id
            shippingRate.name = it.name
            shippingRate.cost = it.cost
            shippingRate.selected = it.id == cart.selectedRateId
            shippingRate
        }
        val result = ShoppingCart()
        result.cartNumber = cart.number
        result.token = cart.token
        result.state = cart.state
        result.currency = currency
        result.lineItems = lineItems
        result.shipments = listOf(shipment)
        result.item_total = itemTotal.setScale(2, RoundingMode.HALF_UP).toPlainString()
        result.ship_total = shipping.setScale(2, RoundingMode.HALF_UP).toPlainString()
        result.tax_total = tax.toPlainString()
        result.total = total.toPlainString()
        result.displayTotal = total.toPlainString() + " " + currency
        result.promoCodeValue = cart.coupon
        result.channel = "app"
        return result
    }
}
