// Stand-in for Google datatransport (not served; minified names as the code uses them): EncodedPayload.
package com.google.android.datatransport.runtime;

import com.google.android.datatransport.c_2;

public class m {
    public final c_2 encoding;
    public final byte[] bytes;

    public m(c_2 encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
