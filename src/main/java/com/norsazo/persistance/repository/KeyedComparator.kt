/*
 * Orders two values under a rule picked once by the constructor's type code. Code 0 hands the pair
 * to MyIdeaNameRepository.compareCustomClasses. Code 1 uses the first value's own a method. Any
 * other code compares File names in reverse, so for example b.txt sorts before a.txt.
 */
package com.norsazo.persistance.repository

import com.norsazo.entity.myidea.MyIdeaCustomClass

import java.io.File
import java.util.Comparator

class KeyedComparator(val type: Int) : Comparator<Any> {
    override fun compare(prev: Any, next: Any): Int {
        // Each branch casts both arguments without checking them, so every element in one sort
        // must match the type code; a mismatch throws ClassCastException.
        when (type) {
            0 -> {
                val previousValue = prev as MyIdeaCustomClass
                val nextValue = next as MyIdeaCustomClass
                return MyIdeaNameRepository.compareCustomClasses(previousValue, nextValue)
            }

            1 -> {
                val prevData = prev as com.facebook.internal.instrument.b_2
                val nextData = next as com.facebook.internal.instrument.b_2
                return prevData.a(nextData)
            }

            else -> {
                var file1 = prev as File
                var file2 = next as File
                // Descending by file name
                return file2.name.compareTo(file1.name)
            }
        }
    }
}
