// Stand-in for the Facebook SDK (not served; minified names as the code uses them): LoggingBehavior.
package com.facebook;

public enum v {
    REQUESTS, APP_EVENTS, DEVELOPER_ERRORS
}
