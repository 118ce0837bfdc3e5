// Stand-in for Google datatransport (not served; minified names as the code uses them): Transport.
package com.google.android.datatransport;

public interface h_2 {
}
