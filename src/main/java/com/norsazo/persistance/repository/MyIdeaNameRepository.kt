package com.norsazo.persistance.repository

import com.norsazo.entity.myidea.MyIdeaCustomClass

/**
 * Orders the entries of My Ideas by name.
 */
object MyIdeaNameRepository {
    /** Alphabetical, ignoring case; entries without a name come first. */
    @JvmStatic
    fun compareCustomClasses(first: MyIdeaCustomClass, second: MyIdeaCustomClass): Int =
        compareValues(first.name?.lowercase(), second.name?.lowercase())
}
