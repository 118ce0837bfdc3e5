/*
 * Compares values for sorting under a type code fixed at construction. Code 0 delegates product
 * details to MyIdeaNameRepository.compareProductDetails. Code 1 orders IdeaItem values by date,
 * newest first. Any other code calls the first value's a method inside a crash guard that yields 0
 * whenever the call is skipped or throws.
 */
package com.norsazo.persistance.repository

import com.norsazo.entity.myidea.MyIdeaProductDetails
import com.norsazo.model.IdeaItem
import com.facebook.internal.instrument.crashshield.a_2

import java.util.Comparator

class SortingComparator(val type: Int) : Comparator<Any> {
    override fun compare(prev: Any, next: Any): Int {
        // The starting 0 is the answer for equal dates in branch 1, and also the result when the
        // guarded call in the last branch is skipped or fails.
        var result = 0
        when (this.type) {
            0 -> {
                val productA = prev as MyIdeaProductDetails
                val productB = next as MyIdeaProductDetails
                return MyIdeaNameRepository.compareProductDetails(productA, productB)
            }

            1 -> {
                val ideaA = prev as IdeaItem
                val ideaB = next as IdeaItem
                // Newest idea first
                if (ideaA.ideaDate != ideaB.ideaDate) {
                    // Example: dates 5 and 9 give 1, so the idea dated 9 sorts ahead of the one
                    // dated 5; swapped, they give -1.
                    if (ideaA.ideaDate < ideaB.ideaDate) {
                        result = 1
                    } else {
                        result = -1
                    }
                }
                return result
            }

            else -> {
                val prevData = prev as com.facebook.internal.instrument.b_2
                val nextData = next as com.facebook.internal.instrument.b_2
                // When a_2.b returns true the comparison is not run and the pair counts as equal;
                // a Throwable from a is passed to a_2.a instead of being thrown, which also leaves
                // 0.
                if (!a_2.b(com.facebook.internal.instrument.anrreport.b_2::class.java)) {
                    try {
                        result = prevData.a(nextData)
                    } catch (e: Throwable) {
                        a_2.a(com.facebook.internal.instrument.anrreport.b_2::class.java, e)
                    }
                }
                return result
            }
        }
    }
}
