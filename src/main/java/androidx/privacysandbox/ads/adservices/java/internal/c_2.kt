/*
 * Provides small helpers behind several callback interfaces. The companion converts a coroutine
 * Deferred into a ListenableFuture and checks arguments. The instance methods give wall and
 * elapsed clock readings, build a component through a registrar lambda, gate output under the
 * FirebaseCrashlytics tag by level, and return an immutable list multimap. The five companion
 * fields are separate instances of this field-less class, so they all behave the same. The logging
 * methods h, d and f each ask c whether their level is enabled before writing.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import android.os.SystemClock
import android.util.Log

import androidx.concurrent.futures.CallbackToFutureAdapter

import com.google.android.gms.internal.measurement.lb
import com.google.android.gms.internal.measurement.mb
import com.google.android.gms.internal.measurement.w5
import com.google.android.gms.measurement.internal.d0
import com.google.android.gms.measurement.internal.i3
import com.google.common.base.Supplier
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableListMultimap
import com.google.common.collect.ImmutableMap
import com.google.common.util.concurrent.ListenableFuture
import java.util.LinkedHashMap
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.f_2
import com.google.firebase.components.t

import kotlinx.coroutines.Deferred

class c_2 : com.google.android.gms.common.util.a_2, Supplier<Any?>, i3<Any?>, f_2<Any?> {
    companion object {
        @JvmField
        val a = c_2()
        @JvmField
        val b = c_2()
        @JvmField
        val c = c_2()
        @JvmField
        val d = c_2()
        @JvmField
        val e = c_2()

        @JvmStatic
        fun b(deferred: Deferred<*>): ListenableFuture<Any?> {
            // The string returned from the resolver is only a debug tag that the adapter shows in
            // the future's description. The future's value comes from the completer.
            return CallbackToFutureAdapter.getFuture { completer ->
                // The future is attached before the completion handler is registered, so a deferred
                // that finishes at once can still complete it. If registering the handler throws,
                // the returned future fails with that exception.
                deferred.invokeOnCompletion(b_2(completer, deferred))
                "Deferred.asListenableFuture"
            }
        }

        /**
         * Throws NullPointerException carrying message when o is null; any non-null value passes
         * with no effect.
         */
        @JvmStatic
        fun e(o: Any?, message: String?) {
            if (o == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Accepts only strictly positive values. For example g(0, "count") throws with "count > 0
         * required but it was 0", and a null argumentName appears as "null" in the text.
         */
        @JvmStatic
        fun g(i: Int, argumentName: String?) {
            if (i <= 0) {
                throw IllegalArgumentException(
                    argumentName + " > 0 required but it was " + i
                )
            }
        }
    }

    override fun a(container: t): Any? {
        return AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(container)
    }

    /**
     * Levels at or above Log.INFO always pass without asking the platform; lower levels pass only
     * if isLoggable allows them for this tag. For example WARN (5) returns true at once, while
     * DEBUG (3) and VERBOSE (2) depend on the tag's configured level.
     */
    fun c(level: Int): Boolean {

        if (Log.INFO <= level) {
            return true
        }
        if (Log.isLoggable("FirebaseCrashlytics", level)) {
            return true
        }

        return false
    }

    fun h(message: String?, exception: Exception?) {
        // WARN is above INFO, so c always returns true here and warnings are always written.
        if (c(Log.WARN)) {
            Log.w("FirebaseCrashlytics", message, exception)
        }
    }

    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun get(): Any? {
        w5.a
        val entries = LinkedHashMap<Any, Collection<Any>>().entries
        val multimap: Any?
        if (entries.isEmpty()) {
            multimap = ImmutableListMultimap.of<Any, Any>()
        } else {
            val builder = ImmutableMap.builderWithExpectedSize<Any, ImmutableList<Any>>(entries.size)
            var size = 0
            for (entry in entries) {
                val key = entry.key
                @Suppress("UNCHECKED_CAST")
                val copy = ImmutableList.copyOf(entry.value)
                // Keys whose value collection is empty are dropped, so no key in the result maps
                // to zero values.
                if (!copy.isEmpty()) {
                    builder.put(key, copy)
                    size += copy.size
                }
            }
            // Rebuilding through the intermediate map keeps the key order of the source entries
            // and the value order within each key.
            multimap = ImmutableListMultimap.builder<Any, Any>().apply { builder.build().forEach { (k, v) -> putAll(k, v) } }.build()
        }
        return multimap
    }

    fun d(message: String?) {
        if (c(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    fun f(message: String?) {
        if (c(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    override fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    override fun zza(): Any? {
        d0.a_5
        return (mb.b.get() as lb).zzb()
    }
}
