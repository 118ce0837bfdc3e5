/*
 * Bundles several unrelated callbacks into one class, and the constructor argument classId picks
 * the behaviour at run time. accept, the one-argument apply and the boolean method e each branch
 * on classId, while the two-argument apply and the JsonReader parser c ignore it. Inputs arrive as
 * Any? and each branch casts them to the type it expects, so a caller must pair each classId with
 * the interface slot and value type that branch handles, or the cast throws. Apart from classId,
 * which is fixed at construction, the class holds no state of its own.
 */
package com.norsazo.datamigrators

import android.database.sqlite.SQLiteDatabase
import android.util.JsonReader
import android.util.Log
import com.norsazo.entity.colors.TrendsCollection
import com.norsazo.entity.colors.TrendsSubCollection
import com.norsazo.model.InspirationModelWithColourList
import com.norsazo.persistance.repository.MyIdeaNameRepository
import com.norsazo.utils.LinkUtils
import com.norsazo.views.fragments.producttocolours.AllColorsForProducts
import com.facebook.appevents.o
import com.facebook.f0
import com.facebook.internal.e0
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * classId is read on every call, so one instance keeps a single role for its lifetime; ids not
 * listed in a method fall to that method's else branch, and the else branch differs from method to
 * method.
 */
class SwitchingCallback(@JvmField val classId: Int) :
    io.reactivex.functions.Consumer<Any?>,
    io.reactivex.functions.Function<Any?, Any?>,
    com.facebook.internal.l.a_2,
    com.google.android.datatransport.runtime.scheduling.persistence.n.a_2<Any?, Any?>,
    com.google.firebase.crashlytics.internal.model.serialization.a_2.a_3<Any?>,
    io.reactivex.functions.BiFunction<Any?, Any?, Any?>,
    com.google.android.datatransport.g<Any?, Any?> {


    @Throws(Exception::class)
    override fun accept(value: Any?) {
        // Ids 2 to 5 share the same stack-trace print and id 7 expects a string event text; every
        // id not listed, including negatives, is treated as an impression store read failure.
        when (classId) {
            0 -> {
                // The cast throws if the value is null or not a Throwable, so the error handlers
                // only receive a real exception.
                MarketDataProcessor.handleError(value as Throwable)
            }
            1 -> {
                MarketDataProcessor.handleSyncError(value as Throwable)
            }
            2 -> {
                (value as Throwable).printStackTrace()
            }
            3 -> {
                (value as Throwable).printStackTrace()
            }
            4 -> {
                (value as Throwable).printStackTrace()
            }
            5 -> {
                (value as Throwable).printStackTrace()
            }
            6 -> {
                AllColorsForProducts.onColorsError(value as Throwable)
            }
            7 -> {
                // The cast allows null, so a null value logs as "Event Triggered: null" instead of
                // throwing.
                androidx.activity.q.H("Event Triggered: ${value as String?}")
            }
            else -> {
                val error = value as Throwable
                // A Throwable without a message still logs, and the text then ends in "null".
                androidx.activity.q.J("Impression store read fail: ${error.message}")
            }
        }
    }

    /**
     * Independent of classId: both values are cast to nullable types, so nulls pass straight into
     * the d_2 constructor.
     */
    @Throws(Exception::class)
    override fun apply(first: Any?, second: Any?): Any? {
        val installationId = first as String?
        val installationResult = second as com.google.firebase.installations.i_2?
        return com.google.firebase.inappmessaging.internal.d_2(installationId, installationResult)
    }

    @Throws(IOException::class)
    override fun c(reader: JsonReader): Any? {
        val encoder = com.google.firebase.crashlytics.internal.model.serialization.a_2.a_5
        val builder = com.google.firebase.crashlytics.internal.model.d_2.a_2()
        // Reads exactly one JSON object. Fields may come in any order, a repeated key overwrites
        // the earlier value on the builder, and unknown keys are skipped whole, nested values
        // included, so extra fields do not break parsing.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "libraryName" -> {
                    val libraryName = reader.nextString() ?: throw NullPointerException("Null libraryName")
                    builder.b = libraryName
                }
                "arch" -> {
                    val arch = reader.nextString() ?: throw NullPointerException("Null arch")
                    builder.a_5 = arch
                }
                "buildId" -> {
                    val buildId = reader.nextString() ?: throw NullPointerException("Null buildId")
                    builder.c = buildId
                }
                else -> {
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace leaves the reader just past this object, so a caller reading
        // an array of these objects can continue with the next one.
        reader.endObject()
        // Any of the three fields absent from the JSON stays unset on the builder, and builder.a()
        // decides what that means.
        return builder.a()
    }

    /**
     * Id 2 registers an app-events listener and every other id installs crash handling; a false
     * flag does nothing in either branch.
     */
    override fun e(enabled: Boolean) {
        when (classId) {
            2 -> {
                val sdk = com.facebook.n.a
                if (enabled) {
                    val appEventsFlag = com.facebook.appevents.p.a
                    // The registration runs only while the crash-shield check on class p returns
                    // false, and any throwable it raises is passed to that class's a() instead of
                    // escaping.
                    if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.p::class.java)) {
                        try {
                            val listener = o()
                            com.facebook.internal.p.f.add(listener)
                            com.facebook.internal.p.c()
                        } catch (e: Throwable) {
                            com.facebook.internal.instrument.crashshield.a_2.a(com.facebook.appevents.p::class.java, e)
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    // The check and the install happen under one lock, so two concurrent calls
                    // cannot both install a handler; a later call only logs "Already enabled!".
                    synchronized(com.facebook.internal.instrument.crashreport.b_2.b) {
                        val sdk = com.facebook.n.a
                        if (f0.b()) {
                            com.facebook.internal.instrument.crashreport.b_2.a_2.a()
                        }
                        if (com.facebook.internal.instrument.crashreport.b_2.d != null) {
                            Log.w(com.facebook.internal.instrument.crashreport.b_2.c, "Already enabled!")
                        } else {
                            // The current default handler is captured and handed to the new
                            // handler's constructor before the swap.
                            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val crashHandler =
                                com.facebook.internal.instrument.crashreport.b_2(defaultUncaughtExceptionHandler)
                            com.facebook.internal.instrument.crashreport.b_2.d = crashHandler
                            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
                        }
                    }
                    val manager = com.facebook.internal.l.a
                    // The report upload and the crash-shield flag below happen only when the
                    // CrashShield feature check passes.
                    if (com.facebook.internal.l.c(com.facebook.internal.l.b_2.CrashShield)) {
                        androidx.activity.AppAnalytics.crashAnalyserEnabled = true
                        if (f0.b() && !e0.w()) {
                            val directory: File? = _COROUTINE.a_2.f()
                            // A missing directory and a null listFiles result both yield an empty
                            // array, so the loop simply runs zero times.
                            val files: Array<File> = if (directory == null) {
                                arrayOf()
                            } else {
                                directory.listFiles(com.facebook.internal.instrument.c_2(0)) ?: arrayOf()
                            }
                            val requests = ArrayList<com.facebook.o>()
                            for (file in files) {
                                val report = com.facebook.internal.instrument.b_2(file)
                                // Only reports whose b() returns true become requests.
                                if (report.b()) {
                                    val payload = JSONObject()
                                    try {
                                        // A JSONException skips just this report, and the
                                        // remaining files are still processed.
                                        payload.put("crash_shield", report.toString())
                                        val requestTag = com.facebook.o.j
                                        val path = String.format("%s/instruments", com.facebook.n.b())
                                        requests.add(
                                            com.facebook.o.c_2.h(
                                                null, path, payload,
                                                com.facebook.internal.instrument.a_2(report)
                                            )
                                        )
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            // All qualifying reports go out as one batch, handed to the executor
                            // from n.c(); when no report qualified, nothing is sent.
                            if (!requests.isEmpty()) {
                                val batch = com.facebook.s(requests)
                                val requestTag = com.facebook.o.j
                                com.facebook.internal.f0.c(batch)
                                com.facebook.r(batch).executeOnExecutor(com.facebook.n.c())
                            }
                        }
                        // Set whenever the CrashShield check passes, whether or not any report was
                        // uploaded.
                        com.facebook.internal.instrument.crashshield.a_2.b = true
                    }
                    val threadCheckManager = com.facebook.internal.l.a
                    if (com.facebook.internal.l.c(com.facebook.internal.l.b_2.ThreadCheck)) {
                        val threadCheck = com.facebook.internal.instrument.threadcheck.a_2.a
                    }
                }
            }
        }
    }

    @Throws(Exception::class)
    override fun apply(input: Any?): Any? {
        // Id 0 combines array results, 1 maps trends, 4 queries the event store, and every other
        // id, including 2 and 3, encodes a messaging event to bytes.
        when (classId) {
            0 -> {
                return MyIdeaNameRepository.combineResults(input as Array<Any?>)
            }
            1 -> {
                val response = input as Array<Any?>
                val trendsList = ArrayList<Any>()
                for (item in response) {
                    val modelWithColourList = InspirationModelWithColourList()
                    val trendsCollection = item as TrendsCollection
                    modelWithColourList.trendsCollection = trendsCollection
                    // Only the first sub-collection supplies colours: a collection with
                    // sub-collections A and B yields A's colours, and one with none gets an empty
                    // list. Each input item becomes exactly one model, in input order.
                    if (LinkUtils.isEmpty(trendsCollection.getTrendsSubCollectionList())) {
                        modelWithColourList.listOfColours = ArrayList()
                    } else {
                        modelWithColourList.listOfColours =
                            (trendsCollection.getTrendsSubCollectionList()[0] as TrendsSubCollection)
                                .colours
                    }
                    trendsList.add(modelWithColourList)
                }
                return trendsList
            }
            4 -> {
                val database = input as SQLiteDatabase
                val encoding = com.google.android.datatransport.runtime.scheduling.persistence.n.f
                // DISTINCT collapses the join to one row per transport context that has at least
                // one event. A context with three events gives one row and a context with none
                // gives no row. The empty argument array matches a query with no placeholders.
                val rawQuery = database.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                // Row conversion is delegated to n.R with androidx.room.e(3), and the result is
                // cast to a list.
                return com.google.android.datatransport.runtime.scheduling.persistence.n.R(
                    rawQuery,
                    androidx.room.e(3)
                ) as List<*>
            }
            else -> {
                val eventExtension = input as com.google.firebase.messaging.reporting.b_2
                val encoder = com.google.firebase.messaging.r.a
                val byteArrayOutputStream = ByteArrayOutputStream()
                // An IOException is swallowed, so the caller receives whatever bytes were written
                // before the failure, possibly none.
                try {
                    encoder.a(eventExtension, byteArrayOutputStream)
                } catch (e: IOException) {
                }
                return byteArrayOutputStream.toByteArray()
            }
        }
    }
}
