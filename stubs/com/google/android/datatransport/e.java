// Stand-in for Google datatransport (not served; minified names as the code uses them): Priority.
package com.google.android.datatransport;

public enum e {
    DEFAULT, VERY_LOW, HIGHEST
}
