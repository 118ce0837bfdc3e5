package com.norsazo.datamigrators

import com.norsazo.entity.productstocolor.ProductsToColorFamily
import java.util.function.Function

/** Function dispatcher; [kind] picks the branch. 1: a colour family → its name. */
class ValueMapper(val kind: Int) : Function<Any?, String> {
    override fun apply(value: Any?): String = when (kind) {
        1 -> (value as ProductsToColorFamily).name.orEmpty()
        else -> value.toString()
    }
}
