package com.norsazo.analytics

/** Content ids and items of the advertising events. */
object FacebookEventHelper {

    /** A content of an event: its id and quantity. */
    class ContentItem(@JvmField val id: String, @JvmField val quantity: Int)

    /** The product id, followed by "_" and the source when the event has one. */
    @JvmStatic
    fun buildContentId(productId: String, source: String?, hasSource: Boolean): String =
        if (hasSource) productId + "_" + source else productId
}
