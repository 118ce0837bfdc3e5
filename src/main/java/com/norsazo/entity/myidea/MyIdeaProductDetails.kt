package com.norsazo.entity.myidea

/** A product saved in an idea. */
data class MyIdeaProductDetails(var ideaId: Int = 0, var productId: String = "", var productName: String? = null)
