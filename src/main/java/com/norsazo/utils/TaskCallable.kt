/*
 * Runs one of two jobs when called, chosen by type. Code 0 creates colours through the owner's
 * colorRepository and returns the result. Any other code runs the given Callable, stores its value
 * in the owner's a, counts down the owner's latch and returns null.
 */
package com.norsazo.utils

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class TaskCallable(val type: Int, val owner: Any?, val argument: Any?) : Callable<Any?> {
    override fun call(): Any? {
        when (this.type) {
            0 -> {
                val creator = this.owner as ColorsHelper
                val paintColorModelList = this.argument as List<Any?>
                return creator.colorRepository.createColors(paintColorModelList)
            }
            else -> {
                val holder = this.owner as com.facebook.internal.u
                val callable = this.argument as Callable<*>
                try {
                    // If the callable throws, a keeps its previous value and the exception
                    // propagates, but the finally block still opens the latch.
                    holder.a = callable.call()
                } finally {
                    // Release whoever waits for the result
                    val latch = holder.b as CountDownLatch?
                    latch?.countDown()
                }
                return null
            }
        }
    }
}
