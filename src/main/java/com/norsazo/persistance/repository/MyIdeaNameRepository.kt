package com.norsazo.persistance.repository

import com.norsazo.entity.myidea.MyIdeaCustomClass
import com.norsazo.entity.myidea.MyIdeaProductDetails

/**
 * Orders the entries of My Ideas by name.
 */
object MyIdeaNameRepository {
    /** Alphabetical, ignoring case; entries without a name come first. */
    @JvmStatic
    fun compareCustomClasses(first: MyIdeaCustomClass, second: MyIdeaCustomClass): Int =
        compareValues(first.name?.lowercase(), second.name?.lowercase())

    /** Products of an idea by name, ignoring case; products without a name come first. */
    @JvmStatic
    fun compareProductDetails(first: MyIdeaProductDetails, second: MyIdeaProductDetails): Int =
        compareValues(first.productName?.lowercase(), second.productName?.lowercase())

    /** Zips several query results into one list: list results are flattened, nulls dropped. */
    @JvmStatic
    fun combineResults(results: Array<Any?>): Any? {
        val combined = ArrayList<Any?>()
        for (result in results) {
            when (result) {
                null -> Unit
                is Collection<*> -> combined.addAll(result)
                else -> combined.add(result)
            }
        }
        return combined
    }
}
