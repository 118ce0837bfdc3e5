package com.norsazo.entity.sku

import android.os.Parcel
import android.os.Parcelable

/** One pack (SKU) of a product: its size in litres and its price, as sold. */
class Article() : Parcelable {
    var articleNumber: String = ""
    var productId: String = ""
    var packSizeInLitres: Double = 0.0
    var friendlyPackSize: String = ""
    /** Price as a plain number with a point ("49.99"); empty when the pack has no price. */
    var price: String = ""
    /** Price as shown ("49.99 zł"). */
    var friendlyPrice: String = ""
    /** Colour uids the pack is sold in; empty = every colour of the product. */
    var colourUids: List<String> = emptyList()

    constructor(parcel: Parcel) : this() {
        articleNumber = parcel.readString() ?: ""
        productId = parcel.readString() ?: ""
        packSizeInLitres = parcel.readDouble()
        friendlyPackSize = parcel.readString() ?: ""
        price = parcel.readString() ?: ""
        friendlyPrice = parcel.readString() ?: ""
        colourUids = parcel.createStringArrayList() ?: emptyList()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(articleNumber)
        dest.writeString(productId)
        dest.writeDouble(packSizeInLitres)
        dest.writeString(friendlyPackSize)
        dest.writeString(price)
        dest.writeString(friendlyPrice)
        dest.writeStringList(colourUids)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Article> {
        override fun createFromParcel(parcel: Parcel): Article = Article(parcel)
        override fun newArray(size: Int): Array<Article?> = arrayOfNulls(size)
    }
}
