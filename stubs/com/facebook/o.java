// Stand-in for the Facebook SDK (not served; minified names as the code uses them): GraphRequest.
// A request is built but never sent: executing it answers with an error response.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class o {
    public static final String j = "GraphRequest";

    public final String path;
    public final Bundle parameters;
    public final JSONObject graphObject;
    public final u method;
    public final b_2 callback;

    public o(Object accessToken, String path, Bundle parameters, u method, b_2 callback, int flags) {
        this(path, parameters, null, method, callback);
    }

    o(String path, Bundle parameters, JSONObject graphObject, u method, b_2 callback) {
        this.path = path;
        this.parameters = parameters;
        this.graphObject = graphObject;
        this.method = method;
        this.callback = callback;
    }

    /** Request callback. */
    public interface b_2 {
        void b(t response);
    }

    public static class c_2 {
        /** A POST request. */
        public static o h(Object accessToken, String path, JSONObject graphObject, b_2 callback) {
            return new o(path, null, graphObject, u.POST, callback);
        }
    }

    /** Runs the request here and now: nothing is sent, the answer is an error. */
    public t c() {
        t response = new t(this, "not sent");
        if (callback != null) callback.b(response);
        return response;
    }

    /** Runs the request in the background: same as c(). */
    public void d() {
        c();
    }
}
