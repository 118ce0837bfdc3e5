// Stand-in for the feedback SDK (not served; minified names as the code uses them): a request listener: keeps the last error.
package com.usabilla.sdk.ubform.net.http;

public class l {
    public j lastError;

    public void a(j error) {
        lastError = error;
    }
}
