/*
 * Adapts the commerce service's cart model into the ShoppingCart the app's screens use. Each call
 * wraps blocking CommerceService calls in Single.fromCallable, so nothing runs until subscription,
 * on the subscriber's thread. Each call then passes the service's last cart through
 * toShoppingCart. That conversion looks up each line's article, product and colour in the market
 * data. It then recomputes the line totals, discount, shipping, total and tax with BigDecimal, and
 * rebuilds one shipment that lists every known rate. The catalogue look-ups answer from the
 * product and colour repositories.
 */
package com.norsazo.persistance.repository

import android.content.Context
import app.commerceservice.CommerceService
import com.norsazo.datamigrators.MarketDataProcessor
import com.norsazo.persistance.SharedPreferenceManager
import com.norsazo.entity.brands.Products
import com.norsazo.entity.colors.Color
import com.norsazo.entity.productstocolor.ProductsToColorFamily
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
 * look-ups the cart screens need from the market data (packs: section "articles"; products and
 * colours through their repositories).
 */
class CartRepository(context: Context) {

    /**
     * The application context is kept, so holding this repository does not hold an activity.
     */
    private val context: Context = context.applicationContext
    private val productRepository = ProductRepository(context)
    private val colourRepository = ColourRepository(context)

    /** The pack (article) with this article number, if the market data has it. */
    private fun article(articleNumber: String?): JSONObject? =
        MarketDataProcessor.items(context, "articles").firstOrNull { it.optString("articleNumber") == articleNumber }

    /** One item to add: a variant (article number), its quantity and the chosen colour. */
    class CartItem(val variantId: String, val quantity: Int, val colourUid: String?)

    fun createCart(userId: String?): Single<ShoppingCart> =
        Single.fromCallable { toShoppingCart(CommerceService.createCart(userId)) }

    fun loadCart(cartNumber: String?, cartToken: String?): Single<ShoppingCart> =
        Single.fromCallable { toShoppingCart(CommerceService.cart(cartNumber, cartToken)) }

    /**
     * Each item must be a CartItem, or the cast throws ClassCastException. Items are added one
     * service call at a time, and the cart after the last addition is converted; with no items,
     * the cart as loaded is returned.
     */
    fun addItems(cartNumber: String?, cartToken: String?, items: List<Any>): Single<ShoppingCart> =
        Single.fromCallable {
            var cart = CommerceService.cart(cartNumber, cartToken)
            for (item in items) {
                item as CartItem
                // The price is the article's price, or "0.00" when the article or its price field
                // is missing.
                val price = article(item.variantId)?.optString("price", "0.00") ?: "0.00"
                cart = CommerceService.addItem(cartNumber, cartToken, item.variantId, item.quantity, price, item.colourUid)
            }
            toShoppingCart(cart)
        }

    /**
     * lineItemId must be a decimal integer string, or toInt throws NumberFormatException.
     */
    fun updateQuantity(cartNumber: String?, cartToken: String?, lineItemId: String, quantity: Int): Single<ShoppingCart> =
        Single.fromCallable { toShoppingCart(CommerceService.setQuantity(cartNumber, cartToken, lineItemId.toInt(), quantity)) }

    /** The body holds the code under "coupon_code". */
    fun applyCoupon(cartNumber: String?, cartToken: String?, body: HashMap<String, String>): Single<ShoppingCart> =
        Single.fromCallable { toShoppingCart(CommerceService.applyCoupon(cartNumber, cartToken, body["coupon_code"])) }

    /**
     * As in addItems, there is one selectShippingRate call per attribute and the last cart
     * returned wins; an empty attribute list returns the cart as loaded.
     */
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

    /** The product (for its pack-shot image and category); fails for an unknown product. */
    fun getProductImage(productId: String): Single<Products> =
        Single.fromCallable { productRepository.findProduct(productId) ?: throw NoSuchElementException("product $productId") }

    /** The known products of the line items (their category tells interior or exterior). */
    fun getProductInteriororExterior(lineItems: List<LineItem>): Single<List<Products>> =
        Single.fromCallable { lineItems.mapNotNull { productRepository.findProduct(it.productVariant.santa_maria_product_id) } }

