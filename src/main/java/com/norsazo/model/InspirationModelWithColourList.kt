package com.norsazo.model

import com.norsazo.entity.colors.Color
import com.norsazo.entity.colors.TrendsCollection
import com.norsazo.entity.colors.TrendsSubCollection

/** A trend with the colours of its first sub-collection, as the inspiration screens show it. */
class InspirationModelWithColourList() {
    var trendsCollection: TrendsCollection? = null
    var trendsSubCollection: TrendsSubCollection? = null
    var trendsCollectionColorId: String? = null
    var listOfColours: List<Color> = ArrayList()

    constructor(trendsCollection: TrendsCollection) : this() {
        this.trendsCollection = trendsCollection
        this.trendsCollectionColorId = trendsCollection.colorCollectionId
    }
}
