package androidx.privacysandbox.ads.adservices.java.internal

import android.os.SystemClock
import android.util.Log

import androidx.concurrent.futures.d_2

import com.google.android.gms.internal.measurement.lb
import com.google.android.gms.internal.measurement.mb
import com.google.android.gms.internal.measurement.w5
import com.google.android.gms.measurement.internal.d0
import com.google.android.gms.measurement.internal.i3
import com.google.common.base.l
import com.google.common.collect.h_2
import com.google.common.collect.i_2
import com.google.common.collect.o
import com.google.common.collect.q
import com.google.common.collect.r
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.google.firebase.components.f_2
import com.google.firebase.components.t

import kotlinx.coroutines.j0

/**
 * One stateless class serves several unrelated interfaces, so the five shared instances a to e
 * behave identically.
 */
class c_2 : com.google.android.gms.common.util.a_2, l<Any?>, i3<Any?>, f_2<Any?> {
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
        fun b(deferred: j0<*>): d_2<Any?> {
            val completer = androidx.concurrent.futures.b_2<Any?>()
            val future = d_2(completer)
            // The future is attached before the completion handler is registered, so a deferred
            // that finishes at once can still complete it.
            completer.b = future
            completer.a_5 = a_2::class.java

            try {
                deferred.v0(b_2(completer, deferred))
                completer.a_5 = "Deferred.asListenableFuture"
            } catch (t: Exception) {
                // If registering the handler throws, the returned future fails with that
                // exception.
                future.b.w(t)
            }

            return future
        }

        @JvmStatic
        fun e(o: Any?, message: String?) {
            if (o == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun g(i: Int, argumentName: String?) {
            // Zero and negatives are rejected, so g(0, "count") throws with "count > 0 required
            // but it was 0".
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

    fun c(level: Int): Boolean {

        // Levels from 4 (Log.INFO) upward always pass; lower levels pass only when the
        // "FirebaseCrashlytics" tag is loggable.
        if (4 <= level) {
            return true
        }
        if (Log.isLoggable("FirebaseCrashlytics", level)) {
            return true
        }

        return false
    }

    fun h(message: String?, exception: Exception?) {
        if (c(Log.WARN)) {
            Log.w("FirebaseCrashlytics", message, exception)
        }
    }

    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun get(): Any? {
        w5.a
        val entries = h_2<Any?, Any?>().entries
        val multimap: Any?
        if (entries.isEmpty()) {
            multimap = i_2.c
        } else {
            val builder = o.a_2<Any?, q<Any?>>(entries.size)
            var size = 0
            for (entry in entries) {
                val key = entry.key
                @Suppress("UNCHECKED_CAST")
                val copy = q.D(entry.value as Collection<Any?>)
                // Keys whose copied collection is empty are dropped, and size totals the values
                // kept: keys with 2 and 3 values give 5.
                if (!copy.isEmpty()) {
                    builder.b(key, copy)
                    size += copy.size
                }
            }
            multimap = r<Any?, Any?>(builder.a(), size)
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
