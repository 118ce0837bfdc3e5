// Stand-in for the Facebook SDK (not served; minified names as the code uses them): ErrorReportData under its real name: a report made from a message.
package com.facebook.internal.instrument.errorreport;

import org.json.JSONObject;

public class ErrorReportData {
    /** File name. */
    public final String a;
    public final String b;
    public final Long c;

    public ErrorReportData(String message) {
        c = System.currentTimeMillis() / 1000;
        b = message;
        a = "error_log_" + c + ".json";
    }

    @Override
    public String toString() {
        return "{\"error_message\":" + JSONObject.quote(b) + ",\"timestamp\":" + c + "}";
    }
}
