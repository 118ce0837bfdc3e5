package com.norsazo.model

/** One row of the product comparison: an attribute and its value for each compared product. */
data class ProductCompareList(val title: String, val values: List<String?>)
