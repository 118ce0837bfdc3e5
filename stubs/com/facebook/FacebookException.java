// Stand-in for the Facebook SDK (not served; minified names as the code uses them): FacebookException.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }

    public FacebookException(String message) {
        super(message);
    }
}
