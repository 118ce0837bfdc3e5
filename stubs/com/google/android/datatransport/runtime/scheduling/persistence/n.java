// Stand-in for Google datatransport (not served; minified names as the code uses them): SQLiteEventStore.
package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.c_2;

public class n {
    /** The default encoding. */
    public static final c_2 f = new c_2("proto");

    private final SQLiteDatabase database;

    public n(SQLiteDatabase database) {
        this.database = database;
    }

    public interface a_2<T, U> {
        U apply(T value);
    }

    /** The database. */
    public SQLiteDatabase r() {
        return database;
    }

    /** Applies the function to the cursor, then closes it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object R(Cursor cursor, a_2 function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }
}
