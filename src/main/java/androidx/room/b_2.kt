/*
 * Groups several unrelated single-method callbacks in one class. The integer a_5 picks the branch
 * in apply, and the other overrides ignore it. c reads a JSON object into a filename and byte
 * contents and rejects incomplete input, e schedules a task when enabled, onErrorResponse logs
 * image load failures, and then returns a fixed value. Callers choose the apply behaviour only
 * through the constructor argument. Each branch casts its input to the type it expects, so a
 * mismatched input fails with a cast exception.
 */
package androidx.room

import android.util.Base64
import android.util.JsonReader

import com.norsazo.analytics.AnalyticsTracker
import app.core.util.Texts
import com.norsazo.views.fragments.StringListFragment
import com.norsazo.views.fragments.shoppingcart.ShoppingCartFragment
import com.android.volley.VolleyError
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.usabilla.sdk.ubform.Logger

class b_2(@JvmField val a_5: Int) :
    androidx.arch.core.util.Function<Any?, Any?>,
    io.reactivex.functions.Function<Any?, Any?>,
    com.facebook.internal.l.a_2,
    com.google.android.datatransport.runtime.scheduling.persistence.n.a_2<Any?, Any?>,
    com.google.firebase.crashlytics.internal.model.serialization.a_2.a_3<Any?>,
    com.google.android.gms.tasks.c_2<Any?, Any?>,
    com.android.volley.Response.ErrorListener {

    override fun c(reader: JsonReader): Any? {
        com.google.firebase.crashlytics.internal.model.serialization.a_2.a_5
        var filename: String? = null
        var contents: ByteArray? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names other than filename and contents are skipped with skipValue, so extra fields
            // do not break parsing; a repeated name keeps its last value.
            when (reader.nextName()) {
                "filename" -> {
                    filename = reader.nextString()
                    if (filename == null) {
                        throw NullPointerException("Null filename")
                    }
                }
                "contents" -> {
                    val jsonContent = reader.nextString()
                    // The contents string is Base64 with no line wrapping and is decoded to the
                    // raw bytes.
                    contents = Base64.decode(jsonContent, Base64.NO_WRAP)
                    if (contents == null) {
                        throw NullPointerException("Null contents")
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // All missing names are collected before failing. An object with only filename gives
        // "Missing required properties: contents", and an empty object gives "Missing required
        // properties: filename contents".
        var missing = if (filename == null) " filename" else ""
        if (contents == null) {
            missing = Texts.concat(missing, " contents")
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException(Texts.concat("Missing required properties:", missing))
        }
        return com.google.firebase.crashlytics.internal.model.g(filename, contents)
    }

    override fun e(enabled: Boolean) {
        if (enabled) {
            com.facebook.appevents.ml.c_2.a_5
            // The task is scheduled only when crashshield a_2.b returns false for the ml c_2
            // class. Any Throwable raised while preparing it is handed to a_2.a for that class
            // instead of propagating.
            if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.ml.c_2::class.java)) {
                try {
                    val task = com.facebook.appevents.b_2(2)
                    com.facebook.internal.e0.a
                    try {
                        com.facebook.n.c().execute(task)
                    } catch (e1: Exception) {
                        // A rejected execution is ignored
                    }
                } catch (e1: Throwable) {
                    com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.ml.c_2::class.java, e1)
                }
            }
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        Logger.a.logError("error loading image " + error.localizedMessage)
    }

    override fun apply(inputValue: Any?): Any? {
        return when (a_5) {
            // Branch 0 returns the database's inTransaction result, and branch 1 returns the
            // number of rows the statement changed.
            0 -> (inputValue as androidx.sqlite.db.SupportSQLiteDatabase).inTransaction()
            1 -> (inputValue as androidx.sqlite.db.SupportSQLiteStatement).executeUpdateDelete()
            2 -> {
                val items = inputValue as Array<*>
                StringListFragment.flags
                // Each element must be a non-null String, otherwise the cast throws; the result is
                // a new list in array order.
                items.map { it as String }.also { list ->
                    list.forEach {
                        it.toString()
                    }
                }
            }
            3 -> {
                val items = inputValue as Array<*>
                ShoppingCartFragment.flags
                // Unlike branch 2, null elements are allowed and kept as null.
                items.map { it as AnalyticsTracker.Item? }
            }
            6 -> {
                com.google.android.datatransport.runtime.scheduling.persistence.n.f
                // Branch 6 never returns a value; it always throws, wrapping the input as the
                // cause.
                throw SynchronizationException(
                    "Timed out while trying to acquire the lock.", inputValue as Throwable?
                )
            }
            else -> {
                // Every other selector, including 4 and 5, turns a non-null list into an
                // Observable over its elements; a null list throws with "source is null".
                val list = inputValue as List<*>?
                if (list == null) {
                    throw NullPointerException("source is null")
                }
                io.reactivex.internal.operators.observable.ObservableFromIterable<Any?>(list)
            }
        }
    }

    override fun then(task: com.google.android.gms.tasks.j<Any?>): Any? {
        com.google.firebase.messaging.j.c
        // The task is not inspected, and the result is always -1.
        return -1
    }

}
