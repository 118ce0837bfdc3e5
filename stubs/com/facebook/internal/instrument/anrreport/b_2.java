// Stand-in for the Facebook SDK (not served; minified names as the code uses them): the ANR report handler.
package com.facebook.internal.instrument.anrreport;

public class b_2 {
}
