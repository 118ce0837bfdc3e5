/*
 * A multi-callback class driven by a_5. It reports the device form factor from package manager
 * features, turns cursor rows into built event objects, negates a Boolean predicate, toggles app
 * event features when an enabled flag arrives, and hands JSON parsing to a shared reader. Only e
 * reads a_5: value 1 fetches cloudbridge settings, and every other value sets the codeless flag.
 * The cursor mapper and the form-factor check read only their arguments and keep nothing between
 * calls.
 */
package androidx.room

import android.content.Context
import android.database.Cursor
import android.util.Base64
import android.util.JsonReader

import app.shared.support.common.util.outline.ThrowableOutline

import org.json.JSONException

class e(@JvmField val a_5: Int) :
    androidx.arch.core.util.Function<Any?, Any?>,
    com.facebook.internal.l.a_2,
    com.google.android.datatransport.runtime.scheduling.persistence.n.a_2<Any?, Any?>,
    com.google.firebase.platforminfo.f_2.a_2<Context>,
    com.google.firebase.crashlytics.internal.model.serialization.a_2.a_3<Any?>,
    io.reactivex.functions.Predicate<Any?> {

    override fun d(context: Context): String {
        // Features are checked in a fixed order and the first match wins, so a device reporting
        // both television and watch gives "tv". With none of the four features the result is an
        // empty string.
        return if (context.packageManager.hasSystemFeature("android.hardware.type.television"))
            "tv" else {
            if (context.packageManager.hasSystemFeature("android.hardware.type.watch"))
                "watch" else {
                if (context.packageManager.hasSystemFeature("android.hardware.type.automotive"))
                    "auto" else {
                    if (context.packageManager.hasSystemFeature("android.hardware.type.embedded"))
                        "embedded" else ""
                }
            }
        }

    }

    override fun apply(p1: Any?): Any? {
        val cursor = (p1 as Cursor);
        com.google.android.datatransport.runtime.scheduling.persistence.n.f
        val list = ArrayList<Any?>()

        // Reads rows from the cursor's current position to its end. Column 0 is not read, column 1
        // is a string, column 2 is an int passed through a_2.b, and column 3 holds optional Base64
        // bytes.
        while (cursor.moveToNext()) {
            val builder = com.google.android.datatransport.runtime.s.a()
            builder.b(cursor.getString(1))
            builder.c(com.google.android.datatransport.runtime.util.a_2.b(cursor.getInt(2)))
            val string = cursor.getString(3)
            // A null column 3 leaves the bytes null rather than being decoded.
            builder.b = if (string == null) null else Base64.decode(string, Base64.DEFAULT)

            list.add(builder.a())
        }
        return list
    }

    override fun test(value: Any?): Boolean {
        // Returns the negation of the input, so false passes the predicate and true is filtered
        // out; a null input fails the cast.
        if(!((value as Boolean))){
        return true;

        }else{
            return false;
       }
    }

    override fun e(enabled: Boolean) {
        when (a_5) {
            // With selector 1, a disabled call does nothing. An enabled call issues a GET to the
            // base from n.b() followed by /cloudbridge_settings, with c_2 as the callback.
            1 -> {
                if (enabled) {
                    com.facebook.appevents.cloudbridge.d_2.a
                    val behavior = com.facebook.v.APP_EVENTS
                    try {
                        val callback = com.facebook.appevents.cloudbridge.c_2()
                        val request = com.facebook.o(
                            null,
                            com.facebook.n.b() + "/cloudbridge_settings",
                            null,
                            com.facebook.u.GET,
                            callback,
                            32
                        )
                        com.facebook.internal.v.d
                        com.facebook.appevents.cloudbridge.d_2.b as String
                        com.facebook.n.i(behavior)
                        // A JSONException raised while building or sending the request is caught
                        // and only described, so the call returns normally.
                        request.d()
                    } catch (e1: JSONException) {
                        com.facebook.internal.v.d
                        com.facebook.appevents.cloudbridge.d_2.b as String
                        ThrowableOutline.describe(e1)
                        com.facebook.n.i(behavior)
                    }
                }
            }
            else -> {
                com.facebook.appevents.internal.d_2.a
                // Every other selector writes the enabled value into codeless c_2.f, and both
                // directions go through the same crashshield guard. The write is skipped when
                // a_2.b returns true for that class, and a Throwable from it goes to a_2.a.
                if (enabled) {
                    com.facebook.appevents.codeless.c_2.a
                    if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.codeless.c_2::class.java)) {
                        try {
                            com.facebook.appevents.codeless.c_2.f.set(true)
                        } catch (e1: Throwable) {
                            com.facebook.internal.instrument.crashshield.a_2.a(
                                com.facebook.appevents.codeless.c_2::class.java,
                                e1
                            )
                        }
                    }
                } else {
                    com.facebook.appevents.codeless.c_2.a
                    if (!com.facebook.internal.instrument.crashshield.a_2.b(com.facebook.appevents.codeless.c_2::class.java)) {
                        try {
                            com.facebook.appevents.codeless.c_2.f.set(false)
                        } catch (e1: Throwable) {
                            com.facebook.internal.instrument.crashshield.a_2.a(
                                com.facebook.appevents.codeless.c_2::class.java,
                                e1
                            )
                        }
                    }
                }
            }
        }

    }

    override fun c(reader: JsonReader): Any? {
        // Parsing is handed unchanged to the shared serialization reader.
        return com.google.firebase.crashlytics.internal.model.serialization.a_2.b(reader)
    }
}
