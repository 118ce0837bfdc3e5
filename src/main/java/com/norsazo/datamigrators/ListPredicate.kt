package com.norsazo.datamigrators

import java.util.function.Predicate

/** Predicate dispatcher; [kind] picks the branch. 1: the value is one of [list]. */
class ListPredicate(val list: List<Any?>, val kind: Int) : Predicate<Any?> {
    override fun test(value: Any?): Boolean = when (kind) {
        1 -> list.contains(value)
        else -> false
    }
}
