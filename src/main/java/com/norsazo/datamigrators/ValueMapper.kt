package com.norsazo.datamigrators

import java.util.function.Function

/** Function dispatcher; [kind] picks the branch. 1: the value as text. */
class ValueMapper(val kind: Int) : Function<Any?, String> {
    override fun apply(value: Any?): String = when (kind) {
        1 -> value?.toString() ?: ""
        else -> ""
    }
}
