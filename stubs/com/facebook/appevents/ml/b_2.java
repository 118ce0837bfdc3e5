// Stand-in for the Facebook SDK app events (not served; minified names as the code uses them): a model (minified).
package com.facebook.appevents.ml;

public class b_2 {
}
