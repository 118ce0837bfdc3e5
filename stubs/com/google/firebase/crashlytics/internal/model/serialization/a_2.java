// Stand-in for Firebase (not served; minified names as the code uses them): the report JSON transform.
package com.google.firebase.crashlytics.internal.model.serialization;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public static final Encoder a_5 = new Encoder();

    /** ObjectParser. */
    public interface a_3<T> {
        T c(JsonReader reader) throws IOException;
    }

    public static class Encoder {
        /** The report as JSON text. */
        public String a(Object report) {
            return String.valueOf(report);
        }
    }

    /** Reads a value it does not parse further: skipped, null. */
    public static Object b(JsonReader reader) throws IOException {
        reader.skipValue();
        return null;
    }

    /** Reads an array, each element with the parser. */
    public static List<Object> d(JsonReader reader, a_3<?> parser) throws IOException {
        List<Object> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) list.add(parser.c(reader));
        reader.endArray();
        return list;
    }
}
