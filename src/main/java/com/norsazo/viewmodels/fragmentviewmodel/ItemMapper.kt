package com.norsazo.viewmodels.fragmentviewmodel

import java.util.function.Function

/** Maps list elements; kind 0 gives each element's text. */
class ItemMapper(private val kind: Int) : Function<Any?, Any?> {

    override fun apply(item: Any?): Any? = when (kind) {
        0 -> item?.toString()
        else -> item
    }
}
