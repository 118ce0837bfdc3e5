// Stand-in for the commerce (billing) service behind the shopping cart, shipments, coupons and
// orders. It keeps carts and orders in memory for the session; it knows no valid coupon unless a
// test adds one with addValidCoupon. Payment is not taken here. Failures are thrown as
// retrofit2.HttpException with the status code the app reads (404 unknown cart, 401 wrong token,
// 422 rejected coupon, shipping rate or quantity).
package app.commerceservice

import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import java.util.UUID

object CommerceService {

    class Line(val id: Int, val variantId: String, var quantity: Int, val price: String, val colourUid: String?)

    class Rate(val id: Int, val name: String, val cost: String)

    class Cart(val number: String, val token: String, val userId: String?) {
        val lines = ArrayList<Line>()
        var state = "cart"
        var coupon: String? = null
        var discountPercent = 0
        val shipmentId = "S$number"
        var selectedRateId = RATES[0].id
    }

    @JvmField
    val RATES = listOf(Rate(1, "Standard delivery", "0.00"), Rate(2, "Express delivery", "9.99"))

    private val carts = LinkedHashMap<String, Cart>()
    private val validCoupons = HashMap<String, Int>()
    private var nextLineId = 1

    private fun error(code: Int, message: String): HttpException =
        HttpException(Response.error<Any>(code, ResponseBody.create(MediaType.parse("application/json"), "{\"error\":\"$message\"}")))

    /** Makes a coupon code valid for the session, with its discount in percent (tests only). */
    @Synchronized
    fun addValidCoupon(code: String, percent: Int) {
        validCoupons[code.uppercase()] = percent
    }

    @Synchronized
    fun createCart(userId: String?): Cart {
        val number = "R" + (100000000 + carts.size + 1)
        val cart = Cart(number, UUID.randomUUID().toString().replace("-", ""), userId)
        carts[number] = cart
        return cart
    }

    @Synchronized
    fun cart(number: String?, token: String?): Cart {
        val cart = carts[number] ?: throw error(404, "cart not found")
        if (cart.token != token) throw error(401, "invalid token")
        return cart
    }

    @Synchronized
    fun addItem(number: String?, token: String?, variantId: String, quantity: Int, price: String, colourUid: String?): Cart {
        val cart = cart(number, token)
        if (cart.state == "complete") throw error(422, "order is complete")
        if (quantity <= 0) throw error(422, "invalid quantity")
        val existing = cart.lines.firstOrNull { it.variantId == variantId && it.colourUid == colourUid }
        if (existing != null) {
            existing.quantity += quantity
        } else {
            cart.lines.add(Line(nextLineId++, variantId, quantity, price, colourUid))
        }
        return cart
    }

    /** Sets a line's quantity; 0 removes the line. */
    @Synchronized
    fun setQuantity(number: String?, token: String?, lineId: Int, quantity: Int): Cart {
        val cart = cart(number, token)
        val line = cart.lines.firstOrNull { it.id == lineId } ?: throw error(404, "line item not found")
        if (quantity < 0) throw error(422, "invalid quantity")
        if (quantity == 0) cart.lines.remove(line) else line.quantity = quantity
        return cart
    }

    @Synchronized
    fun applyCoupon(number: String?, token: String?, code: String?): Cart {
        val cart = cart(number, token)
        val percent = validCoupons[code?.uppercase()] ?: throw error(422, "coupon code not valid")
        cart.coupon = code
        cart.discountPercent = percent
        return cart
    }

    @Synchronized
    fun selectShippingRate(number: String?, token: String?, shipmentId: String?, rateId: Int): Cart {
        val cart = cart(number, token)
        if (shipmentId != cart.shipmentId) throw error(404, "shipment not found")
        if (RATES.none { it.id == rateId }) throw error(422, "shipping rate not valid")
        cart.selectedRateId = rateId
        cart.state = "payment"
        return cart
    }

    /** Completed orders of a user, newest first. */
    @Synchronized
    fun orders(userId: String?): List<Cart> =
        carts.values.filter { it.userId == userId && it.state == "complete" }.reversed()
}
