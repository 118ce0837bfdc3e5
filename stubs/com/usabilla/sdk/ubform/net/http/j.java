// Stand-in for the feedback SDK (not served; minified names as the code uses them): a request error.
package com.usabilla.sdk.ubform.net.http;

import com.android.volley.VolleyError;

public class j {
    public final VolleyError error;

    public j(VolleyError error) {
        this.error = error;
    }
}
