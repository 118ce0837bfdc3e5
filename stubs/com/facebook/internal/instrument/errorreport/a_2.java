// Stand-in for the Facebook SDK (not served; minified names as the code uses them): an error report read from its file.
package com.facebook.internal.instrument.errorreport;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class a_2 {
    public final String a;
    /** The error message, or null. */
    public final String b;
    /** The time stamp, or null. */
    public final Long c;

    public a_2(File file) {
        a = file.getName();
        String message = null;
        Long time = null;
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            message = json.optString("error_message", null);
            time = json.has("timestamp") ? json.getLong("timestamp") : null;
        } catch (Exception ignored) {
        }
        b = message;
        c = time;
    }

    @Override
    public String toString() {
        return "{\"error_message\":" + JSONObject.quote(b) + ",\"timestamp\":" + c + "}";
    }
}
