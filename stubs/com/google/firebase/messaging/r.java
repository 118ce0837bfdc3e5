// Stand-in for Firebase (not served; minified names as the code uses them): the messaging event encoder.
package com.google.firebase.messaging;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class r {
    public static final r a = new r();

    /** Writes the event as text. */
    public void a(Object event, OutputStream out) throws IOException {
        out.write(String.valueOf(event).getBytes(StandardCharsets.UTF_8));
    }
}
