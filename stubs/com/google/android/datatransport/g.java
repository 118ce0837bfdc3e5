// Stand-in for Google datatransport (not served; minified names as the code uses them): Transformer.
package com.google.android.datatransport;

public interface g<T, U> {
    U apply(T value);
}
