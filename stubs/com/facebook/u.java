// Stand-in for the Facebook SDK (not served; minified names as the code uses them): HttpMethod.
package com.facebook;

public enum u {
    GET, POST, DELETE
}
