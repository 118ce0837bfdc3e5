// Stand-in for the Facebook SDK (not served; minified names as the code uses them): a batch payload.
package com.facebook;

public class a0 {
}
