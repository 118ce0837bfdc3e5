package com.norsazo.persistance.repository

import android.util.JsonReader
import android.util.JsonToken
import com.google.firebase.crashlytics.internal.model.serialization.a_2

/**
 * Parser of one element of a crash report's JSON arrays; 7 = a stack frame (pc, symbol, file,
 * offset, importance), read as a map of its fields.
 */
class ElementParser(val kind: Int) : a_2.a_3<Any?> {
    override fun c(reader: JsonReader): Any? {
        val frame = LinkedHashMap<String, Any?>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            frame[name] = when (reader.peek()) {
                JsonToken.NUMBER -> reader.nextLong()
                JsonToken.BOOLEAN -> reader.nextBoolean()
                JsonToken.NULL -> reader.nextNull().let { null }
                JsonToken.STRING -> reader.nextString()
                else -> reader.skipValue().let { null }
            }
        }
        reader.endObject()
        return frame
    }
}