    /** The colour families the product is offered in. */
    fun getAllColorFamilies(productId: String): Observable<List<ProductsToColorFamily>> =
        Observable.fromCallable { productRepository.getColourFamilies(productId) }

    /** Colours whose name is [colour] (ignoring case), from the given collections when any are given. */
    fun getAllSearchedColours(colour: String?, collections: Set<String>?): Observable<List<Color>> =
        Observable.fromCallable {
            // E.g. colour "white" matches "White"; a null or empty collections set allows every
            // collection.
            colourRepository.getAllColours().filter {
                it.primaryLabel.equals(colour, ignoreCase = true) &&
                    (collections.isNullOrEmpty() || it.collectionId in collections)
            }
        }

    private fun toShoppingCart(cart: CommerceService.Cart): ShoppingCart {
        // The currency comes from the configurations preference file, and "PLN" is used when none
        // is stored.
        val currency = SharedPreferenceManager(context, "norsazo_configurations", Context.MODE_PRIVATE).getString("currency", null) ?: "PLN"
        var itemTotal = BigDecimal.ZERO
        val lineItems = ArrayList<LineItem>()
        for (line in cart.lines) {
            val article = article(line.variantId)
            val productId = article?.optString("productId")
            val colour = line.colourUid?.let { colourRepository.getColour(it) }
            val price = BigDecimal(line.price)
            // Line totals stay unrounded until they are formatted, e.g. 49.99 × 3 adds 149.97 to
            // itemTotal.
            val lineTotal = price.multiply(BigDecimal(line.quantity))
            itemTotal = itemTotal.add(lineTotal)
            val item = LineItem()
            item.id = line.id
            item.quantity = line.quantity
            item.price = price.setScale(2, RoundingMode.HALF_UP).toPlainString()
            item.total = lineTotal.setScale(2, RoundingMode.HALF_UP).toPlainString()
            item.productVariant.id = line.variantId
            // With no matching article, the variant id is used as product id, and it is also used
            // as name when no product is found.
            item.productVariant.santa_maria_product_id = productId ?: line.variantId
            item.productVariant.name = productId?.let { productRepository.findProduct(it)?.name } ?: line.variantId
            item.productVariant.size = article?.optString("friendlyPackSize")
            item.productVariant.color = colour?.primaryLabel ?: line.colourUid
            // Null when the colour is unknown; otherwise the stored rgb gets a leading #.
            item.productVariant.colorHex = colour?.rgb?.let { "#$it" }
            // Only lines with a colour uid get one option value of type "Color"; other lines keep
            // an empty list.
            if (line.colourUid != null) {
                val option = OptionValue()
                option.id = line.colourUid
                option.name = colour?.collectionId ?: ""
                option.presentation = item.productVariant.color
                option.optionTypePresentation = "Color"
                item.productVariant.optionValues = listOf(option)
            }
            lineItems.add(item)
        }
        // The discount is a percentage of the item total, rounded half-up to cents, e.g. 200.00 at
        // 10 gives 20.00.
        val discount = itemTotal.multiply(BigDecimal(cart.discountPercent)).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
        // first throws NoSuchElementException when no rate has the selected id, and that fails the
        // whole Single.
        val rate = CommerceService.RATES.first { it.id == cart.selectedRateId }
        // An empty cart is charged no shipping, whatever rate is selected.
        val shipping = if (lineItems.isEmpty()) BigDecimal.ZERO else BigDecimal(rate.cost)
        // E.g. 200.00 − 20.00 + 15.00 = 195.00, and the tax below is then 195.00 × 23 / 123 =
        // 36.46.
        val total = itemTotal.subtract(discount).add(shipping).setScale(2, RoundingMode.HALF_UP)
        // Prices include 23% VAT; the tax total is the VAT part of the total.
        val tax = total.multiply(BigDecimal(23)).divide(BigDecimal(123), 2, RoundingMode.HALF_UP)
        val shipment = Shipment()
        shipment.setId(cart.shipmentId)
        // Lists every rate in RATES, and only the cart's chosen rate is marked selected.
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
        // The app's cart always gets exactly one shipment.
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
