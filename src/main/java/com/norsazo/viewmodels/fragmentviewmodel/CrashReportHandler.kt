/*
 * Groups several callbacks that are told apart by interface. One turns a report model into UTF-8
 * JSON bytes, and one reads a JSON object into a report built from frames, name and importance.
 * One reacts to a true flag, either by setting a flag or by collecting and handing on stored error
 * reports. One picks the first matching colour family. Only e reads type; the other methods ignore
 * it.
 */
package com.norsazo.viewmodels.fragmentviewmodel

import android.util.JsonReader

import com.norsazo.datamigrators.ListPredicate
import com.norsazo.datamigrators.ValueMapper
import com.norsazo.persistance.repository.ElementParser

import io.reactivex.functions.BiFunction

import java.io.File
import java.nio.charset.Charset

import org.json.JSONArray

class CrashReportHandler(val type: Int) : BiFunction<Any, Any, Any>, com.facebook.internal.l.a_2,
    com.google.firebase.crashlytics.internal.model.serialization.a_2.a_3<Any?>,
    com.google.android.datatransport.g<Any?, Any?> {

    /**
     * a_5.a turns the model into a String, which is then encoded as UTF-8 bytes; an argument that
     * is not an f0 fails the cast.
     */
    override fun apply(buffer: Any?): Any? {
        val bytes = buffer as com.google.firebase.crashlytics.internal.model.f0
        val crashlyticsReportJson = com.google.firebase.crashlytics.internal.model.serialization.a_2.a_5.a(bytes)
        val crashlyticsReportJsonObject = crashlyticsReportJson
            .toByteArray(Charset.forName("UTF-8"))
        return crashlyticsReportJsonObject
    }

    /**
     * Keys may arrive in any order and unknown keys are skipped; endObject must follow the loop
     * before the builder's a() is called.
     */
    override fun c(jsonReader: JsonReader): Any? {
        val report = com.google.firebase.crashlytics.internal.model.r.a_2()
        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            val nextName = jsonReader.nextName()
            when (nextName) {
                "frames" -> {
                    // Each frame is parsed with ElementParser(7); a null list throws
                    // NullPointerException, and so does a null name below.
                    val frames = com.google.firebase.crashlytics.internal.model.serialization.a_2.d(
                        jsonReader,
                        ElementParser(7)
                    ) ?: throw NullPointerException("Null frames")
                    report.c = frames
                }
                "name" -> {
                    val name = jsonReader.nextString() ?: throw NullPointerException("Null name")
                    report.a_5 = name
                }
                "importance" ->
                    report.b = jsonReader.nextInt()
                else -> jsonReader.skipValue()
            }
        }
        jsonReader.endObject()
        return report.a()
    }

    /**
     * Type 1 only sets n.m when the flag is true. Any other type acts only when the flag is true,
     * f0.b() holds and e0.w() is false.
     */
    override fun e(isSessionActive: Boolean) {
        when (this.type) {
            1 -> {
                if (isSessionActive) {
                    com.facebook.n.m = true
                }
            }

            else -> {
                if (isSessionActive) {
                    if (com.facebook.f0.b() && !com.facebook.internal.e0.w()) {
                        val reportDir: File? = _COROUTINE.a_2.f()
                        val reportFiles: Array<File> =
                            if (reportDir == null) {
                                arrayOf()
                            } else {
                                reportDir.listFiles(com.facebook.internal.d0(2))
                            }

                        val validReports = ArrayList<com.facebook.internal.instrument.errorreport.a_2>()
                        for (file in reportFiles) {
                            val report = com.facebook.internal.instrument.errorreport.a_2(file)
                            // A report whose b or c is null is left out.
                            if (report.b != null && report.c != null) {
                                validReports.add(report)
                            }
                        }

                        val sortByTimestampAscending = com.facebook.internal.instrument.errorreport.b_2()
                        // With zero or one report the sort is skipped; otherwise the comparator
                        // from errorreport.b_2 sets the order.
                        if (validReports.size > 1) {
                            validReports.sortWith(sortByTimestampAscending)
                        }

                        // Example: with 1500 valid reports the JSON array gets the first 1000 in
                        // sorted order, while c_2 below still receives all 1500.
                        val limit = 1000
                        val validReportDataJson = JSONArray()
                        var i = 0
                        while (i < validReports.size && i < limit) {
                            validReportDataJson.put(validReports.get(i))
                            ++i
                        }

                        val reports = com.facebook.internal.instrument.errorreport.c_2(validReports)
                        // The capped JSON array and the c_2 object built from every valid report
                        // are passed to j together with the string error_reports.
                        _COROUTINE.a_2.j("error_reports", validReportDataJson, reports)
                    }
                }
            }
        }
    }

    /**
     * families must be an ArrayList and colourUids a List, and the result is cast to String, so
     * ValueMapper(1) has to produce a String.
     */
    override fun apply(families: Any, colourUids: Any): Any {
        val familyList = families as ArrayList<Any?>
        val uids = colourUids as List<Any?>
        // The first colour family passing ListPredicate is mapped with ValueMapper. When none matches, the
        // result is "".
        return familyList.stream()
            .filter(ListPredicate(uids, 1))
            .findFirst()
            .map(ValueMapper(1))
            .orElse("") as String
    }
}
