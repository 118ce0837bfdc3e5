// Stand-in for the Facebook SDK's instrumentation utility (not served), under the minified name
// the SDK branches call: reports are kept in memory, none is sent; there is no report folder.
package _COROUTINE;

import com.facebook.o;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

public final class a_2 {
    public static final Map<String, String> written = new LinkedHashMap<>();
    public static final Map<String, JSONArray> sent = new LinkedHashMap<>();

    private a_2() {
    }

    /** The report folder: none, so there are no stored reports to read. */
    public static File f() {
        return null;
    }

    /** Writes a report. */
    public static void m(String key, String content) {
        synchronized (written) {
            written.put(key, content);
        }
    }

    /** Sends reports: recorded, not sent. */
    public static void j(String name, JSONArray reports, o.b_2 callback) {
        synchronized (sent) {
            sent.put(name, reports);
        }
    }
}
