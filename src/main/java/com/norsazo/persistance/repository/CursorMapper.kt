package com.norsazo.persistance.repository

import android.database.Cursor
import com.google.android.datatransport.runtime.scheduling.persistence.n
import java.io.ByteArrayOutputStream

/**
 * Reads an analytics event store query; 6 = the payload chunks of one event (column 0, in
 * sequence order), joined into its bytes.
 */
class CursorMapper(val kind: Int) : n.a_2<Cursor, Any?> {
    override fun apply(value: Cursor): Any? {
        val bytes = ByteArrayOutputStream()
        while (value.moveToNext()) {
            bytes.write(value.getBlob(0))
        }
        return bytes.toByteArray()
    }
}
