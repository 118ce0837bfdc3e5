package com.norsazo.datamigrators

import com.norsazo.entity.productstocolor.ProductsToColorFamily
import java.util.function.Predicate

/** Predicate dispatcher; [kind] picks the branch. 1: the colour family holds one of the colour uids in [list]. */
class ListPredicate(val list: List<Any?>, val kind: Int) : Predicate<Any?> {
    override fun test(value: Any?): Boolean = when (kind) {
        1 -> (value as ProductsToColorFamily).colours.orEmpty().any { it in list }
        else -> false
    }
}
